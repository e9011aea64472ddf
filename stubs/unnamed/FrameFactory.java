// Stand-in for the camera library: makes the capture request of a frame.
package unnamed;

public interface FrameFactory {
    FrameRequest createRequest(FrameConfig config, int requestId);
}
