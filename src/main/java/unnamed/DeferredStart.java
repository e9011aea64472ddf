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
            this.service.autoStart(this.startId);
        } else {
            this.service.stopServiceQuietly(this.startId);
        }
        return UnitValue.INSTANCE;
    }
}
