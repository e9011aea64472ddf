// Stand-in for the camera library: a listener told of each completed capture.
package unnamed;

public interface AeListener {
    void onCapture(FrameContext frameContext, long frameNumber, CaptureMetadata captureMetadata);
}
