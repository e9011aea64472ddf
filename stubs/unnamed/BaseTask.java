// Stand-in for kotlinx.coroutines' AbstractCoroutine: a coroutine that is also the continuation of
// its own body.
package unnamed;

public class BaseTask implements TaskController {
    public final CoroutineContext context;

    /** active is false for a coroutine whose body starts later, in execute. */
    public BaseTask(CoroutineContext parentContext, boolean active) {
        this.context = parentContext;
    }

    @Override
    public CoroutineContext getContext() {
        return this.context;
    }

    @Override
    public void resumeWith(Object result) {
        completeResume(result);
    }

    /** Called with the body's outcome; nothing by default. */
    public void completeResume(Object result) {
    }

    /** Starts the body of a coroutine created inactive; nothing by default. */
    public void execute() {
    }
}
