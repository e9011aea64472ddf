// Stand-in for kotlin.coroutines.Continuation: resumed once with a value or a Failure.
package unnamed;

public interface TaskController {
    CoroutineContext getContext();

    void resumeWith(Object result);
}
