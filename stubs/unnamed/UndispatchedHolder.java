// Stand-in for kotlinx.coroutines' UndispatchedCoroutine, which decides who restores the thread
// context.
package unnamed;

public interface UndispatchedHolder {
    /** True when the caller is to restore the thread context itself. */
    boolean clearThreadContext();
}
