// Stand-in for kotlinx.coroutines' ScopeCoroutine: a coroutine whose outcome resumes the
// continuation that started it.
package unnamed;

public class CoroutineBase extends BaseTask {
    public final TaskController continuation;

    public CoroutineBase(TaskController completion, CoroutineContext context) {
        super(context, true);
        this.continuation = completion;
    }

    @Override
    public void completeResume(Object result) {
        Resumption.resumeCancellable(Interception.intercepted(this.continuation), ResultWrapper.wrap(result));
    }
}
