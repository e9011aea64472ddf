package unnamed;

import android.app.Service;

import com.alrotro.mobileclient.AlrotroVpnService;

/**
 * Two posted callbacks of the service. (generation, service): the settle timer; it hands
 * SettleTimerFired to the policy on the worker unless a later network change or the teardown
 * moved networkChangeCount on. (service, startId): stops the service for that start id, taking
 * the notification down when that start is still the latest and no kernel runs.
 */
public final class ServiceCallback implements Runnable {
    public final AlrotroVpnService service;
    public final int value;
    public final boolean stop;

    public ServiceCallback(int generation, AlrotroVpnService service) {
        this.service = service;
        this.value = generation;
        this.stop = false;
    }

    public ServiceCallback(AlrotroVpnService service, int startId) {
        this.service = service;
        this.value = startId;
        this.stop = true;
    }

    @Override
    public final void run() {
        AlrotroVpnService service = this.service;
        if (!this.stop) {
            if (this.value == service.networkChangeCount) {
                service.runAsync(new VpnServiceTask(service, 4));
            }
            return;
        }
        if (service.lastStartId == this.value && service.kernel == null) {
            service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
        }
        service.stopSelf(this.value);
    }
}
