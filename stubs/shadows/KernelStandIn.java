// Stand-in for the Go kernel behind io.alrotro.core.siloracore: the state of one running kernel, built from the config the app hands it.
package shadows;

import android.os.SystemClock;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nodes come from the config: JSON "outbounds" (tag, type) or "proxies" (name, type), or YAML
 * "- name:" entries. A node may carry "delay" (ms the URL test reports, below 0 for a failure) and
 * "testMs" (how long its URL test takes, so a test can be cancelled or overtaken). Without a delay
 * a node answers 40 to 199 ms, fixed per name. Traffic grows with the time since the start; the
 * connections are two through the node selected at the start and one more per switch.
 */
public final class KernelStandIn {
    private static final Map<Integer, KernelStandIn> byRef = new HashMap<>();
    private static final Pattern YAML_NAME = Pattern.compile("^\\s*-\\s*\\{?\\s*name:\\s*[\"']?([^\"',}]+)[\"']?");
    private static final Pattern YAML_TYPE = Pattern.compile("\\btype:\\s*[\"']?([\\w-]+)");
    private static int nextRef = 1;
    private static long nextConn = 1;
    private static volatile KernelStandIn current;

    public final int refnum;
    public final int tunFd;
    public final long startedAt = SystemClock.elapsedRealtime();
    public List<JSONObject> nodes;
    public String selected;
    public String mode = "rule";
    public long cancelGen;
    public boolean closed;
    public int networkChanges;
    public int wakes;
    /** Set by a test to make fatal() report an unrecoverable error. */
    public volatile String fatal = "";
    public final List<Object[]> conns = new ArrayList<>();

    private KernelStandIn(int refnum, String config, int tunFd) {
        this.refnum = refnum;
        this.tunFd = tunFd;
        this.nodes = parseNodes(config);
    }

    public static synchronized KernelStandIn of(int refnum) {
        KernelStandIn kernel = byRef.get(refnum);
        if (kernel == null) {
            throw new IllegalStateException("no kernel object " + refnum);
        }
        return kernel;
    }

    /** The kernel started last (tests look at it). */
    public static KernelStandIn current() {
        return current;
    }

    static synchronized void reset() {
        byRef.clear();
        current = null;
    }

    /** startFD: the config must name at least one node. */
    static synchronized KernelStandIn start(String config, int tunFd) {
        if (tunFd < 0) {
            throw new IllegalArgumentException("invalid tun fd " + tunFd);
        }
        KernelStandIn kernel = new KernelStandIn(nextRef++, config, tunFd);
        if (kernel.nodes.isEmpty()) {
            throw new IllegalArgumentException("config has no proxy nodes");
        }
        byRef.put(kernel.refnum, kernel);
        kernel.selected = kernel.nodes.get(0).optString("tag");
        kernel.openConn();
        kernel.openConn();
        kernel.log("started on fd " + tunFd + " with " + kernel.nodes.size() + " nodes, node " + kernel.selected);
        current = kernel;
        return kernel;
    }

