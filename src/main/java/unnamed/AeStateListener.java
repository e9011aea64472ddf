/*
 * Signals holder with 0 once auto-exposure has settled at zero exposure compensation. onCapture
 * reads both keys from the wrapped CaptureResult on every frame. Nothing here suppresses repeats,
 * so holder.emit(0) can fire on many consecutive frames.
 */
package unnamed;

import android.hardware.camera2.CaptureResult;

public final class AeStateListener implements AeListener {
    public final AeCallbackHolder holder;

    public AeStateListener(AeCallbackHolder holder) {
        this.holder = holder;
    }

    /**
     * Emits 0 when AE state is converged, locked or flash required and exposure compensation is 0.
     * If AE state is missing, a zero compensation alone triggers the emit.
     */
    @Override
    public final void onCapture(FrameContext frameContext, long frameNumber, CaptureMetadata captureMetadata) {
        // The cast assumes captureMetadata.result is a CaptureResultWrapper; any other type throws
        // ClassCastException.
        CaptureResultWrapper wrapper = (CaptureResultWrapper) captureMetadata.result;
        Integer aeState = wrapper.captureResult.get(CaptureResult.CONTROL_AE_STATE);
        Integer exposureCompensation = wrapper.captureResult.get(CaptureResult.CONTROL_AE_EXPOSURE_COMPENSATION);
        AeCallbackHolder aeCallbackHolder = holder;
        // A null exposure compensation never emits, whatever the AE state.
        if (aeState == null || exposureCompensation == null) {
            if (exposureCompensation != null && exposureCompensation.intValue() == 0) {
                aeCallbackHolder.emit(0);
                return;
            }
            return;
        }
        int state = aeState.intValue();
        if ((state == CaptureResult.CONTROL_AE_STATE_CONVERGED || state == CaptureResult.CONTROL_AE_STATE_LOCKED || state == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED) && exposureCompensation.intValue() == 0) {
            aeCallbackHolder.emit(0);
        }
    }
}
