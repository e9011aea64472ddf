package unnamed;

/**
 * The update reconnect marker ("flutter.alrotro.update.reconnect"): when it was written (at, ms)
 * and the builds the update goes from and to.
 */
public final class TimeWindow {
    public final long at;
    public final Long from;
    public final Long to;

    public TimeWindow(long at, Long from, Long to) {
        this.at = at;
        this.from = from;
        this.to = to;
    }
}
