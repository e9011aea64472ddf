// Stand-in for the camera library: the 3A state a frame was captured in.
package unnamed;

public interface CaptureResult {
    FocusState getFocusState();

    ExposureState getExposureState();

    BalanceState getBalanceState();
}
