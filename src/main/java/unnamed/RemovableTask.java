/*
 * Cancelling removes the runnable's pending posts from the host's handler, so it does not run
 * unless posted again.
 */
package unnamed;

public final class RemovableTask implements Cancellable {
    public final HandlerHolder host;
    public final RetryRunnable runnable;

    public RemovableTask(HandlerHolder host, RetryRunnable runnable) {
        this.host = host;
        this.runnable = runnable;
    }

    @Override
    public final void cancel() {
        this.host.handler.removeCallbacks(this.runnable);
    }
}
