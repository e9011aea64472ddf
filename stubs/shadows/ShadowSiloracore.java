// Stand-in for the Go kernel behind Siloracore's native functions (a Robolectric shadow): it keeps what the app sets and answers from the config it is handed.
package shadows;

import io.alrotro.core.siloracore.Instance;
import io.alrotro.core.siloracore.Protector;
import io.alrotro.core.siloracore.Siloracore;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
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

    /** The stand-in's probes read the host's clock, so it is not kept. */
    @Implementation
    protected static void setClockOffsetMs(long ms) {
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
                text = new String(android.util.Base64.decode(text, android.util.Base64.DEFAULT), "UTF-8");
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

    /**
     * SNTP over UDP: the servers (comma-separated, host or host:port, port 123 by default) are
     * asked in turn, each within timeoutMs; the first reply gives the offset of its clock from ours.
     */
    @Implementation
    protected static String ntpProbe(String server, long timeoutMs) {
        try {
            JSONObject result = new JSONObject().put("timeoutMs", timeoutMs);
            for (String item : (server == null ? "" : server).split(",")) {
                String entry = item.trim();
                if (entry.isEmpty()) {
                    continue;
                }
                int colon = entry.lastIndexOf(':');
                boolean hasPort = colon > 0 && entry.indexOf(':') == colon; // a bare IPv6 address has more colons
                try (DatagramSocket socket = new DatagramSocket()) {
                    socket.setSoTimeout((int) Math.max(1, timeoutMs));
                    long sent = System.currentTimeMillis();
                    ByteBuffer request = ByteBuffer.allocate(48).put(0, (byte) 0x1B).putLong(40, toNtp(sent)); // version 3, client
                    socket.send(new DatagramPacket(request.array(), 48, InetAddress.getByName(hasPort ? entry.substring(0, colon) : entry),
                            hasPort ? Integer.parseInt(entry.substring(colon + 1)) : 123));
                    ByteBuffer reply = ByteBuffer.allocate(48);
                    DatagramPacket answer = new DatagramPacket(reply.array(), 48);
                    socket.receive(answer);
                    long received = System.currentTimeMillis();
                    // a server's reply to this request (mode 4) carries its transmit time as the origin
                    if (answer.getLength() < 48 || (reply.get(0) & 7) != 4 || reply.getLong(24) != request.getLong(40)) {
                        continue;
                    }
                    long offset = (fromNtp(reply.getLong(32)) - sent + fromNtp(reply.getLong(40)) - received) / 2;
                    return result.put("ok", true).put("server", entry).put("offsetMs", offset).toString();
                } catch (IOException | RuntimeException e) {
                    // no answer from this server: the next one is asked
                }
            }
            return result.put("ok", false).put("error", "no server answered").toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /** Unix ms as an NTP timestamp: seconds since 1900, then a 32-bit fraction. */
    private static long toNtp(long ms) {
        return (ms / 1000 + 2208988800L) << 32 | (ms % 1000 << 32) / 1000;
    }

    /** An NTP timestamp as Unix ms. */
    private static long fromNtp(long ntp) {
        return ((ntp >>> 32) - 2208988800L) * 1000 + ((ntp & 0xFFFFFFFFL) * 1000 >>> 32);
    }
}
