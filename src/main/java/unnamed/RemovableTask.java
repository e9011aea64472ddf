package unnamed;

public final class RemovableTask implements Cancellable {
    public final HandlerHolder host;
    public final RetryRunnable runnable;

    public RemovableTask(HandlerHolder handlerHolder, RetryRunnable retryRunnable) {
        this.host = handlerHolder;
        this.runnable = retryRunnable;
    }

    /**
     * Removes pending posts of this runnable; a run already in progress continues.
     */
    @Override
    public final void cancel() {
        RetryRunnable retryRunnable = this.runnable;
        this.host.handler.removeCallbacks(retryRunnable);
    }
}
