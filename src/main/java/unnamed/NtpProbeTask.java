package unnamed;

import io.alrotro.core.siloracore.Siloracore;

/**
 * Asks the kernel to probe the NTP servers. The call gives the timeout in seconds; the kernel
 * takes milliseconds.
 */
public final class NtpProbeTask implements TaskCallable {
    public final String servers;
    public final long timeoutSec;

    public NtpProbeTask(String servers, long timeoutSec) {
        this.servers = servers;
        this.timeoutSec = timeoutSec;
    }

    @Override
    public final Object call() {
        return Siloracore.ntpProbe(this.servers, this.timeoutSec * 1000L);
    }
}
