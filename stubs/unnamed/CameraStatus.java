// Stand-in for the camera library: the state a camera reports.
package unnamed;

public interface CameraStatus {
}
