package unnamed;

import com.alrotro.mobileclient.AlrotroVpnService;

/**
 * A system start waiting for the guard restore. Its answer means "start allowed": TRUE runs the
 * automatic start, anything else stops that start.
 */
public final class DeferredStart implements ValueTransformer {
    public final AlrotroVpnService service;
    public final int startId;

    public DeferredStart(AlrotroVpnService service, int startId) {
        this.service = service;
        this.startId = startId;
    }

    @Override
    public final Object transform(Object allowed) {
        if (Boolean.TRUE.equals(allowed) && !this.service.destroyed) {
            // A start resumed after an earlier waiting one already started the tunnel is a repeat
            // system start: as in onStartCommand, it starts no second kernel (nor a backoff retry).
            String state = AlrotroVpnService.currentState;
            if (AlrotroVpnService.activeService != this.service || !state.equals("connected") && !state.equals("connecting")) {
                this.service.autoStart(this.startId);
            }
        } else {
            this.service.stopServiceQuietly(this.startId);
        }
        return UnitValue.INSTANCE;
    }
}
