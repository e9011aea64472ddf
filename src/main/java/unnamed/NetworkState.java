package unnamed;

/**
 * What the kernel is told about a network: its type, whether it is metered (expensive) and whether
 * Data Saver restricts it (constrained). A fresh state is NONE and unrestricted.
 */
public class NetworkState {
    public NetworkType type = NetworkType.NONE;
    public boolean expensive;
    public boolean constrained;

    public NetworkState() {
    }

    public NetworkState(NetworkType type, boolean expensive, boolean constrained) {
        this.type = type;
        this.expensive = expensive;
        this.constrained = constrained;
    }
}
