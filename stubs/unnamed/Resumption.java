// Stand-in for kotlinx.coroutines' resumeCancellableWith.
package unnamed;

public final class Resumption {
    /** Resumes at once: no context here has a dispatcher to post the resumption to. */
    public static void resumeCancellable(TaskController continuation, Object result) {
        continuation.resumeWith(result);
    }
}
