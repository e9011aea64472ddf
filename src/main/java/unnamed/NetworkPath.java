package unnamed;

import java.util.List;

/**
 * One reading of the underlying (non-VPN) network for NetworkSettlePolicy: its state plus the
 * interface name, the gateways and whether it is usable at all.
 */
public final class NetworkPath extends NetworkState {
    public final String interfaceName;
    public final List gateways;
    public final boolean satisfied;

    public NetworkPath(NetworkType type, String interfaceName, List gateways, boolean expensive, boolean constrained, boolean satisfied) {
        super(type, expensive, constrained);
        this.interfaceName = interfaceName;
        this.gateways = gateways;
        this.satisfied = satisfied;
    }

    public final boolean isSatisfied() {
        return this.satisfied;
    }
}
