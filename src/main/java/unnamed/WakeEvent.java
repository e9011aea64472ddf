package unnamed;

/** The device woke after sleptSeconds; path is the network then, null when unknown. */
public final class WakeEvent implements SettleEvent {
    public final NetworkPath path;
    public final double sleptSeconds;

    public WakeEvent(NetworkPath path, double sleptSeconds) {
        this.path = path;
        this.sleptSeconds = sleptSeconds;
    }
}
