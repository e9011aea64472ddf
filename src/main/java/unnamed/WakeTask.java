package unnamed;

import android.os.SystemClock;

import com.alrotro.mobileclient.AlrotroVpnService;

import io.alrotro.core.siloracore.Instance;

/**
 * The wake task on the worker, after the device slept (ScreenStateReceiver.asleepSince): the settle
 * policy gets a WakeEvent with the current path and the time asleep; after idle (doze) mode the
 * kernel is also woken, since its timers stood still.
 */
public final class WakeTask implements TaskCallable {
    public final AlrotroVpnService service;
    public final boolean fromIdle;

    public WakeTask(AlrotroVpnService service, boolean fromIdle) {
        this.service = service;
        this.fromIdle = fromIdle;
    }

    @Override
    public final Object call() {
        AlrotroVpnService service = this.service;
        long since = ScreenStateReceiver.asleepSince;
        ScreenStateReceiver.asleepSince = 0L;
        Instance instance = service.kernel;
        if (instance == null || since == 0L) {
            return UnitValue.INSTANCE;
        }
        double slept = Math.max(0L, SystemClock.elapsedRealtime() - since) / 1000.0d;
        NetworkMonitor monitor = service.networkMonitor;
        NetworkPath path = monitor != null ? monitor.currentPath() : null;
        service.handleNetworkEvents(service.settlePolicy.onEvent(new WakeEvent(path, slept), SystemClock.uptimeMillis() / 1000.0d));
        if (this.fromIdle) {
            try {
                instance.wake();
            } catch (Throwable ignored) {
            }
        }
        return UnitValue.INSTANCE;
    }
}
