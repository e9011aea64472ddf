package unnamed;

/**
 * Guards the single-node URL tests. generation moves on with every cancel, invalidation and
 * network change; a test queued for an older generation is rejected. inFlight is set while a test
 * runs in the kernel, and networkChanged marks a network change during it.
 */
public final class UrlTestGate {
    public final Object lock = new Object();
    public long generation;
    /** The generation a network change moved to; tests older than it report NET_CHANGED. */
    public long networkChangeGeneration;
    public boolean inFlight;
    public boolean networkChanged;

    public final void markNetworkChange() {
        synchronized (this.lock) {
            this.generation += 1L;
            this.networkChangeGeneration = this.generation;
            if (this.inFlight) {
                this.networkChanged = true;
            }
        }
    }
}
