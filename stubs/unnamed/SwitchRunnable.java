// Stand-in for the Play services task library's listener runnables: kind 13 calls a complete
// listener, 14 a failure listener, 15 a success listener; kinds 12 and 16 pass the task's outcome
// on to the forwarding listener itself.
package unnamed;

public final class SwitchRunnable implements Runnable {
    public final ExecutorListener listener;
    public final PendingTask task;
    public final int kind;

    /** Every caller passes false for the last argument. */
    public SwitchRunnable(ExecutorListener listener, PendingTask task, int kind, boolean unused) {
        this.listener = listener;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 13:
                ((CompleteCallback) this.listener.delegate).onComplete(this.task);
                return;
            case 14:
                ((FailureCallback) this.listener.delegate).onFailure(this.task.getException());
                return;
            case 15:
                ((SuccessCallback) this.listener.delegate).handleResult(this.task.getResult());
                return;
            default:
                if (this.task.isCanceled()) {
                    this.listener.onCanceled();
                } else if (this.task.isSuccessful()) {
                    this.listener.handleResult(this.task.getResult());
                } else {
                    this.listener.onFailure(this.task.getException());
                }
                return;
        }
    }
}
