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
}
