// Stand-in for the camera library: the retry policy behind the time limit; retries while time is left.
package unnamed;

public final class AttemptCounter implements RetryStrategy {
    public final long timeoutMillis;

    public AttemptCounter(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final long getDelayMillis() {
        return this.timeoutMillis;
    }

    @Override
    public final RetryVerdict decideRetry(ExecutionState state) {
        return state.elapsedMillis < this.timeoutMillis ? RetryVerdict.RETRY : RetryVerdict.STOP;
    }
}
