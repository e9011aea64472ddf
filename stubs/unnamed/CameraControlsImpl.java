// Stand-in for the camera library: a camera's controls; keeps the zoom ratio last set.
package unnamed;

public final class CameraControlsImpl implements CameraControls {
    public volatile float zoomRatio = 1.0f;

    public final void setZoomRatio(float zoomRatio) {
        this.zoomRatio = zoomRatio;
    }
}
