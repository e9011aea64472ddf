// Stand-in for the camera library: the settings a camera was opened with.
package unnamed;

public interface CameraSettings {
}
