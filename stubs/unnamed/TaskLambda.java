// Stand-in for the Kotlin runtime's SuspendLambda: a suspend block that can make a fresh
// continuation of itself.
package unnamed;

public interface TaskLambda extends Block {
    TaskController create(Object value, TaskController completion);
}
