/*
 * Continuation that resumes a suspended call on its owner. It keeps the result and a step label
 * between calls, and invokeSuspend re-enters owner.execute with itself as the last argument.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationBase {
    public ValueHolder frame;
    public Object result;
    /**
     * Step state; its sign bit is set on every resume.
     */
    public int label;
    public final SuspendHost owner;

    public SuspendContinuation(SuspendHost host, ContinuationBase completion) {
        super(completion);
        this.owner = host;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, null, null, null, null, this);
    }
}
