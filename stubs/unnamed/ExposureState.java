// Stand-in for the camera library: the auto-exposure state of a capture.
package unnamed;

public enum ExposureState {
    SEARCHING,
    CONVERGED
}
