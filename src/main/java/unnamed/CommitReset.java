package unnamed;

/** A new network is committed: the kernel drops the old network's connections. */
public final class CommitReset implements PolicyAction {
    public final String reason;

    public CommitReset(String reason) {
        this.reason = reason;
    }
}
