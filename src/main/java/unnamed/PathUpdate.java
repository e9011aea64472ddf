package unnamed;

/** A new reading of the underlying network. */
public final class PathUpdate implements SettleEvent {
    public final NetworkPath path;

    public PathUpdate(NetworkPath path) {
        this.path = path;
    }
}
