/*
 * Small callable tasks run against the VPN service, with the operation picked by kind. The kinds
 * read the exit IP, run URL tests, register the screen-state receiver once, wake the core after a
 * clock change, and feed settle-timer events. Others create an auto-start guard or run the
 * periodic poll for fatal errors, traffic rates and the notification. Most cases read
 * service.kernel and treat null as not running. Calls into the core sit in catch-all blocks, so a
 * failure yields a fallback value instead of an exception.
 */
package unnamed;

import android.os.SystemClock;

import com.alrotro.mobileclient.R;
import com.alrotro.mobileclient.AlrotroVpnService;

import io.alrotro.core.siloracore.Instance;

public final class VpnServiceTask implements TaskCallable {
    public final int kind;

    /**
     * The cases read and update this service's fields directly, without locking.
     */
    public final AlrotroVpnService service;

    public VpnServiceTask(AlrotroVpnService service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final Object call() {
        // Empty fallback used for the exit IP and for the node name in the default case.
        String result = "";
        AlrotroVpnService service = this.service;
        switch (this.kind) {
            case 0: {
                // Exit IP reported by the core, empty when it is not known
                try {
                    Instance instance = service.kernel;
                    if (instance != null) {
                        String exitIp = instance.exitIP();
                        if (exitIp != null) {
                            result = exitIp;
                        }
                    }
                } catch (Throwable e) {
                }
                return result;
            }
            case 1: {
                Instance instance = service.kernel;
                String json = "{}";
                if (instance != null) {
                    String tested;
                    try {
                        // The kernel is read again inside the try, so a kernel cleared after the
                        // first check yields "{}" instead of a failure.
                        Instance current = service.kernel;
                        if (current != null) {
                            tested = current.urlTestAll();
                            if (tested == null) {
                                tested = "{}";
                            }
                        } else {
                            tested = "{}";
                        }
                    } catch (Throwable e) {
                        tested = "{}";
                    }
                    // Only a non-empty result replaces the last known one
                    if (tested.length() > 0 && !tested.equals("{}")) {
                        service.statsJson = tested;
                    }
                    // An empty test result leaves json as "{}", so callers get a non-empty string.
                    if (tested.length() != 0) {
                        json = tested;
                    }
                }
                return json;
            }
            case 2: {
                // The flag keeps the receiver from being registered twice across repeated runs.
                if (!service.receiverRegistered) {
                    service.receiverRegistered = true;
                    ScreenStateReceiverRegistry.INSTANCE.register(service, service);
                }
                return UnitValue.INSTANCE;
            }
            case 3: {
                Instance instance = service.kernel;
                if (instance != null) {
                    try {
                        instance.wake();
                    } catch (Throwable e) {
                    }
                    service.log("clock changed \u2192 ntp resync");
                }
                // Returns TRUE even when no kernel is running and nothing was woken.
                return Boolean.TRUE;
            }
            case 4: {
                if (service.kernel != null) {
                    // The tick time uses elapsedRealtime, while the policy receives uptime in
                    // seconds as a double: 12345 ms becomes 12.345.
                    service.lastTickElapsed = SystemClock.elapsedRealtime();
                    service.handleNetworkEvents(service.settlePolicy.onEvent(SettleTimerFired.INSTANCE, SystemClock.uptimeMillis() / 1000.0));
                }
                return UnitValue.INSTANCE;
            }
            case 5:
                // A new guard and store are created on every call; nothing is cached on the
                // service.
                return new AutoStartGuard(new PrefsStore(service));
            default: {
                Instance instance = service.kernel;
                if (instance != null) {
                    String fatal = null;
                    try {
                        fatal = instance.fatal();
                    } catch (Throwable e) {
                    }
                    if (fatal != null && fatal.length() != 0) {
                        // The start id is captured before teardown so that the disconnect mark and
                        // stopSelf apply only to the run that hit the fatal error.
                        int startId = service.lastStartId;
                        service.recordFailure("fatal|".concat(fatal), null);
                        // The connected flag for the drop record is read before teardown runs.
                        StatusStore.recordDrop(service, AlrotroVpnService.lastError, AlrotroVpnService.currentState.equals("connected"));
                        service.teardown();
                        service.markDisconnectedIfCurrent(startId);
                        service.postStopSelf(startId);
                    } else {
                        try {
                            long trafficUp = instance.trafficUp();
                            long trafficDown = instance.trafficDown();
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            long lastSampleAt = service.statsSampledAt;
                            // A zero timestamp means no sample exists yet, so the first poll only
                            // records baselines and leaves the rates unchanged.
                            if (lastSampleAt != 0L) {
                                // Rates in bytes per second, sampled at least 0.2 s apart
                                double seconds = (elapsedRealtime - lastSampleAt) / 1000.0;
                                // Below 0.2 s the old baselines are kept, so the next poll
                                // measures across the whole longer gap.
                                if (seconds > 0.2) {
                                    // For example, 1,000,000 more uplink bytes over 2.0 s gives
                                    // 500,000 B/s. A counter that went backwards is clamped to 0.
                                    service.uplinkRate = Math.max(0L, (long) ((trafficUp - service.lastUplinkBytes) / seconds));
                                    service.downlinkRate = Math.max(0L, (long) ((trafficDown - service.lastDownlinkBytes) / seconds));
                                    service.lastUplinkBytes = trafficUp;
                                    service.lastDownlinkBytes = trafficDown;
                                    service.statsSampledAt = elapsedRealtime;
                                }
                            } else {
                                service.lastUplinkBytes = trafficUp;
                                service.lastDownlinkBytes = trafficDown;
                                service.statsSampledAt = elapsedRealtime;
                            }
                        } catch (Throwable e) {
                            // A failure while reading traffic ends the poll before the node name
                            // or notification is touched.
                            return UnitValue.INSTANCE;
                        }
                        // The node name and notification are refreshed only while the service
                        // state is "connected".
                        if (AlrotroVpnService.currentState.equals("connected")) {
                            try {
                                String node = instance.currentNode();
                                if (node != null) {
                                    result = node;
                                }
                            } catch (Throwable e) {
                            }
                            if (result.length() > 0) {
                                // An empty node name keeps the previously published one.
                                AlrotroVpnService.currentNode = result;
                            }
                            // The title is the formatted downlink rate followed by the uplink
                            // rate. The text falls back to the connected string when no node name
                            // is known.
                            service.updateNotification("" + AlrotroVpnService.formatRate(service.downlinkRate) + ""
                                    + AlrotroVpnService.formatRate(service.uplinkRate),
                                    result.length() == 0 ? service.getResourceString(R.string.notif_connected) : result);
                        }
                    }
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
