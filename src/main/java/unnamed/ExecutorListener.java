/*
 * Adapts one task callback to run on a given executor. dispatch(task) checks the finished task
 * against the listener's kind, and when that kind's condition holds it posts a runnable carrying
 * this listener and the task. The same class also acts as the success, failure and cancel callback
 * for a TaskImpl stored as delegate, forwarding each outcome to setResult, setException or
 * setCanceled. Each listener gets its own lock unless the five-argument constructor passes in a
 * shared one.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorListener implements SuccessCallback, FailureCallback, CancelCallback {

    /**
     * The matching constructors set 1 for cancel, 2 for complete, 3 for failure and 4 for success
     * callbacks. The five-argument constructor may give any value, and dispatch() posts
     * unconditionally for 0 and for unlisted values.
     */
    public final int kind;

    public final Executor executor;
    public final Object lock;
    public final Object delegate;

    public ExecutorListener(Executor executor, CancelCallback delegate) {
        this.kind = 1;
        this.lock = new Object();
        this.executor = executor;
        this.delegate = delegate;
    }

    public ExecutorListener(Executor executor, CompleteCallback delegate) {
        this.kind = 2;
        this.lock = new Object();
        this.executor = executor;
        this.delegate = delegate;
    }

    public ExecutorListener(Executor executor, FailureCallback delegate) {
        this.kind = 3;
        this.lock = new Object();
        this.executor = executor;
        this.delegate = delegate;
    }

    public ExecutorListener(Executor executor, SuccessCallback delegate) {
        this.kind = 4;
        this.lock = new Object();
        this.executor = executor;
        this.delegate = delegate;
    }

    public ExecutorListener(Executor executor, Object lock, TaskImpl delegate, int kind) {
        this.kind = kind;
        this.executor = executor;
        this.lock = lock;
        this.delegate = delegate;
    }

    /**
     * Example: a kind-4 listener given a task whose isSuccessful() is false posts nothing to the
     * executor.
     */
    public final void dispatch(PendingTask task) {
        switch (this.kind) {
            case 0:
                this.executor.execute(new SwitchRunnable(this, task, 12, false));
                return;
            case 1:
                if (((TaskImpl) task).canceled) {
                    synchronized (this.lock) {
                    }
                    this.executor.execute(new IndexedRunnable(12, this));
                    return;
                }
                return;
            case 2:
                synchronized (this.lock) {
                }
                this.executor.execute(new SwitchRunnable(this, task, 13, false));
                return;
            case 3:
                // A failure callback posts only when the task neither succeeded nor was cancelled,
                // and only while the delegate is non-null under the lock.
                if (task.isSuccessful() || ((TaskImpl) task).canceled) {
                    return;
                }
                synchronized (this.lock) {
                    if (((FailureCallback) this.delegate) == null) {
                        return;
                    }
                }
                this.executor.execute(new SwitchRunnable(this, task, 14, false));
                return;
            case 4:
                if (task.isSuccessful()) {
                    synchronized (this.lock) {
                    }
                    this.executor.execute(new SwitchRunnable(this, task, 15, false));
                    return;
                }
                return;
            default:
                this.executor.execute(new SwitchRunnable(this, task, 16, false));
                return;
        }
    }

    /**
     * Both branches forward identically, so the kind does not change how an outcome reaches the
     * TaskImpl delegate.
     */
    @Override
    public void onCanceled() {
        switch (this.kind) {
            case 0:
                TaskImpl target = (TaskImpl) this.delegate;
                target.setCanceled();
                return;
            default:
                TaskImpl other = (TaskImpl) this.delegate;
                other.setCanceled();
                return;
        }
    }

    @Override
    public void handleResult(Object result) {
        switch (this.kind) {
            case 0:
                TaskImpl target = (TaskImpl) this.delegate;
                target.setResult(result);
                return;
            default:
                TaskImpl other = (TaskImpl) this.delegate;
                other.setResult(result);
                return;
        }
    }

    @Override
    public void onFailure(Exception exc) {
        switch (this.kind) {
            case 0:
                TaskImpl target = (TaskImpl) this.delegate;
                target.setException(exc);
                return;
            default:
                TaskImpl other = (TaskImpl) this.delegate;
                other.setException(exc);
                return;
        }
    }
}
