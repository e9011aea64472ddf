package unnamed;

/** The kernel's TCP keepalive: idle time and probe interval in seconds, and the probe count. */
public final class KeepAliveTiming {
    public final long idleSeconds;
    public final long intervalSeconds;
    public final long probeCount;

    public KeepAliveTiming(long idleSeconds, long intervalSeconds, long probeCount) {
        this.idleSeconds = idleSeconds;
        this.intervalSeconds = intervalSeconds;
        this.probeCount = probeCount;
    }
}
