// Stand-in for the camera library: the state of a camera start attempt handed to a retry policy.
package unnamed;

public final class ExecutionState {
    public Object error;
    public long elapsedMillis;
}
