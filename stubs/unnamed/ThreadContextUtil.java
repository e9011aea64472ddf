// Stand-in for kotlinx.coroutines' ThreadContext: installs a context's thread-context elements on
// the running thread. No context here has such elements, so nothing is installed.
package unnamed;

public final class ThreadContextUtil {
    public static final Marker NO_ELEMENTS = new Marker("NO_THREAD_ELEMENTS");

    /** Returns the value restoreContext takes back: NO_ELEMENTS when nothing was installed. */
    public static Object updateContext(CoroutineContext context, Object countOrElement) {
        return NO_ELEMENTS;
    }

    public static void restoreContext(CoroutineContext context, Object oldValue) {
    }
}
