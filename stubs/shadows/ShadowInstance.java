// Stand-in for the Go kernel behind Instance's native methods (a Robolectric shadow): each call answers from the state of its running kernel.
package shadows;

import io.alrotro.core.siloracore.Instance;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = Instance.class, isInAndroidSdk = false)
public class ShadowInstance {
    /** Uplink and downlink rates of the stand-in's traffic, in bytes per second. */
    public static final long UP_RATE = 2048L;
    public static final long DOWN_RATE = 16384L;

    @RealObject
    private Instance real;

    private KernelStandIn kernel() {
        return KernelStandIn.of(real.incRefnum());
    }

    @Implementation
    protected void close() {
        KernelStandIn kernel = kernel();
        kernel.log("closed");
        kernel.closed = true;
    }

    /** The stand-in keeps its log only in the log file, which stays. */
    @Implementation
    protected void clearLogs() {
    }

    @Implementation
    protected String currentNode() {
        KernelStandIn kernel = kernel();
        synchronized (kernel) {
            return kernel.selected;
        }
    }

    @Implementation
    protected boolean selectNode(String name) {
        return kernel().select(name);
    }

    /** "rule", "global" and "direct" are modes; anything else is refused. */
    @Implementation
    protected boolean setMode(String mode) {
        if (!"rule".equals(mode) && !"global".equals(mode) && !"direct".equals(mode)) {
            return false;
        }
        KernelStandIn kernel = kernel();
        synchronized (kernel) {
            kernel.mode = mode;
        }
        kernel.log("mode " + mode);
        return true;
    }

    @Implementation
    protected void reload(String extraYAML) {
        kernel().reload(extraYAML);
    }

    @Implementation
    protected String connections() {
        return kernel().connectionsJson();
    }

    @Implementation
    protected boolean closeConn(long id) {
        return kernel().closeConn(id);
    }

    @Implementation
    protected void onNetworkChange() {
        kernel().networkChanged();
    }

    @Implementation
    protected void wake() {
        KernelStandIn kernel = kernel();
        synchronized (kernel) {
            kernel.wakes++;
        }
        kernel.log("wake");
    }

    @Implementation
    protected String fatal() {
        return kernel().fatal;
    }

    @Implementation
    protected long trafficUp() {
        return kernel().traffic(UP_RATE);
    }

    @Implementation
    protected long trafficDown() {
        return kernel().traffic(DOWN_RATE);
    }

    @Implementation
    protected String exitIP() {
        return kernel().exitIP();
    }

    @Implementation
    protected String urlTestAll() {
        return kernel().urlTestAll();
    }

    @Implementation
    protected long urlTestOneCancelGen() {
        KernelStandIn kernel = kernel();
        synchronized (kernel) {
            return kernel.cancelGen;
        }
    }

    @Implementation
    protected String urlTestOneSince(String name, long sinceGen) {
        return kernel().urlTestOneSince(name, sinceGen);
    }

    @Implementation
    protected void cancelUrlTest() {
        kernel().cancelUrlTest();
    }
}
