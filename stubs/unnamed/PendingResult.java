// Stand-in for the camera library: the pending outcome of a camera control call.
package unnamed;

public interface PendingResult {
}
