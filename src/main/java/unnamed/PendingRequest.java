package unnamed;

/**
 * A "start" or "prepare" call parked while the system VPN consent dialog is open. completed is
 * set by whoever answers it, so the request is answered once.
 */
public final class PendingRequest {
    public final MethodResult result;
    public final String config;
    public final String reason;
    public volatile boolean completed;

    public PendingRequest(MethodResult result, String config, String reason) {
        this.result = result;
        this.config = config;
        this.reason = reason;
    }
}
