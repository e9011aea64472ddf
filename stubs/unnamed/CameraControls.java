// Stand-in for the camera library: the controls of a bound camera.
package unnamed;

public interface CameraControls {
}
