package unnamed;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

/** Every change of the non-VPN networks makes the monitor read the underlying path again. */
public final class NetworkMonitorCallback extends ConnectivityManager.NetworkCallback {
    public final NetworkMonitor monitor;

    public NetworkMonitorCallback(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onAvailable(Network network) {
        this.monitor.onChange();
    }

    @Override
    public void onLost(Network network) {
        this.monitor.onChange();
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        this.monitor.onChange();
    }

    @Override
    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        this.monitor.onChange();
    }
}