    /** The nodes of a JSON or YAML config, each as {tag, type, delay?, testMs?}. */
    public static List<JSONObject> parseNodes(String config) {
        List<JSONObject> nodes = new ArrayList<>();
        if (config == null) {
            return nodes;
        }
        try {
            JSONObject json = new JSONObject(config);
            JSONArray list = json.optJSONArray("outbounds");
            String key = "tag";
            if (list == null) {
                list = json.optJSONArray("proxies");
                key = "name";
            }
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject entry = list.optJSONObject(i);
                String type = entry == null ? "" : entry.optString("type");
                if (entry == null || entry.optString(key).isEmpty() || type.equals("direct") || type.equals("block")
                        || type.equals("dns") || type.equals("selector") || type.equals("urltest")) {
                    continue;
                }
                JSONObject node = new JSONObject(entry.toString());
                node.put("tag", entry.optString(key));
                nodes.add(node);
            }
            return nodes;
        } catch (JSONException notJson) {
            for (String line : config.split("\n")) {
                Matcher name = YAML_NAME.matcher(line);
                Matcher type = YAML_TYPE.matcher(line);
                try {
                    if (name.find()) {
                        nodes.add(new JSONObject().put("tag", name.group(1).trim()).put("type", ""));
                    }
                    if (type.find() && !nodes.isEmpty()) {
                        nodes.get(nodes.size() - 1).put("type", type.group(1));
                    }
                } catch (JSONException ignored) {
                }
            }
            return nodes;
        }
    }

    /** Appends the line to the log file the app set, if any. */
    public synchronized void log(String line) {
        String text = new Date() + " [kernel] " + line + "\n";
        String file = ShadowSiloracore.logFile;
        if (file != null) {
            try (FileWriter out = new FileWriter(file, true)) {
                out.write(text);
            } catch (IOException ignored) {
            }
        }
    }

    synchronized JSONObject node(String tag) {
        for (JSONObject node : nodes) {
            if (node.optString("tag").equals(tag)) {
                return node;
            }
        }
        return null;
    }

    synchronized int indexOf(String tag) {
        for (int i = 0; i < nodes.size(); i++) {
            if (nodes.get(i).optString("tag").equals(tag)) {
                return i;
            }
        }
        return -1;
    }

    static int delayOf(JSONObject node) {
        if (node.has("delay")) {
            return node.optInt("delay", -1);
        }
        return 40 + Math.floorMod(node.optString("tag").hashCode(), 160);
    }

    synchronized void openConn() {
        conns.add(new Object[]{nextConn++, selected});
    }

    synchronized boolean select(String tag) {
        if (node(tag) == null) {
            return false;
        }
        if (!tag.equals(selected)) {
            selected = tag;
            openConn();
            log("selected node " + tag);
        }
        return true;
    }

    synchronized void reload(String config) {
        List<JSONObject> fresh = parseNodes(config);
        if (fresh.isEmpty()) {
            throw new IllegalArgumentException("config has no proxy nodes");
        }
        nodes = fresh;
        if (node(selected) == null) {
            selected = fresh.get(0).optString("tag");
        }
        log("reloaded: " + fresh.size() + " nodes, node " + selected);
    }

    synchronized String connectionsJson() {
        JSONArray list = new JSONArray();
        try {
            for (Object[] conn : conns) {
                list.put(new JSONObject().put("id", String.valueOf(conn[0]))
                        .put("chains", new JSONArray().put(conn[1])));
            }
            return new JSONObject().put("connections", list).toString();
        } catch (JSONException e) {
            return "{\"connections\":[]}";
        }
    }

    synchronized boolean closeConn(long id) {
        for (Iterator<Object[]> it = conns.iterator(); it.hasNext();) {
            if (((Long) it.next()[0]) == id) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    synchronized void networkChanged() {
        networkChanges++;
        conns.clear();
        log("network change: connections closed");
    }

    /** Bytes since the start at a fixed rate per direction. */
    long traffic(long bytesPerSecond) {
        return bytesPerSecond * Math.max(0L, SystemClock.elapsedRealtime() - startedAt) / 1000L;
    }

    synchronized String urlTestAll() {
        JSONObject result = new JSONObject();
        try {
            for (JSONObject node : nodes) {
                result.put(node.optString("tag"), delayOf(node));
            }
        } catch (JSONException ignored) {
        }
        return result.toString();
    }

    /** One node's test; a cancel after sinceGen (also while it runs) ends it as CANCELLED. */
    synchronized String urlTestOneSince(String tag, long sinceGen) {
        JSONObject node = node(tag);
        if (node == null) {
            return "{\"delay\":-1,\"reason\":\"NOT_FOUND\"}";
        }
        long end = System.currentTimeMillis() + node.optLong("testMs", 0L);
        while (cancelGen <= sinceGen && System.currentTimeMillis() < end) {
            try {
                wait(Math.max(1L, end - System.currentTimeMillis()));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        if (cancelGen > sinceGen) {
            return "{\"delay\":-1,\"reason\":\"CANCELLED\"}";
        }
        int delay = delayOf(node);
        return delay < 0 ? "{\"delay\":-1,\"reason\":\"FAILED\"}" : "{\"delay\":" + delay + "}";
    }

    synchronized void cancelUrlTest() {
        cancelGen++;
        notifyAll();
    }

    /** A documentation address per node, so a switch changes the exit IP. */
    synchronized String exitIP() {
        int index = indexOf(selected);
        return index < 0 ? "" : "203.0.113." + (index + 1);
    }
}
