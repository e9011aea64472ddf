// Stand-in for kotlinx.coroutines' CoroutineDispatcher, with the key it has in a context.
package unnamed;

public abstract class TaskDispatcher {
    public static final Object KEY = new Object();
}
