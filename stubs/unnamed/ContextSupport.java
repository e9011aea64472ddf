// Stand-in for kotlinx.coroutines' updateUndispatchedCompletion.
package unnamed;

public final class ContextSupport {
    /** The undispatched coroutine in continuation's completion chain, or null: there is none here. */
    public static UndispatchedHolder attachUndispatched(TaskController continuation, CoroutineContext context, Object oldValue) {
        return null;
    }
}
