package unnamed;

/** The network's type, metering or Data Saver changed: the kernel is told the new state. */
public final class PathChanged implements PolicyAction {
    public final NetworkState state;

    public PathChanged(NetworkState state) {
        this.state = state;
    }
}
