package unnamed;

import android.os.SystemClock;

import com.alrotro.mobileclient.R;
import com.alrotro.mobileclient.AlrotroVpnService;

import io.alrotro.core.siloracore.Instance;

public final class VpnServiceTask implements TaskCallable {
    public final int id;

    public final AlrotroVpnService service;

    public VpnServiceTask(AlrotroVpnService alrotroVpnService, int i) {
        this.id = i;
        this.service = alrotroVpnService;
    }

    @Override
    public final Object call() {
        String result = "";
        AlrotroVpnService service = this.service;
        switch (this.id) {
            case 0: {
                // Exit IP reported by the core, empty when it is not known
                try {
                    Instance instance = service.core;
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
                Instance instance = service.core;
                String json = "{}";
                if (instance != null) {
                    String tested;
                    try {
                        Instance current = service.core;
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
                        service.lastUrlTest = tested;
                    }
                    if (tested.length() != 0) {
                        json = tested;
                    }
                }
                return json;
            }
            case 2: {
                if (!service.initialized) {
                    service.initialized = true;
                    ServiceSetup.INSTANCE.run(service, service);
                }
                return UnitValue.INSTANCE;
            }
            case 3: {
                Instance instance = service.core;
                if (instance != null) {
                    try {
                        instance.wake();
                    } catch (Throwable e) {
                    }
                    service.log("clock changed \u2192 ntp resync");
                }
                return Boolean.TRUE;
            }
            case 4: {
                UnitValue unit = UnitValue.INSTANCE;
                if (service.core != null) {
                    service.lastTickElapsed = SystemClock.elapsedRealtime();
                    service.applyStatus(service.statusMachine.advance(StatusEvent.TICK, SystemClock.uptimeMillis() / 1000.0));
                }
                return unit;
            }
            case 5:
                return new BinderHolder(new ServiceBinder(service));
            default: {
                Instance instance = service.core;
                if (instance != null) {
                    String fatal = null;
                    try {
                        fatal = instance.fatal();
                    } catch (Throwable e) {
                    }
                    if (fatal != null && fatal.length() != 0) {
                        int startId = service.startId;
                        service.sendStatus("fatal|".concat(fatal), null);
                        StatusWidget.refresh(service, AlrotroVpnService.profile, AlrotroVpnService.status.equals("connected"));
                        service.teardown();
                        service.clearNotification(startId);
                        service.finishStart(startId);
                    } else {
                        try {
                            long trafficUp = instance.trafficUp();
                            long trafficDown = instance.trafficDown();
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            long lastSampleAt = service.lastSampleAt;
                            if (lastSampleAt != 0L) {
                                // Rates in bytes per second, sampled at least 0.2 s apart
                                double seconds = (elapsedRealtime - lastSampleAt) / 1000.0;
                                if (seconds > 0.2) {
                                    service.upRate = Math.max(0L, (long) ((trafficUp - service.lastUp) / seconds));
                                    service.downRate = Math.max(0L, (long) ((trafficDown - service.lastDown) / seconds));
                                    service.lastUp = trafficUp;
                                    service.lastDown = trafficDown;
                                    service.lastSampleAt = elapsedRealtime;
                                }
                            } else {
                                service.lastUp = trafficUp;
                                service.lastDown = trafficDown;
                                service.lastSampleAt = elapsedRealtime;
                            }
                        } catch (Throwable e) {
                            return UnitValue.INSTANCE;
                        }
                        if (AlrotroVpnService.status.equals("connected")) {
                            try {
                                String node = instance.currentNode();
                                if (node != null) {
                                    result = node;
                                }
                            } catch (Throwable e) {
                            }
                            if (result.length() > 0) {
                                AlrotroVpnService.currentNode = result;
                            }
                            service.updateNotification("" + AlrotroVpnService.formatRate(service.downRate) + ""
                                    + AlrotroVpnService.formatRate(service.upRate),
                                    result.length() == 0 ? service.resString(R.string.notif_connected) : result);
                        }
                    }
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
