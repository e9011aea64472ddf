package unnamed;

import com.alrotro.mobileclient.AlrotroVpnService;

/**
 * Kind 0 is the backoff retry of an automatic start (main thread): the guard is asked again, by
 * wall clock, for the latest start id. Kind 1 is the clean-up on destroy (worker): the tunnel is
 * torn down, and the state marked disconnected unless another instance is the active one.
 */
public final class TimeoutTask implements Runnable {
    public final AlrotroVpnService service;
    public final int kind;

    public TimeoutTask(AlrotroVpnService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public final void run() {
        AlrotroVpnService service = this.service;
        switch (this.kind) {
            case 0:
                if (service.pendingRetry == this) {
                    service.pendingRetry = null;
                }
                if (!service.destroyed) {
                    service.autoStart(service.lastStartId);
                }
                return;
            case 1: {
                AlrotroVpnService active = AlrotroVpnService.activeService;
                boolean ours = active == null || active == service;
                service.teardown();
                if (ours) {
                    TunnelPrefs.setTunnelState("disconnected");
                }
                return;
            }
            default:
                throw new IllegalStateException("TimeoutTask kind " + this.kind);
        }
    }
}
