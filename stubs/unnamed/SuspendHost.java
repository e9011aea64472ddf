// Stand-in for the owner of a compiled suspend function that a resumed SuspendContinuation re-enters.
package unnamed;

public interface SuspendHost {
    /** Returns the result, or SuspendIntrinsics.SUSPENDED. */
    Object execute(Object first, Object second, Object third, Object fourth, Object fifth, TaskController continuation);
}
