/*
 * Decides whether camera initialization is retried by wrapping a time-limited retry policy. Kind 1
 * delegates straight to a TimeLimitedRetry built with an AttemptCounter on the same timeout. Kind
 * 0 wraps a kind-1 instance and adds a fallback for when retries run out.
 */
package unnamed;

public final class CameraInitRetry implements RetryStrategy {
    public final int kind;
    public final RetryStrategy delegate;

    public CameraInitRetry(long timeoutMillis, int kind) {
        this.kind = kind;
        // Any kind other than 1 builds a nested kind-1 instance, so a kind-0 object holds exactly
        // one extra layer.
        switch (kind) {
            case 1:
                this.delegate = new TimeLimitedRetry(timeoutMillis, new AttemptCounter(timeoutMillis));
                return;
            default:
                this.delegate = new CameraInitRetry(timeoutMillis, 1);
                return;
        }
    }

    @Override
    public final long getDelayMillis() {
        switch (this.kind) {
            case 0:
                // Kind 0 unwraps two levels to read the timeout of the inner TimeLimitedRetry.
                return ((TimeLimitedRetry) ((CameraInitRetry) this.delegate).delegate).timeoutMillis;
            default:
                return ((TimeLimitedRetry) this.delegate).timeoutMillis;
        }
    }

    @Override
    public final RetryVerdict decideRetry(ExecutionState state) {
        switch (this.kind) {
            case 0:
                if (((TimeLimitedRetry) ((CameraInitRetry) this.delegate).delegate).decideRetry(state).shouldRetry) {
                    return RetryVerdict.RETRY;
                }
                // Retries are exhausted here. A CameraInitException that still reports at least
                // one camera ends initialization as complete rather than stopped: a cameraCount of
                // 2 gives COMPLETE, and 0 gives STOP.
                Throwable error = (Throwable) state.error;
                if (error instanceof CameraInitException) {
                    // The message is logged for every CameraInitException, including the
                    // zero-camera case that goes on to STOP.
                    LogUtil.log("CameraX", "The device might underreport the amount of the cameras. Finish the initialize task since we are already reaching the maximum number of retries.");
                    if (((CameraInitException) error).cameraCount > 0) {
                        return RetryVerdict.COMPLETE;
                    }
                }
                return RetryVerdict.STOP;
            default:
                return ((TimeLimitedRetry) this.delegate).decideRetry(state);
        }
    }
}
