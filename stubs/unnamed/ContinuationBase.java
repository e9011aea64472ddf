// Stand-in for the Kotlin runtime's BaseContinuationImpl: the continuation of a compiled suspend
// function; resuming runs invokeSuspend and passes its outcome on to the completion (delegate),
// unless it suspended again.
package unnamed;

public abstract class ContinuationBase implements TaskController {
    public final TaskController delegate;

    public ContinuationBase(TaskController completion) {
        this.delegate = completion;
    }

    public abstract Object invokeSuspend(Object result);

    @Override
    public CoroutineContext getContext() {
        return this.delegate.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        Object outcome;
        try {
            outcome = invokeSuspend(result);
            if (outcome == SuspendIntrinsics.SUSPENDED) {
                return;
            }
        } catch (Throwable e) {
            outcome = new Failure(e);
        }
        this.delegate.resumeWith(outcome);
    }
}
