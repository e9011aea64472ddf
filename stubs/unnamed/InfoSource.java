// Stand-in for the camera library's CameraInfo: the camera id and sensor rotation.
package unnamed;

public interface InfoSource {
    String getVirtualId();

    int getSensorRotationDegrees();

    int getSensorRotationDegrees(int relativeRotation);
}
