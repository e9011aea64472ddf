// Stand-in for the camera library: a wrapped framework capture session.
package unnamed;

public interface CaptureSessionWrapper {
}
