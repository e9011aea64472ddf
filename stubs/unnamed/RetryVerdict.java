// Stand-in for the camera library: the answer of a retry policy.
package unnamed;

public enum RetryVerdict {
    RETRY(true),
    COMPLETE(false),
    STOP(false);

    public final boolean shouldRetry;

    RetryVerdict(boolean shouldRetry) {
        this.shouldRetry = shouldRetry;
    }
}
