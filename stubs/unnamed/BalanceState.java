// Stand-in for the camera library: the auto-white-balance state of a capture.
package unnamed;

public enum BalanceState {
    SEARCHING,
    CONVERGED
}
