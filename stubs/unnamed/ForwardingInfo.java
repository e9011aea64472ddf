// Stand-in for the camera library's ForwardingCameraInfo: passes every query to the wrapped camera info.
package unnamed;

public class ForwardingInfo implements InfoSource {
    public final InfoSource delegate;

    public ForwardingInfo(InfoSource delegate) {
        this.delegate = delegate;
    }

    @Override
    public String getVirtualId() {
        return this.delegate.getVirtualId();
    }

    @Override
    public int getSensorRotationDegrees() {
        return this.delegate.getSensorRotationDegrees();
    }

    @Override
    public int getSensorRotationDegrees(int relativeRotation) {
        return this.delegate.getSensorRotationDegrees(relativeRotation);
    }
}
