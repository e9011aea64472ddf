// Stand-in for the camera library: a policy deciding whether a failed camera start is retried.
package unnamed;

public interface RetryStrategy {
    long getDelayMillis();

    RetryVerdict decideRetry(ExecutionState state);
}
