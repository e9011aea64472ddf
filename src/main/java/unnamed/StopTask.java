package unnamed;

import com.alrotro.mobileclient.AlrotroVpnService;

/**
 * Kind 0, on the worker after stopVpn: tears the tunnel down, marks the state disconnected when
 * startId is still the latest start, and stops the service.
 */
public final class StopTask implements TaskCallable {
    public final AlrotroVpnService service;
    public final int startId;
    public final int kind;

    public StopTask(AlrotroVpnService service, int startId, int kind) {
        this.service = service;
        this.startId = startId;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        if (this.kind != 0) {
            throw new IllegalStateException("StopTask kind " + this.kind);
        }
        AlrotroVpnService service = this.service;
        service.teardown();
        service.idle = true;
        service.markDisconnectedIfCurrent(this.startId);
        service.postStopSelf(this.startId);
        return UnitValue.INSTANCE;
    }
}
