// Stand-in for the camera library: the listener of a submitted capture request.
package unnamed;

public interface CaptureListener {
}
