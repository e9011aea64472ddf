package unnamed;

import java.net.URI;
import java.util.List;

/** What "physicalProbe" tests: a DNS name, an HTTP URL with its expected body, and TCP targets. */
public final class ProbeConfig {
    public final String dnsHost;
    public final URI httpUrl;
    public final String expectBody;
    /** KeyValuePair of host and port. */
    public final List tcpTargets;
    public final long dnsTimeoutMs;
    public final long httpTimeoutMs;
    public final long tcpTimeoutMs;
    public final int maxBodyBytes;

    public ProbeConfig(String dnsHost, URI httpUrl, String expectBody, List tcpTargets, long dnsTimeoutMs, long httpTimeoutMs, long tcpTimeoutMs, int maxBodyBytes) {
        this.dnsHost = dnsHost;
        this.httpUrl = httpUrl;
        this.expectBody = expectBody;
        this.tcpTargets = tcpTargets;
        this.dnsTimeoutMs = dnsTimeoutMs;
        this.httpTimeoutMs = httpTimeoutMs;
        this.tcpTimeoutMs = tcpTimeoutMs;
        this.maxBodyBytes = maxBodyBytes;
    }
}
