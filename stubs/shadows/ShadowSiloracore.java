// Stand-in for the Go kernel behind Siloracore's native functions (a Robolectric shadow): it keeps what the app sets and answers from the config it is handed.
package shadows;

import io.alrotro.core.siloracore.Instance;
import io.alrotro.core.siloracore.Protector;
import io.alrotro.core.siloracore.Siloracore;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(value = Siloracore.class, isInAndroidSdk = false)
public class ShadowSiloracore {
    public static volatile String logFile;
    public static volatile Protector protector;
    public static volatile String networkType = "";
    public static volatile boolean networkExpensive;
    public static volatile boolean urlTestOnCellular;
    public static volatile long[] tcpKeepAlive = new long[3];
    public static volatile long clockOffsetMs;
    public static volatile String urlTestMode = "";
    public static volatile String urlTestTargets = "";
    private static JSONObject configResults = new JSONObject();
    private static JSONObject configReasons = new JSONObject();

    @Resetter
    public static void reset() {
        logFile = null;
        protector = null;
        networkType = "";
        networkExpensive = false;
        urlTestOnCellular = false;
        tcpKeepAlive = new long[3];
        clockOffsetMs = 0L;
        urlTestMode = "";
        urlTestTargets = "";
        configResults = new JSONObject();
        configReasons = new JSONObject();
        KernelStandIn.reset();
    }

    @Implementation
    protected static void _init() {
    }

    @Implementation
    protected static String version() {
        return "0.0.0-standin";
    }

    @Implementation
    protected static String buildRevision() {
        return "standin";
    }

    @Implementation
    protected static String buildInfo() {
        return "kernel stand-in " + version();
    }

    @Implementation
    protected static void setLogFile(String path) {
        logFile = path;
    }

    @Implementation
    protected static void closeLogFile() {
        logFile = null;
    }

    @Implementation
    protected static void setProtect(Protector p) {
        protector = p;
    }

    @Implementation
    protected static void setNetworkType(String t) {
        networkType = t;
    }

    @Implementation
    protected static void setNetworkIsExpensive(boolean v) {
        networkExpensive = v;
    }

    /** Nothing in the stand-in depends on it, so it is not kept. */
    @Implementation
    protected static void setNetworkIsConstrained(boolean v) {
    }

    @Implementation
    protected static void setUrlTestOnCellular(boolean allow) {
        urlTestOnCellular = allow;
    }

    @Implementation
    protected static void setTCPKeepAlive(long idleSec, long intvlSec, long cnt) {
        tcpKeepAlive = new long[]{idleSec, intvlSec, cnt};
    }

    @Implementation
    protected static void setClockOffsetMs(long ms) {
        clockOffsetMs = ms;
    }

    @Implementation
    protected static void setUrlTestMode(String mode) {
        urlTestMode = mode;
    }

    @Implementation
    protected static void setUrlTestTargets(String csv) {
        urlTestTargets = csv;
    }

    @Implementation
    protected static String urlTestSetup() {
        try {
            JSONArray targets = new JSONArray();
            for (String target : urlTestTargets.split(",")) {
                if (!target.trim().isEmpty()) {
                    targets.put(target.trim());
                }
            }
            return new JSONObject().put("mode", urlTestMode).put("targets", targets)
                    .put("onCellular", urlTestOnCellular).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    @Implementation
    protected static Instance startFD(String cfgJSON, int tunFD) {
        return new Instance(KernelStandIn.start(cfgJSON, tunFD).refnum);
    }

    /** Tests every node of cfg at once; an empty cfg ends a running test with nothing to report. */
    @Implementation
    protected static void urlTestConfigStart(String cfg) {
        JSONObject results = new JSONObject();
        JSONObject reasons = new JSONObject();
        try {
            for (JSONObject node : KernelStandIn.parseNodes(cfg)) {
                int delay = KernelStandIn.delayOf(node);
                results.put(node.optString("tag"), delay);
                if (delay < 0) {
                    reasons.put(node.optString("tag"), Siloracore.UrlTestOneFailed);
                }
            }
        } catch (JSONException ignored) {
        }
        configResults = results;
        configReasons = reasons;
    }

    @Implementation
    protected static boolean urlTestConfigDone() {
        return true;
    }

    @Implementation
    protected static String urlTestConfigResults() {
        return configResults.toString();
    }

    @Implementation
    protected static String urlTestConfigReasons() {
        return configReasons.toString();
    }

    /**
     * Share links, one a line (or all of them base64-encoded), "type://...#name", become a config
     * with one outbound each; no link throws as the kernel does.
     */
    @Implementation
    protected static String parseSubscription(String input) {
        String text = input == null ? "" : input.trim();
        if (!text.contains("://")) {
            try {
                text = new String(android.util.Base64.decode(text, 0), "UTF-8");
            } catch (Exception ignored) {
            }
        }
        JSONArray outbounds = new JSONArray();
        try {
            for (String line : text.split("\\s+")) {
                int scheme = line.indexOf("://");
                if (scheme <= 0) {
                    continue;
                }
                int hash = line.lastIndexOf('#');
                String tag = hash > 0 ? java.net.URLDecoder.decode(line.substring(hash + 1), "UTF-8")
                        : line.substring(0, scheme) + "-" + (outbounds.length() + 1);
                outbounds.put(new JSONObject().put("tag", tag).put("type", line.substring(0, scheme)));
            }
            if (outbounds.length() == 0) {
                throw new IllegalArgumentException("no share links in subscription");
            }
            return new JSONObject().put("outbounds", outbounds).toString();
        } catch (JSONException | java.io.UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** A YAML (or JSON) config becomes {"config": the JSON config, "warnings": [...]}. */
    @Implementation
    protected static String importConfigWithWarnings(String extraYAML) {
        List<JSONObject> nodes = KernelStandIn.parseNodes(extraYAML);
        if (nodes.isEmpty()) {
            throw new IllegalArgumentException("config has no proxy nodes");
        }
        try {
            JSONArray outbounds = new JSONArray();
            JSONArray warnings = new JSONArray();
            for (JSONObject node : nodes) {
                outbounds.put(node);
                if (node.optString("type").isEmpty()) {
                    warnings.put("node " + node.optString("tag") + ": no type given");
                }
            }
            return new JSONObject().put("config", new JSONObject().put("outbounds", outbounds))
                    .put("warnings", warnings).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** No network here: the first server answers with the offset the app set. */
    @Implementation
    protected static String ntpProbe(String server, long timeoutMs) {
        String first = server == null ? "" : server.split(",")[0].trim();
        try {
            if (first.isEmpty()) {
                return new JSONObject().put("ok", false).put("error", "no server").toString();
            }
            return new JSONObject().put("ok", true).put("server", first).put("offsetMs", clockOffsetMs)
                    .put("timeoutMs", timeoutMs).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
