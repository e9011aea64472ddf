/*
 * Forwards every camera control call unchanged to a wrapped handle. Subclasses can override only
 * the non-final zoom, zoom ratio, exposure and enable methods, each of which returns a
 * PendingResult. Cancel, reset, the parameter calls, operation and screen flash guard are final
 * and always go straight to the delegate.
 */
package unnamed;

public abstract class DelegatingHandle implements CameraControlHandle {
    /**
     * It is never checked for null, so a null delegate fails on the first forwarded call.
     */
    public final CameraControlHandle delegate;

    public DelegatingHandle(CameraControlHandle delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void cancel() {
        this.delegate.cancel();
    }

    @Override
    public final void applyChanges(ChangeSet changedValues) {
        this.delegate.applyChanges(changedValues);
    }

    @Override
    public final Parameters getParameters() {
        return this.delegate.getParameters();
    }

    @Override
    public PendingResult setZoomRatio(float zoomRatio) {
        return this.delegate.setZoomRatio(zoomRatio);
    }

    @Override
    public final void setParameters(Parameters parameters) {
        this.delegate.setParameters(parameters);
    }

    @Override
    public final void reset() {
        this.delegate.reset();
    }

    @Override
    public PendingResult setZoom(float linearZoom) {
        return this.delegate.setZoom(linearZoom);
    }

    @Override
    public PendingResult setExposure(ExposureRequest exposureRequest) {
        return this.delegate.setExposure(exposureRequest);
    }

    @Override
    public final void setOperation(int operation) {
        this.delegate.setOperation(operation);
    }

    @Override
    public final void setScreenFlashGuard(ScreenFlashGuard guard) {
        this.delegate.setScreenFlashGuard(guard);
    }

    @Override
    public PendingResult setEnabled(boolean enabled) {
        return this.delegate.setEnabled(enabled);
    }
}
