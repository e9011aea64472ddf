package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

/**
 * Reads the device's physical network as a NetworkSnapshot and, from the first read on, keeps it
 * current: a network callback reads it again on every change and hands each snapshot that differs
 * from the last one to onChange.
 */
public final class NetworkSnapshotProvider {
    public final Context context;
    public final Transform onChange;
    public volatile NetworkSnapshot snapshot;
    public NetworkMonitorCallback callback;

    public NetworkSnapshotProvider(Context context, Transform onChange) {
        this.context = context.getApplicationContext();
        this.onChange = onChange;
    }

    public final synchronized NetworkSnapshot obtainSnapshot() {
        NetworkSnapshot snapshot = read();
        this.snapshot = snapshot;
        if (this.callback == null) {
            NetworkMonitorCallback networkCallback = new NetworkMonitorCallback(this::refresh);
            try {
                ConnectivityManager cm = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                cm.registerNetworkCallback(new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(), networkCallback);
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
            old = this.snapshot;
            this.snapshot = fresh;
        }
        if (old == null || old.kind != fresh.kind || !old.iface.equals(fresh.iface)
                || old.expensive != fresh.expensive || old.constrained != fresh.constrained) {
            this.onChange.transform(fresh);
        }
    }

    /** The network NetworkMonitor.read finds, as a snapshot. */
    public final NetworkSnapshot read() {
        NetworkPath path = NetworkMonitor.read((ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE));
        return new NetworkSnapshot(path.type, path.interfaceName, path.expensive, path.constrained);
    }
}
