// Stand-in for kotlinx.coroutines' CompletedExceptionally: the state of a job or task that failed.
package unnamed;

public final class FailedCompletion {
    public final Throwable cause;

    public FailedCompletion(Throwable cause) {
        this.cause = cause;
    }
}
