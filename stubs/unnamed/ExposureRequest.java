// Stand-in for the camera library: a requested exposure change.
package unnamed;

public interface ExposureRequest {
}
