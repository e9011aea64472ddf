package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * The physical-network probe ("physicalProbe"): DNS, HTTP and TCP, each on the given network, or on
 * the default route when network is null. A failure is reported as the category
 * ByteMatchUtils.classifyError gives its cause chain: a socket the system refuses (EPERM, EACCES)
 * is "denied".
 */
public final class NetworkProbe {
    public final ConnectivityManager connectivityManager;

    public NetworkProbe(Context context) {
        Object service = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.connectivityManager = service instanceof ConnectivityManager ? (ConnectivityManager) service : null;
    }

    public static String failure(Throwable e) {
        return ByteMatchUtils.classifyError(ByteMatchUtils.causeChain(e));
    }

    /** "ok" when the host resolves to at least one address, else the failure's category. */
    public final String probeDns(Network network, ProbeConfig config) {
        try {
            InetAddress[] addresses = network != null ? network.getAllByName(config.dnsHost) : InetAddress.getAllByName(config.dnsHost);
            return addresses != null && addresses.length != 0 ? "ok" : "cannotFindHost";
        } catch (Throwable e) {
            return failure(e);
        }
    }

    /**
     * One GET without following redirects: status, whether the first maxBodyBytes of the body
     * contain expectBody (an empty expectation always matches) and the redirect location; or
     * error.
     */
    public final Map probeHttp(Network network, ProbeConfig config) {
        HttpURLConnection connection = null;
        try {
            URL url = config.httpUrl.toURL();
            connection = (HttpURLConnection) (network != null ? network.openConnection(url) : url.openConnection());
            connection.setInstanceFollowRedirects(false);
            connection.setUseCaches(false);
            connection.setConnectTimeout((int) config.httpTimeoutMs);
            connection.setReadTimeout((int) config.httpTimeoutMs);
            int status = connection.getResponseCode();
            String location = connection.getHeaderField("Location");
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in != null) {
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while (body.size() < config.maxBodyBytes && (read = in.read(buffer, 0, Math.min(buffer.length, config.maxBodyBytes - body.size()))) > 0) {
                        body.write(buffer, 0, read);
                    }
                } finally {
                    in.close();
                }
            }
            String text = new String(body.toByteArray(), StandardCharsets.UTF_8);
            LinkedHashMap result = new LinkedHashMap();
            result.put("status", Integer.valueOf(status));
            result.put("bodyMatched", Boolean.valueOf(config.expectBody.length() == 0 || text.contains(config.expectBody)));
            result.put("location", location);
            return result;
        } catch (Throwable e) {
            LinkedHashMap result = new LinkedHashMap();
            result.put("error", failure(e));
            return result;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Connects to every TCP target at once: "ok host:port" for the first that answers (in list
     * order), else "denied" if any was refused by the system, else "failed" ("none" with no
     * targets).
     */
    public final String probeTcp(ExecutorService executor, final Network network, final ProbeConfig config) {
        List targets = config.tcpTargets;
        if (targets.isEmpty()) {
            return "none";
        }
        ArrayList<Future> futures = new ArrayList<>();
        for (Object item : targets) {
            final KeyValuePair target = (KeyValuePair) item;
            futures.add(executor.submit(() -> {
                Socket socket = null;
                try {
                    socket = network != null ? network.getSocketFactory().createSocket() : new Socket();
                    socket.connect(new InetSocketAddress((String) target.key, ((Number) target.value).intValue()), (int) config.tcpTimeoutMs);
                    return "ok";
                } catch (Throwable e) {
                    return failure(e);
                } finally {
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (Throwable ignored) {
                        }
                    }
                }
            }));
        }
        boolean denied = false;
        long deadline = System.currentTimeMillis() + config.tcpTimeoutMs + 500;
        for (int i = 0; i < futures.size(); i++) {
            Object outcome;
            try {
                outcome = futures.get(i).get(Math.max(0L, deadline - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
            } catch (Throwable e) {
                futures.get(i).cancel(true);
                outcome = "timedOut";
            }
            if ("ok".equals(outcome)) {
                KeyValuePair target = (KeyValuePair) targets.get(i);
                return "ok " + target.key + ":" + target.value;
            }
            if ("denied".equals(outcome)) {
                denied = true;
            }
        }
        return denied ? "denied" : "failed";
    }
}
