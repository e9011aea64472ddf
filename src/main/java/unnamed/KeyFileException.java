package unnamed;

/** A stored key file that can't be read, has the wrong form or doesn't decrypt. */
public final class KeyFileException extends Exception {
    public KeyFileException(String message, Throwable cause) {
        super(message, cause);
    }
}
