package unnamed;

import android.content.Context;

import java.util.Map;

/**
 * Receives the Dart side's verdict on "bridge/guardRestore": the message is {"blocked": bool} (or
 * the bare bool). The verdict becomes DeviceIntegrity.debugOverride, the timeout is removed and the
 * waiting starts are settled, allowed only when the verdict is FALSE. A message without a verdict
 * settles them as refused.
 */
public final class GuardRestoreHandler implements MethodCallHandler {
    public final Context context;
    public final PairTask timeout;
    public final DoneFlag finished;
    public final ValueHolder engineRef;

    public GuardRestoreHandler(Context context, PairTask timeout, DoneFlag finished, ValueHolder engineRef) {
        this.context = context;
        this.timeout = timeout;
        this.finished = finished;
        this.engineRef = engineRef;
    }

    @Override
    public final void onMethodCall(ChannelHolder call, MethodResult result) {
        Object message = call.arguments;
        Object blocked = message instanceof Map ? ((Map) message).get("blocked") : message;
        DeviceIntegrity.mainHandler.removeCallbacks(this.timeout);
        if (blocked instanceof Boolean) {
            DeviceIntegrity.debugOverride = (Boolean) blocked;
            DeviceIntegrity.completeSession(this.finished, this.engineRef, !((Boolean) blocked).booleanValue());
        } else {
            DeviceIntegrity.completeSession(this.finished, this.engineRef, false);
        }
        result.success(Boolean.TRUE);
    }
}
