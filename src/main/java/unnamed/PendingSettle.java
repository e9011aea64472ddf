package unnamed;

/**
 * The one outstanding settle: the network to commit, why, when it is due (deadline, seconds) and
 * the delay it was picked with.
 */
public final class PendingSettle {
    public final NetworkKey network;
    public final String reason;
    public final double deadline;
    public final double delay;

    public PendingSettle(NetworkKey network, String reason, double deadline, double delay) {
        this.network = network;
        this.reason = reason;
        this.deadline = deadline;
        this.delay = delay;
    }
}
