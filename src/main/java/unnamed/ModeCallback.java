package unnamed;

import com.alrotro.mobileclient.MainActivity;

/**
 * Answers "setMode" with the service's result. Kind 2: a mode the kernel took ("ok") is also kept
 * as the restore mode, so a later system start brings it back.
 */
public final class ModeCallback implements ValueTransformer {
    public final MainActivity activity;
    public final String mode;
    public final MethodResult result;
    public final int kind;

    public ModeCallback(MainActivity activity, String mode, MethodResult result, int kind) {
        this.activity = activity;
        this.mode = mode;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public final Object transform(Object value) {
        switch (this.kind) {
            case 2:
                if ("ok".equals(value)) {
                    TunnelPrefs.saveRestoreMode(this.activity, this.mode);
                }
                new ResultCallback(this.result, 2).transform(value);
                return UnitValue.INSTANCE;
            default:
                throw new IllegalStateException("ModeCallback kind " + this.kind);
        }
    }
}
