package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.SystemClock;

import com.alrotro.mobileclient.AlrotroVpnService;

/**
 * The one receiver ScreenStateReceiverRegistry registers. Screen off and entering idle (doze) mode
 * put the settle policy to sleep; screen on and leaving idle mode wake it (wakeUp); a clock change
 * makes the kernel resync (VpnServiceTask kind 3).
 */
public final class ScreenStateReceiver extends BroadcastReceiver {
    /** elapsedRealtime when the device went to sleep; 0 while awake. */
    public static volatile long asleepSince;

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        AlrotroVpnService service = AlrotroVpnService.activeService;
        switch (action) {
            case "android.intent.action.SCREEN_OFF":
                sleep(service);
                return;
            case "android.intent.action.SCREEN_ON":
                ScreenStateReceiverRegistry.wakeUp(service, false);
                return;
            case "android.os.action.DEVICE_IDLE_MODE_CHANGED": {
                PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                if (power != null && power.isDeviceIdleMode()) {
                    sleep(service);
                } else {
                    ScreenStateReceiverRegistry.wakeUp(service, true);
                }
                return;
            }
            case "android.intent.action.TIME_SET":
                if (service != null) {
                    service.runAsync(new VpnServiceTask(service, 3));
                }
                return;
            default:
        }
    }

    private static void sleep(final AlrotroVpnService service) {
        if (asleepSince == 0L) {
            asleepSince = Math.max(1L, SystemClock.elapsedRealtime());
        }
        if (service == null) {
            return;
        }
        service.runAsync(() -> {
            if (service.kernel != null) {
                service.handleNetworkEvents(service.settlePolicy.onEvent(SleepEvent.INSTANCE, SystemClock.uptimeMillis() / 1000.0d));
            }
            return UnitValue.INSTANCE;
        });
    }
}
