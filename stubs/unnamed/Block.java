// Stand-in for a Kotlin suspend lambda with a receiver (Function2 with a continuation).
package unnamed;

public interface Block {
    /** Returns the result, or SuspendIntrinsics.SUSPENDED when completion gets it later. */
    Object invoke(Object receiver, TaskController completion);
}
