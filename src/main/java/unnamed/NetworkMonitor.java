package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.RouteInfo;

import com.alrotro.mobileclient.AlrotroVpnService;

import java.util.ArrayList;

/**
 * Watches the network under the tunnel: the active network, or while the VPN is the active one the
 * first other network with internet. Each reading goes to the settle policy on the
 * service's worker (ActionTask kind 6); a different network (interface, type or usability) also
 * marks the URL tests running at that moment.
 */
public final class NetworkMonitor {
    public final AlrotroVpnService service;
    public final ConnectivityManager connectivityManager;
    /** Cleared by the teardown before it unregisters; without it no reading is handed on. */
    public NetworkMonitorCallback callback;
    public NetworkPath lastPath;

    public NetworkMonitor(AlrotroVpnService service) {
        this.service = service;
        this.connectivityManager = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Registers the callback (the default request leaves VPNs out) and hands on the first reading. */
    public final void start() {
        NetworkMonitorCallback networkCallback = new NetworkMonitorCallback(this::onChange);
        this.callback = networkCallback;
        try {
            this.connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(), networkCallback);
        } catch (Throwable e) {
            this.service.log("network monitor: callback not registered: " + e);
        }
        onChange();
    }

    public final synchronized void onChange() {
        if (this.callback == null) {
            return;
        }
        NetworkPath path = currentPath();
        NetworkPath last = this.lastPath;
        this.lastPath = path;
        if (last != null && (!last.interfaceName.equals(path.interfaceName) || last.type != path.type
                || last.isSatisfied() != path.isSatisfied())) {
            this.service.urlTestState.markNetworkChange();
        }
        dispatch(new ActionTask(6, this.service, path));
    }

    public final void dispatch(TaskCallable task) {
        this.service.runAsync(task);
    }

    public final NetworkPath currentPath() {
        return read(this.connectivityManager);
    }

    /**
     * The active network, or while a VPN is the active one, the first other network
     * with internet. Wi-Fi is WIFI, cellular CELLULAR, Ethernet WIRED;
     * no network is NONE, unsatisfied. Expensive means metered; constrained
     * means Data Saver is on for this app.
     */
    public static NetworkPath read(ConnectivityManager cm) {
        try {
            Network network = cm.getActiveNetwork();
            NetworkCapabilities caps = network != null ? cm.getNetworkCapabilities(network) : null;
            if (caps == null || caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                network = null;
                caps = null;
                for (Network candidate : cm.getAllNetworks()) {
                    NetworkCapabilities candidateCaps = cm.getNetworkCapabilities(candidate);
                    if (candidateCaps != null && !candidateCaps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) && candidateCaps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                        network = candidate;
                        caps = candidateCaps;
                        break;
                    }
                }
            }
            if (network == null || caps == null) {
                return new NetworkPath(NetworkType.NONE, "", EmptyList.INSTANCE, false, false, false);
            }
            NetworkType type = caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? NetworkType.WIFI
                    : caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? NetworkType.CELLULAR
                    : caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ? NetworkType.WIRED
                    : NetworkType.OTHER;
            LinkProperties link = cm.getLinkProperties(network);
            String iface = link != null ? link.getInterfaceName() : null;
            ArrayList gateways = new ArrayList();
            if (link != null) {
                for (RouteInfo route : link.getRoutes()) {
                    if (route.hasGateway()) {
                        gateways.add(route.getGateway().getHostAddress());
                    }
                }
            }
            boolean constrained = false;
            try {
                constrained = cm.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
            } catch (Throwable ignored) {
            }
            return new NetworkPath(type, iface != null ? iface : "", gateways, !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED), constrained, caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET));
        } catch (Throwable e) {
            return new NetworkPath(NetworkType.NONE, "", EmptyList.INSTANCE, false, false, false);
        }
    }
}
