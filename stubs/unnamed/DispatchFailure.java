// Stand-in for kotlinx.coroutines' DispatchException: a dispatcher failed; cause is the error it
// threw.
package unnamed;

public final class DispatchFailure extends RuntimeException {
    public final Throwable cause;

    public DispatchFailure(Throwable cause) {
        super(cause);
        this.cause = cause;
    }
}
