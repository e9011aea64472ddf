// Stand-in for kotlinx.coroutines' recoverResult: turns a coroutine's final state into the value a
// continuation is resumed with.
package unnamed;

public final class ResultWrapper {
    public static Object wrap(Object state) {
        return state instanceof FailedCompletion ? new Failure(((FailedCompletion) state).cause) : state;
    }
}
