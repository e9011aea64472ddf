// Stand-in for the camera library: a camera bound to the scanner; controls may be null.
package unnamed;

public final class BoundCamera {
    public final CameraControls cameraControls;

    public BoundCamera(CameraControls cameraControls) {
        this.cameraControls = cameraControls;
    }

    public final CameraControls getCameraControls() {
        return this.cameraControls;
    }
}
