/*
 * Wraps one NetworkProbe call as a Callable bound to a single Network and ProbeConfig, so each
 * probe part can run as its own task; call returns whatever the chosen probe method returns.
 */
package unnamed;

import android.net.Network;

import java.util.concurrent.Callable;

/** One part of the physical probe: kind 0 the DNS lookup, kind 1 the HTTP request. */
public final class ProbeTask implements Callable {
    public final NetworkProbe probe;
    public final Network network;
    public final ProbeConfig config;
    public final int kind;

    public ProbeTask(NetworkProbe probe, Network network, ProbeConfig config, int kind) {
        this.probe = probe;
        this.network = network;
        this.config = config;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                return this.probe.probeDns(this.network, this.config);
            case 1:
                return this.probe.probeHttp(this.network, this.config);
            // Any kind other than 0 or 1 fails only when call runs, not at construction.
            default:
                throw new IllegalStateException("ProbeTask kind " + this.kind);
        }
    }
}
