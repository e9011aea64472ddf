package unnamed;

import com.alrotro.mobileclient.AlrotroVpnService;

/**
 * Kind 6 is the stats poll: while pollingActive, once a second it queues the sample task
 * (VpnServiceTask's fatal check, rates and notification) on the worker.
 */
public final class ServiceRunnable implements Runnable {
    public final int kind;
    public final AlrotroVpnService service;

    public ServiceRunnable(int kind, AlrotroVpnService service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final void run() {
        AlrotroVpnService service = this.service;
        if (this.kind != 6) {
            throw new IllegalStateException("ServiceRunnable kind " + this.kind);
        }
        if (!service.pollingActive) {
            return;
        }
        service.runAsync(new VpnServiceTask(service, 6));
        service.mainHandler.postDelayed(this, 1000L);
    }
}
