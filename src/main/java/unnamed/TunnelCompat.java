package unnamed;

import android.net.VpnService;

/** API 29 settings of the tunnel. */
public final class TunnelCompat {

    /** The tunnel itself is not metered; apps see the metering of the network under it. */
    public static void applyApi29(VpnService.Builder builder) {
        builder.setMetered(false);
    }
}
