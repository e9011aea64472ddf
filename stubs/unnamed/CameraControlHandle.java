// Stand-in for the camera library: the internal control interface of a camera.
package unnamed;

public interface CameraControlHandle {
    void cancel();

    void applyChanges(ChangeSet changedValues);

    Parameters getParameters();

    PendingResult setZoomRatio(float zoomRatio);

    void setParameters(Parameters parameters);

    void reset();

    PendingResult setZoom(float linearZoom);

    PendingResult setExposure(ExposureRequest exposureRequest);

    void setOperation(int operation);

    void setScreenFlashGuard(ScreenFlashGuard guard);

    PendingResult setEnabled(boolean enabled);
}
