package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

/**
 * Reads the device's physical network as a NetworkSnapshot and, from the first read on, keeps it
 * current: a network callback reads it again on every change and hands each snapshot that differs
 * from the last one to onChange.
 */
public final class EngineProvider {
    public final Context context;
    public final Transform onChange;
    public volatile NetworkSnapshot engine;
    public ConnectivityManager.NetworkCallback callback;

    public EngineProvider(Context context, Transform onChange) {
        this.context = context.getApplicationContext();
        this.onChange = onChange;
    }

    public final synchronized NetworkSnapshot obtainEngine() {
        NetworkSnapshot snapshot = read();
        this.engine = snapshot;
        if (this.callback == null) {
            ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    refresh();
                }

                @Override
                public void onLost(Network network) {
                    refresh();
                }

                @Override
                public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
                    refresh();
                }

                @Override
                public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
                    refresh();
                }
            };
            try {
                ConnectivityManager cm = (ConnectivityManager) this.context.getSystemService("connectivity");
                // 12 is NET_CAPABILITY_INTERNET.
                cm.registerNetworkCallback(new NetworkRequest.Builder().addCapability(12).build(), networkCallback);
                this.callback = networkCallback;
            } catch (Throwable ignored) {
                // Without the callback every call reads the network again.
            }
        }
        return snapshot;
    }

    public final void refresh() {
        NetworkSnapshot fresh = read();
        NetworkSnapshot old;
        synchronized (this) {
            old = this.engine;
            this.engine = fresh;
        }
        if (old == null || old.kind != fresh.kind || !old.iface.equals(fresh.iface)
                || old.expensive != fresh.expensive || old.constrained != fresh.constrained) {
            this.onChange.transform(fresh);
        }
    }

    /**
     * The active network, or while a VPN (transport 4) is the active one, the first other network
     * with internet (capability 12). Wi-Fi (1) is WIFI, cellular (0) CELLULAR, Ethernet (3) WIRED;
     * no network is NONE. Expensive means metered (no capability 11); constrained means Data Saver
     * is on for this app (restrict-background status 3).
     */
    public final NetworkSnapshot read() {
        try {
            ConnectivityManager cm = (ConnectivityManager) this.context.getSystemService("connectivity");
            Network network = cm.getActiveNetwork();
            NetworkCapabilities caps = network != null ? cm.getNetworkCapabilities(network) : null;
            if (caps == null || caps.hasTransport(4)) {
                network = null;
                caps = null;
                for (Network candidate : cm.getAllNetworks()) {
                    NetworkCapabilities candidateCaps = cm.getNetworkCapabilities(candidate);
                    if (candidateCaps != null && !candidateCaps.hasTransport(4) && candidateCaps.hasCapability(12)) {
                        network = candidate;
                        caps = candidateCaps;
                        break;
                    }
                }
            }
            if (network == null || caps == null) {
                return new NetworkSnapshot(NetworkType.NONE, "", false, false);
            }
            NetworkType kind = caps.hasTransport(1) ? NetworkType.WIFI
                    : caps.hasTransport(0) ? NetworkType.CELLULAR
                    : caps.hasTransport(3) ? NetworkType.WIRED
                    : NetworkType.OTHER;
            LinkProperties link = cm.getLinkProperties(network);
            String iface = link != null ? link.getInterfaceName() : null;
            boolean constrained = false;
            try {
                constrained = cm.getRestrictBackgroundStatus() == 3;
            } catch (Throwable ignored) {
            }
            return new NetworkSnapshot(kind, iface != null ? iface : "", !caps.hasCapability(11), constrained);
        } catch (Throwable e) {
            return new NetworkSnapshot(NetworkType.NONE, "", false, false);
        }
    }
}
