package unnamed;

/**
 * The device's physical network as the app reports it: kind, interface name ("" when unknown),
 * metered and Data Saver.
 */
public final class NetworkSnapshot {
    public final NetworkType kind;
    public final String iface;
    public final boolean expensive;
    public final boolean constrained;

    public NetworkSnapshot(NetworkType kind, String iface, boolean expensive, boolean constrained) {
        this.kind = kind;
        this.iface = iface;
        this.expensive = expensive;
        this.constrained = constrained;
    }

    /** A reading that found no network is not kept: the next caller reads again. */
    public final boolean isAlive() {
        return this.kind != NetworkType.NONE;
    }
}
