// Stand-in for kotlin.coroutines.intrinsics' intercepted.
package unnamed;

public final class Interception {
    /** The continuation itself, as no context here has an interceptor. */
    public static TaskController intercepted(TaskController continuation) {
        return continuation;
    }
}
