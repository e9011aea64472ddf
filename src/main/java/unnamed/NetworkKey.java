package unnamed;

import java.util.List;
import java.util.Objects;

/**
 * Identifies a network for the settle policy: two paths are the same network when interface, type
 * and gateways match.
 */
public final class NetworkKey {
    public final String interfaceName;
    public final NetworkType type;
    public final List gateways;

    public NetworkKey(String interfaceName, NetworkType type, List gateways) {
        this.interfaceName = interfaceName;
        this.type = type;
        this.gateways = gateways;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof NetworkKey)) {
            return false;
        }
        NetworkKey key = (NetworkKey) other;
        return this.interfaceName.equals(key.interfaceName) && this.type == key.type && this.gateways.equals(key.gateways);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.interfaceName, this.type, this.gateways);
    }
}
