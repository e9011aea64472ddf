package unnamed;

// Continuation state for a suspended call on PendingOperation.
public final class SuspendedCall extends ContinuationBase {
    public Object result;
    public int label;
    public final PendingOperation owner;

    public SuspendedCall(PendingOperation controller, TaskController continuation) {
        super(continuation);
        this.owner = controller;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Sets the sign bit of label so execute can tell a resumed call from a fresh one.
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, this);
    }

    /** A suspended call is never reused, so its cancellation never parks in a dispatched slot. */
    public final boolean isReusable() {
        return false;
    }

    public final Throwable cancellationCause(Job job) {
        return job.getCancellationException();
    }

    public final void cancelWith(Throwable cause) {
        resumeWith(new Failure(cause));
    }

    /** Nothing to detach: a suspended call holds no handle on its parent job. */
    public final void detach() {
    }

    public final void complete(Object value) {
        resumeWith(value);
    }
}
