package unnamed;

public final class CameraInitRetry implements RetryStrategy {
    public final int kind;
    public final RetryStrategy delegate;

    public CameraInitRetry(long j, int i) {
        this.kind = i;
        switch (i) {
            case 1:
                this.delegate = new TimeLimitedRetry(j, new AttemptCounter(j));
                return;
            default:
                this.delegate = new CameraInitRetry(j, 1);
                return;
        }
    }

    @Override
    public final long getDelayMillis() {
        switch (this.kind) {
            case 0:
                return ((TimeLimitedRetry) ((CameraInitRetry) this.delegate).delegate).timeoutMillis;
            default:
                return ((TimeLimitedRetry) this.delegate).timeoutMillis;
        }
    }

    @Override
    public final RetryVerdict decideRetry(ExecutionState state) {
        switch (this.kind) {
            case 0:
                RetryStrategy inner = this.delegate;
                if (((TimeLimitedRetry) ((CameraInitRetry) inner).delegate).decideRetry(state).shouldRetry) {
                    return RetryVerdict.RETRY;
                }
                Throwable th = (Throwable) state.error;
                if (th instanceof CameraInitException) {
                    LogUtil.log("CameraX", "The device might underreport the amount of the cameras. Finish the initialize task since we are already reaching the maximum number of retries.");
                    if (((CameraInitException) th).cameraCount > 0) {
                        return RetryVerdict.COMPLETE;
                    }
                }
                return RetryVerdict.STOP;
            default:
                return ((TimeLimitedRetry) this.delegate).decideRetry(state);
        }
    }
}
