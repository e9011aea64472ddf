// Stand-in for the camera library: image metadata that carries the capture result of the frame.
package unnamed;

public final class CaptureImageInfo extends ImageInfo {
    public final CaptureResult captureResult;

    public CaptureImageInfo(int rotationDegrees, long timestamp, CaptureResult captureResult) {
        super(rotationDegrees, timestamp);
        this.captureResult = captureResult;
    }
}
