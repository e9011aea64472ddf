package unnamed;

/** A key that can't be had right now (the file or the system key store is busy); worth retrying. */
public final class KeyTemporarilyUnavailableException extends Exception {
    public KeyTemporarilyUnavailableException(String message, Throwable cause) {
        super(message, cause);
    }
}
