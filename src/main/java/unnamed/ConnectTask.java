package unnamed;

import android.os.ParcelFileDescriptor;

import com.alrotro.mobileclient.AlrotroVpnService;
import com.alrotro.mobileclient.R;

import io.alrotro.core.siloracore.Instance;
import io.alrotro.core.siloracore.Siloracore;

/**
 * The connect job startWithConfig queues on the worker: the device guard, the kernel's log file
 * and protect hook, the tunnel, the kernel on the tunnel's descriptor, the restored mode and the
 * selected node, network monitoring and the screen-state receiver; then "connected" with its
 * notification and the stats poll. On any failure the error is recorded, the tunnel torn down and
 * the start stopped.
 */
public final class ConnectTask implements TaskCallable {
    public final AlrotroVpnService service;
    public final String config;
    public final int startId;

    public ConnectTask(AlrotroVpnService service, String config, int startId) {
        this.service = service;
        this.config = config;
        this.startId = startId;
    }

    @Override
    public final Object call() {
        AlrotroVpnService service = this.service;
        if (service.destroyed) {
            return UnitValue.INSTANCE;
        }
        // A start while a tunnel runs replaces that tunnel.
        if (service.kernel != null || service.tunFd != null) {
            service.teardown();
            AlrotroVpnService.activeService = service;
        }
        try {
            AlrotroVpnService.checkClientGuard();
        } catch (ClientGuardException e) {
            fail(e.getMessage(), e);
            return UnitValue.INSTANCE;
        }
        try {
            Siloracore.setLogFile(service.kernelLogFile().getPath());
            Siloracore.setProtect(service.protector);
            AlrotroVpnService.protectOwner = service;
            ParcelFileDescriptor tun = service.establishTunnel();
            if (tun == null) {
                fail("establish|\u7cfb\u7edf\u6ca1\u6709\u5efa\u7acb VPN \u63a5\u53e3(VPN \u6388\u6743\u53ef\u80fd\u5df2\u88ab\u6536\u56de)", null);
                return UnitValue.INSTANCE;
            }
            service.tunFd = tun;
            boolean lowMemory = DeviceTierClassifier.classify(service).tier == DeviceTier.low;
            Instance instance = Siloracore.startFD(KernelConfig.build(this.config, lowMemory), tun.getFd());
            service.kernel = instance;
            service.restoreMode(instance);
            service.applySelectedNode(instance, KernelConfig.selectedOutbound(this.config));
            NetworkMonitor monitor = new NetworkMonitor(service);
            service.networkMonitor = monitor;
            monitor.start();
            new VpnServiceTask(service, 2).call();
        } catch (Throwable e) {
            String reason = e.getMessage();
            fail("kernel|\u5185\u6838\u542f\u52a8\u5931\u8d25:" + (reason == null ? e.getClass().getSimpleName() : reason), e);
            return UnitValue.INSTANCE;
        }
        AlrotroVpnService.connectedSince = System.currentTimeMillis();
        TunnelPrefs.setTunnelState("connected");
        String reason = service.startReason;
        service.log("connected, node " + AlrotroVpnService.currentNode + (reason != null ? " (" + reason + ")" : ""));
        service.updateNotification(service.getResourceString(R.string.notif_connected), AlrotroVpnService.currentNode);
        service.pollingActive = true;
        service.mainHandler.post(service.idleRunnable);
        return UnitValue.INSTANCE;
    }

    private void fail(String message, Throwable error) {
        AlrotroVpnService service = this.service;
        service.recordFailure(message, error);
        service.tunnelDownAlarm(true);
        service.teardown();
        service.stopServiceQuietly(this.startId);
    }
}
