// Stand-in for the owner of a compiled suspend function that a resumed StateMachineContinuation
// re-enters.
package unnamed;

public interface StateMachine {
    /** Returns the result, or SuspendIntrinsics.SUSPENDED. */
    Object resume(Object first, Object second, TaskController continuation);

    static Object runSuspend(StateMachine owner, Object first, Object second, TaskController continuation) {
        return owner.resume(first, second, continuation);
    }
}
