package unnamed;

import android.hardware.camera2.CaptureResult;

public final class AeStateListener implements AeListener {
    public final AeCallbackHolder holder;

    public AeStateListener(AeCallbackHolder aeCallbackHolder) {
        this.holder = aeCallbackHolder;
    }

    /**
     * Emits 0 when AE state is 2, 3 or 4 and exposure compensation is 0. If AE state is missing, a
     * zero compensation alone triggers the emit.
     */
    @Override
    public final void onCapture(FrameContext frameContext, long j, CaptureMetadata captureMetadata) {
        CaptureResultWrapper wrapper = (CaptureResultWrapper) captureMetadata.result;
        Integer captureResultMetadata = wrapper.captureResult.get(CaptureResult.CONTROL_AE_STATE);
        Integer captureResultMetadata2 = wrapper.captureResult.get(CaptureResult.CONTROL_AE_EXPOSURE_COMPENSATION);
        AeCallbackHolder aeCallbackHolder = holder;
        if (captureResultMetadata == null || captureResultMetadata2 == null) {
            if (captureResultMetadata2 != null && captureResultMetadata2.intValue() == 0) {
                aeCallbackHolder.emit(0);
                return;
            }
            return;
        }
        int intValue = captureResultMetadata.intValue();
        if ((intValue == 2 || intValue == 3 || intValue == 4) && captureResultMetadata2.intValue() == 0) {
            aeCallbackHolder.emit(0);
        }
    }
}
