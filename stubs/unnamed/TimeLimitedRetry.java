// Stand-in for the camera library: a retry policy that stops once timeoutMillis have passed.
package unnamed;

public final class TimeLimitedRetry implements RetryStrategy {
    public final long timeoutMillis;
    public final RetryStrategy delegate;

    public TimeLimitedRetry(long timeoutMillis, RetryStrategy delegate) {
        this.timeoutMillis = timeoutMillis;
        this.delegate = delegate;
    }

    @Override
    public final long getDelayMillis() {
        return this.delegate.getDelayMillis();
    }

    @Override
    public final RetryVerdict decideRetry(ExecutionState state) {
        if (state.elapsedMillis >= this.timeoutMillis) {
            return RetryVerdict.STOP;
        }
        return this.delegate.decideRetry(state);
    }
}
