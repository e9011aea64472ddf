// Stand-in for the Play services task implementation: completed once, by setResult, setException
// or setCanceled; each listener then runs once on its executor, also when added after completion.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

public final class TaskImpl extends PendingTask {
    private final Object lock = new Object();
    private final List<ExecutorListener> listeners = new ArrayList<>();
    private boolean complete;
    public volatile boolean canceled;
    private Object result;
    private Exception exception;

    /** Throws IllegalStateException when the task is already complete. */
    public void setResult(Object result) {
        synchronized (this.lock) {
            checkNotComplete();
            this.result = result;
            this.complete = true;
        }
        dispatchAll();
    }

    /** Throws IllegalStateException when the task is already complete. */
    public void setException(Exception exception) {
        Objects.requireNonNull(exception);
        synchronized (this.lock) {
            checkNotComplete();
            this.exception = exception;
            this.complete = true;
        }
        dispatchAll();
    }

    /** Throws IllegalStateException when the task is already complete. */
    public void setCanceled() {
        synchronized (this.lock) {
            checkNotComplete();
            this.canceled = true;
            this.complete = true;
        }
        dispatchAll();
    }

    private void checkNotComplete() {
        if (this.complete) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    private void dispatchAll() {
        List<ExecutorListener> pending;
        synchronized (this.lock) {
            pending = new ArrayList<>(this.listeners);
            this.listeners.clear();
        }
        for (ExecutorListener listener : pending) {
            listener.dispatch(this);
        }
    }

    private PendingTask add(ExecutorListener listener) {
        synchronized (this.lock) {
            if (!this.complete) {
                this.listeners.add(listener);
                return this;
            }
        }
        listener.dispatch(this);
        return this;
    }

    @Override
    public boolean isSuccessful() {
        synchronized (this.lock) {
            return this.complete && !this.canceled && this.exception == null;
        }
    }

    @Override
    public boolean isCanceled() {
        return this.canceled;
    }

    @Override
    public Object getResult() {
        synchronized (this.lock) {
            if (!this.complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (this.canceled) {
                throw new CancellationException("Task is already canceled.");
            }
            if (this.exception != null) {
                // A failed task throws a plain RuntimeException wrapping its exception in this
                // stub, unlike Play services, whose getResult throws a RuntimeExecutionException.
                throw new RuntimeException(this.exception);
            }
            return this.result;
        }
    }

    @Override
    public Exception getException() {
        synchronized (this.lock) {
            return this.exception;
        }
    }

    @Override
    public PendingTask addSuccessListener(Executor executor, SuccessCallback listener) {
        return add(new ExecutorListener(executor, listener));
    }

    @Override
    public PendingTask addFailureListener(Executor executor, FailureCallback listener) {
        return add(new ExecutorListener(executor, listener));
    }

    @Override
    public PendingTask addCompleteListener(Executor executor, CompleteCallback listener) {
        return add(new ExecutorListener(executor, listener));
    }

    @Override
    public PendingTask addCancelListener(Executor executor, CancelCallback listener) {
        return add(new ExecutorListener(executor, listener));
    }
}
