// Stand-in for the camera library: the capture request of a frame.
package unnamed;

public interface FrameRequest {
}
