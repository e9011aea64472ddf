/*
 * Runs one command against the kernel of a running VPN service and returns a status string. The
 * mode picks the command: set the kernel mode, reload the config, or switch the outbound node.
 * Each branch reads service.kernel fresh. When it is null the branch returns "idle" without
 * touching the argument. Kernel exceptions are caught and become "fail" or "fail:" plus a reason;
 * only the reload branch reports the reason. The reload and switch branches also write the chosen
 * node to the service field and to the static currentNode.
 */
package unnamed;

import android.util.Log;

import com.alrotro.mobileclient.AlrotroVpnService;

import io.alrotro.core.siloracore.Instance;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ServiceActionTask implements TaskCallable
{
    public final int mode;
    public final AlrotroVpnService service;
    public final String argument;

    public ServiceActionTask( AlrotroVpnService service,  String argument,  int mode) {
        this.mode = mode;
        this.service = service;
        this.argument = argument;
    }

    // mode 0 sets the kernel mode, 1 reloads the config, anything else switches the outbound node
    @Override
    public final Object call() {
        switch (mode) {
            case 0: {
                Instance kernel = service.kernel;
                if (kernel == null) {
                    return "idle";
                }
                String result = "fail";
                try {
                    if (kernel.setMode(argument.toLowerCase(Locale.ROOT))) {
                        result = "ok";
                    }
                } catch (Throwable ignored) {
                }
                return result;
            }
            case 1: {
                Instance kernel = service.kernel;
                if (kernel == null) {
                    return "idle";
                }
                try {
                    // Device classification runs inside the try too, so a failure there is also
                    // reported as a rejected reload. The reason is the exception message after
                    // StringExt.trim, or the exception's simple class name when the message is
                    // null.
                    kernel.reload(KernelConfig.build(argument, DeviceTierClassifier.classify(service).tier == DeviceTier.low));
                } catch (Throwable e) {
                    String message = e.getMessage();
                    String reason = StringExt.trim(message == null ? e.getClass().getSimpleName() : message).toString();
                    service.log("reload rejected by kernel: " + reason);
                    return "fail:" + reason;
                }
                // This runs only after a successful reload. If the outbound cannot be selected,
                // that is only logged, and the call still returns "ok".
                String outbound = KernelConfig.selectedOutbound(argument);
                if (outbound != null) {
                    boolean selected = false;
                    try {
                        selected = kernel.selectNode(outbound);
                    } catch (Throwable ignored) {
                    }
                    if (selected) {
                        // The instance field and the static currentNode are updated together, and
                        // only when the kernel accepts the node.
                        service.selectedOutbound = outbound;
                        AlrotroVpnService.currentNode = outbound;
                    } else {
                        service.log("reload ok but kernel rejected selected outbound=".concat(outbound));
                    }
                }
                try {
                    // A failed save is only logged. The reload has already taken effect and the
                    // result stays "ok".
                    TunnelPrefs.saveLastConfig(service, argument);
                } catch (Throwable e) {
                    Log.e("NorvaleTunnel",
                            "\u4fdd\u5b58\u914d\u7f6e\u5931\u8d25(\u4e0d\u5f71\u54cd\u672c\u6b21\u8fde\u63a5)",
                            e);
                }
                return "ok";
            }
            default: {
                Instance kernel = service.kernel;
                if (kernel == null) {
                    return "idle";
                }
                String result = "fail";
                boolean selected = false;

                try {
                    // An exception counts as not selected, so the result stays "fail" and neither
                    // node field changes.
                    selected = kernel.selectNode(argument);
                } catch (Throwable ignored) {
                }

                if (selected) {
                    // The old node is kept before it is overwritten, because the cleanup below
                    // needs it to find connections still going through it.
                    String previous = service.selectedOutbound;
                    service.selectedOutbound = argument;
                    AlrotroVpnService.currentNode = argument;
                    // Cleanup runs only when switching from one named node to a different one. A
                    // first selection, where previous is null, or reselecting the same node closes
                    // nothing.
                    if (previous != null && !previous.equals(argument)) {
                        try {
                            // Errors in listing or closing are swallowed, so the switch still
                            // returns "ok". The summary log is then skipped.
                            Iterable connections = ConnectionList.parse(kernel.connections());
                            List ids;
                            // An empty previous name skips the scan and closes nothing.
                            if (previous.length() == 0) {
                                ids = EmptyList.INSTANCE;
                            } else {
                                // ids of the connections still routed through the old outbound
                                ArrayList matching = new ArrayList<>();
                                for (Connection connection : (Iterable<Connection>) connections) {
                                    // Connections whose id is not a number are skipped.
                                    Long id = connection.chains.contains(previous) ? IntParser.toLongOrNull(connection.id) : null;
                                    if (id != null) {
                                        matching.add(id);
                                    }
                                }
                                ids = matching;
                            }

                            // Counts only the closes the kernel confirms. For example, if three
                            // ids match and one close returns false, the log reads "closed 2/3".
                            int closed = 0;
                            for (Number id : (List<Number>) ids) {
                                if (kernel.closeConn(id.longValue())) {
                                    ++closed;
                                }
                            }

                            service.log("switched outbound " + previous + " -> " + argument + "; closed " + closed + "/" + ids.size() + " connections on the old outbound");
                        } catch (Throwable ignored) {
                        }
                    }

                    result = "ok";
                }

                return result;
            }
        }
    }
}
