package unnamed;

/** The "tunnel down" alarm's event: whether the app is in front and the tunnel is connected again. */
public final class TunnelStatus {
    public final boolean inForeground;
    public final boolean connected;

    public TunnelStatus(boolean inForeground, boolean connected) {
        this.inForeground = inForeground;
        this.connected = connected;
    }
}
