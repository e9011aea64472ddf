package unnamed;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * Runs onChange on every change of the networks with internet, so its owner (NetworkMonitor,
 * NetworkSnapshotProvider) reads the network again.
 */
public final class NetworkMonitorCallback extends ConnectivityManager.NetworkCallback {
    public final Runnable onChange;

    public NetworkMonitorCallback(Runnable onChange) {
        this.onChange = onChange;
    }

    @Override
    public void onAvailable(Network network) {
        this.onChange.run();
    }

    @Override
    public void onLost(Network network) {
        this.onChange.run();
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        this.onChange.run();
    }

    @Override
    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        this.onChange.run();
    }
}
