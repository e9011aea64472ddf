package unnamed;

/**
 * Kind 9, queued by the teardown behind the monitor's last path updates: the monitor forgets its
 * path and the service gets a fresh settle policy, so the next tunnel commits its first network
 * at once.
 */
public final class IndexedTask implements TaskCallable {
    public final int kind;
    public final Object target;

    public IndexedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object call() {
        if (this.kind != 9) {
            throw new IllegalStateException("IndexedTask kind " + this.kind);
        }
        NetworkMonitor monitor = (NetworkMonitor) this.target;
        synchronized (monitor) {
            monitor.lastPath = null;
        }
        monitor.service.settlePolicy = new NetworkSettlePolicy();
        return UnitValue.INSTANCE;
    }
}
