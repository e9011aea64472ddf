package unnamed;

import android.content.Context;

import com.alrotro.mobileclient.MainActivity;

/**
 * The "alrotro/guard" channel, each call but "setVerdict" on the activity's background executor:
 * - "deviceFacts": DeviceIntegrity.collectDeviceInfo, the facts the Dart side judges;
 * - "setVerdict" {blocked}: the Dart side's verdict into DeviceIntegrity.debugOverride (TRUE blocks
 *   every start); when it turns TRUE, VpnDiagnosticsTask's last kind fails a pending VPN request,
 *   invalidates URL tests and stops the config URL test;
 * - "readKey" {alias}, "writeKey" {alias, bytes}, "deleteKey" {alias}: the key store
 *   (KeyStoreFileTask, SupplierTask kind 2).
 */
public final class DeviceGuardHandler implements MethodCallHandler {
    public final MainActivity activity;

    public DeviceGuardHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMethodCall(ChannelHolder call, MethodResult result) {
        final MainActivity activity = this.activity;
        final Context context = activity.getApplicationContext();
        switch (call.method) {
            case "deviceFacts":
                MainActivity.runInBackground(activity, result, () -> DeviceIntegrity.collectDeviceInfo(context));
                return;
            case "setVerdict":
                final Object blocked = call.argument("blocked");
                if (!(blocked instanceof Boolean)) {
                    result.error("invalid_argument", "setVerdict 缺 blocked(true/false)", null);
                    return;
                }
                // On the main thread: every start after this call sees the verdict, and the pending
                // VPN request is answered on the thread that sets and answers it.
                Boolean previous = DeviceIntegrity.debugOverride;
                DeviceIntegrity.debugOverride = (Boolean) blocked;
                if (((Boolean) blocked).booleanValue() && !Boolean.TRUE.equals(previous)) {
                    new VpnDiagnosticsTask(activity, 2).call();
                }
                result.success(Boolean.TRUE);
                return;
            case "readKey":
            case "writeKey":
            case "deleteKey":
                String alias = (String) call.argument("alias");
                // The alias becomes a file name: plain names only.
                if (alias == null || alias.length() == 0 || alias.indexOf('/') >= 0 || alias.contains("..")) {
                    result.error("invalid_argument", "密钥名不对", null);
                    return;
                }
                if (call.method.equals("writeKey")) {
                    byte[] bytes = (byte[]) call.argument("bytes");
                    MainActivity.runInBackground(activity, result, new SupplierTask(context, alias, bytes != null ? bytes : new byte[0], 2));
                } else {
                    MainActivity.runInBackground(activity, result, new KeyStoreFileTask(call.method.equals("readKey") ? 0 : 1, context, alias));
                }
                return;
            default:
                result.notImplemented();
        }
    }
}
