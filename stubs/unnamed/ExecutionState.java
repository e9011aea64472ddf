// Stand-in for the camera library: the state of a camera start attempt handed to a retry policy.
package unnamed;

public final class ExecutionState {
    public final Object error;
    public final long elapsedMillis;

    public ExecutionState(Object error, long elapsedMillis) {
        this.error = error;
        this.elapsedMillis = elapsedMillis;
    }
}
