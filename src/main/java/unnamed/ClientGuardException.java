package unnamed;

/** The device guard refused the start; the message is the service's "code|text" error. */
public final class ClientGuardException extends Exception {

    public ClientGuardException(String message) {
        super(message);
    }
}
