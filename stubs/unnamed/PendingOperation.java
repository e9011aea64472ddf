// Stand-in for the owner of a compiled suspend function that a resumed SuspendedCall re-enters.
package unnamed;

public interface PendingOperation {
    /** Returns the result, or SuspendIntrinsics.SUSPENDED. */
    Object execute(Object argument, TaskController continuation);
}
