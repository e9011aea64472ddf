// Stand-in for the camera library: why a camera session closed.
package unnamed;

public interface CloseReason {
}
