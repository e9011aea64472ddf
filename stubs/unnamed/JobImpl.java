// Stand-in for kotlinx.coroutines' JobImpl: active until completed or cancelled; its completion
// handlers run once.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

public class JobImpl implements Job {
    private final List<CameraConsumer> handlers = new ArrayList<>();
    private boolean completed;
    private Throwable cause;

    /** Callers pass no parent (null), so there is no parent to link to. */
    public JobImpl(Job parent) {
    }

    /**
     * Completes the job with state: a FailedCompletion fails it with its cause, anything else
     * completes it normally. Returns false when the job was already complete.
     */
    public boolean complete(Object state) {
        List<CameraConsumer> pending;
        synchronized (this) {
            if (this.completed) {
                return false;
            }
            this.completed = true;
            this.cause = state instanceof FailedCompletion ? ((FailedCompletion) state).cause : null;
            pending = new ArrayList<>(this.handlers);
            this.handlers.clear();
        }
        for (CameraConsumer handler : pending) {
            handler.invoke(this.cause);
        }
        return true;
    }

    @Override
    public synchronized boolean isActive() {
        return !this.completed;
    }

    @Override
    public void cancel(CancellationException cause) {
        complete(new FailedCompletion(cause != null ? cause : new CancellationException("Job was cancelled")));
    }

    @Override
    public synchronized CancellationException getCancellationException() {
        if (!this.completed) {
            throw new IllegalStateException("Job is still active");
        }
        if (this.cause instanceof CancellationException) {
            return (CancellationException) this.cause;
        }
        CancellationException exception = new CancellationException(this.cause == null ? "Job has completed normally" : "Job has failed");
        exception.initCause(this.cause);
        return exception;
    }

    @Override
    public void invokeOnCompletion(CameraConsumer handler) {
        synchronized (this) {
            if (!this.completed) {
                this.handlers.add(handler);
                return;
            }
        }
        handler.invoke(this.cause);
    }
}
