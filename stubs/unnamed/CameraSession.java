// Stand-in for the camera library: a capture session.
package unnamed;

public interface CameraSession {
}
