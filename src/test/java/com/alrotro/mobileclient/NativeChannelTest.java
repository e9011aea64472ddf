/*
 * Drives MainActivity's "alrotro/launch" and "alrotro/native" handlers under Robolectric through a
 * Harness that launches the activity, invokes channel methods and records every message the native
 * side sends back. Each test first launches the activity, then calls methods through call or
 * value, and reads outgoing traffic with toDart. Tests shape the shadow ConnectivityManager
 * (otherVpnUp, h.network) or set ShadowVpnService's prepare result before a start. Loopback UDP,
 * HTTP and TCP servers answer the probes, so nothing leaves the machine. The @After hook stops any
 * tunnel a test started.
 */
package com.alrotro.mobileclient;

import static com.alrotro.mobileclient.Harness.m;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVpnService;
import unnamed.ConfigCipher;

/** The "alrotro/launch" and "alrotro/native" calls besides the tunnel's, as the Dart side makes them. */
@RunWith(RobolectricTestRunner.class)
public class NativeChannelTest {
    /**
     * A minimal config with a single "ss" outbound tagged "a", passed as the start argument
     * wherever the config's content does not matter.
     */
    private static final String CONFIG = "{\"outbounds\":[{\"tag\":\"a\",\"type\":\"ss\"}]}";
    /**
     * JUnit 4 builds a new test instance for each test method, so each test gets its own Harness
     * and its own recorded traffic.
     */
    private final Harness h = new Harness();
    private MainActivity activity;

    @After
    public void stopTunnel() {
        // Runs after each test, so a tunnel started by a start call does not carry over into the
        // next test.
        h.stopTunnel();
    }

    /**
     * The Reply carries kind, code, value and a text form, which tests compare when an error code
     * or the whole reply matters.
     */
    private Harness.Reply call(String method, Object args) {
        return h.call("alrotro/native", method, args);
    }

    /**
     * Only the reply's value. Tests use it when a call is expected to succeed.
     */
    private Object value(String method, Object args) {
        return call(method, args).value;
    }

    /**
     * Each recorded entry has the payload at index 2. Matching index 1 or index 0 lets one filter
     * select by method, as with openUrl, or by channel, as with "alrotro/events". Entries keep the
     * order in which they were recorded.
     */
    private List<Object> toDart(String method) {
        List<Object> sent = new ArrayList<>();
        for (Object[] s : h.toDart) if (method.equals(s[1]) || method.equals(s[0])) sent.add(s[2]);
        return sent;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** Another app's VPN comes up beside the physical networks. */
    private void otherVpnUp() {
        // The new network gets both a legacy NetworkInfo of TYPE_VPN and capabilities with
        // TRANSPORT_VPN, so it reads as a VPN through either API.
        ConnectivityManager cm = h.app.getSystemService(ConnectivityManager.class);
        Network vpn = ShadowNetwork.newInstance(300);
        shadowOf(cm).addNetwork(vpn, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_VPN, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        shadowOf(cm).setNetworkCapabilities(vpn, caps);
    }

    @Test
    public void launchLinkIsHandedOnceThenLaterLinksGoAsOpenUrl() {
        activity = h.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("ALROTRO://import?id=7")));
        // The launch channel does not handle openUrl; openUrl only travels from native code to
        // Dart.
        assertEquals("notImplemented", h.call("alrotro/launch", "openUrl", null).kind);
        // The link comes back with its scheme's upper case unchanged.
        assertEquals("ALROTRO://import?id=7", h.call("alrotro/launch", "takeLaunchUrl", null).value);
        // A second take returns null, so the launch link is handed over only once.
        assertNull(h.call("alrotro/launch", "takeLaunchUrl", null).value);

        // Of the four later links only the sing-box one reaches Dart. The https link, the clash
        // link with a 9000-character query and the intent relaunched from history are all dropped.
        h.link("sing-box://import?url=x");
        h.link("https://example.com/x");
        h.link("clash://install?" + "a".repeat(9000));
        h.activity.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("alrotro://old"))
                .addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY));
        assertEquals(List.of("sing-box://import?url=x"), toDart("openUrl"));
    }

    @Test
    public void linkBeforeTheDartSideAsksIsKeptNewestFirst() {
        activity = h.launch();
        h.link("alrotro://first");
        h.link("clash://second");
        // Nothing is sent while Dart has not asked yet. The second link replaces the first, so
        // takeLaunchUrl returns the newest one.
        assertTrue(toDart("openUrl").isEmpty());
        assertEquals("clash://second", h.call("alrotro/launch", "takeLaunchUrl", null).value);
    }

    @Test
    public void vpnConsentIsAskedOnceAndAnsweredOnce() {
        activity = h.launch();
        // Setting a non-null prepare result makes VpnService.prepare report that consent is still
        // needed.
        Intent held = new Intent().setClassName("com.android.vpndialogs", "com.android.vpndialogs.Held");
        ShadowVpnService.setPrepareResult(held);
        // While consent is missing, a start with reason autoReconnect fails with
        // vpn_prepare_needed.
        assertEquals("vpn_prepare_needed", call("start", m("config", CONFIG, "reason", "autoReconnect")).code);

        // send returns the reply object before it is answered. Its code is filled in once the
        // activity result arrives and the harness settles.
        Harness.Reply first = h.send("alrotro/native", "prepare", null);
        // A second prepare while the first is pending is refused rather than opening another
        // dialog.
        assertEquals("vpn_prepare_in_progress", call("prepare", null).code);
        // The second result finds the request answered (the harness throws on a second answer).
        shadowOf(activity).receiveResult(held, Activity.RESULT_CANCELED, null);
        shadowOf(activity).receiveResult(held, Activity.RESULT_OK, null);
        // Settling delivers the pending reply. The first result, RESULT_CANCELED, decides it, so
        // the first prepare ends as vpn_permission_denied.
        h.settle();
        assertEquals("vpn_permission_denied", first.code);

        // The system's dialog: the harness grants it, and the start goes on to the service.
        ShadowVpnService.setPrepareResult(new Intent().setClassName("com.android.vpndialogs", "com.android.vpndialogs.ConfirmDialog"));
        // Once the grant is given, the start succeeds. The consent marker is stored as "granted"
        // in the "alrotro_native" preferences, and the service is started exactly once with the
        // START action.
        assertEquals(Boolean.TRUE, value("start", m("config", CONFIG)));
        assertEquals("granted", activity.getSharedPreferences("alrotro_native", 0).getString("vpnConsentMarker", null));
        assertEquals(1, h.count("system: start service com.alrotro.mobileclient.START"));

        // With consent recorded, prepare answers true, and the unchanged "activity started" count
        // shows that no dialog was opened.
        int before = h.count("activity started");
        assertEquals(Boolean.TRUE, value("prepare", null));
        assertEquals(before, h.count("activity started"));
    }

    @Test
    public void versionAndNetworkFollowThePhysicalNetwork() {
        activity = h.launch();
        Map<?, ?> version = (Map<?, ?>) value("appVersion", null);
        // appVersion returns a map holding the version name and the numeric version code.
        assertEquals(List.of("1.0.0", 14), List.of(version.get("name"), version.get("code")));
        // On the network the app launches with, isOnCellular is true.
        assertEquals(Boolean.TRUE, value("isOnCellular", null));

        // The device moves to an unmetered Wi-Fi: the network callback reports it to the Dart side.
        h.network("wifi", "wlan0");
        // The shared tail of the JSON: the event adds a leading "type":"network" field, while
        // currentNetwork returns the same fields on their own.
        String now = "\"kind\":\"wifi\",\"iface\":\"wlan0\",\"expensive\":false,\"constrained\":false}";
        List<Object> events = toDart("alrotro/events");
        // Only the newest event counts, because earlier network events may already be in the list.
        assertEquals("{\"type\":\"network\"," + now, Harness.toJson(events.get(events.size() - 1)));
        assertEquals("{" + now, call("currentNetwork", null).toString());
        assertEquals(Boolean.FALSE, value("isOnCellular", null));

        List<?> report = (List<?>) value("environmentReport", null);
        assertTrue(report.contains("network: kind=wifi iface=wlan0 expensive=false constrained=false"));
        // The report lists the VPN permission as "not probed", since this test has made neither a
        // prepare nor a start call.
        assertTrue(report.contains("vpnPermission: not probed"));
    }

    @Test
    public void diagnosticsReadConsentOtherVpnCrashAndKernelLog() throws Exception {
        activity = h.launch();
        otherVpnUp();
        Map<?, ?> preflight = (Map<?, ?>) value("preflight", null);
        // After another app's VPN comes up, preflight reports consent as "notYet" and
        // otherVpnActive as true.
        assertEquals(List.of("notYet", true), List.of(preflight.get("vpnConsent"), preflight.get("otherVpnActive")));

        // An empty string, not an error, when no crash file exists.
        assertEquals("", value("readCrashLog", null));
        // The crash file lives at native/last_crash.txt under the no-backup files directory, and
        // its content is returned verbatim.
        File crash = new File(new File(activity.getNoBackupFilesDir(), "native"), "last_crash.txt");
        Files.write(crash.toPath(), "panic: nil map\n".getBytes(StandardCharsets.UTF_8));
        assertEquals("panic: nil map\n", value("readCrashLog", null));
        assertEquals("", value("neLog", null));

        // A running tunnel: its kernel log is read from the end, at least one byte.
        ShadowVpnService.setPrepareResult(null);
        call("start", m("config", CONFIG));
        // Gives the running tunnel time to write kernel.log before the log is read.
        h.waitMs(2000);
        String log = read(new File(crash.getParentFile(), "kernel.log"));
        // maxBytes 10 returns the last 10 characters of kernel.log as written on disk.
        assertEquals(log.substring(log.length() - 10), value("neLog", m("maxBytes", 10)));
        // A maxBytes of 0 still returns one byte, here the log's final newline.
        assertEquals("\n", value("neLog", m("maxBytes", 0)));
        // While this app's own tunnel runs, otherVpnActive reads false even though the other VPN
        // network is still present.
        assertEquals(Boolean.FALSE, ((Map<?, ?>) value("preflight", null)).get("otherVpnActive"));
        assertTrue(((List<?>) value("environmentReport", null)).contains("vpnPermission: granted (tunnel service running)"));
    }

    @Test
    public void ntpProbeAsksTheServersOverUdp() throws Exception {
        activity = h.launch();
        // The clock offset setter accepts a millisecond value and answers true.
        assertEquals(Boolean.TRUE, value("setClockOffsetMs", m("ms", 1500)));
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        // Binding and then closing a socket yields a loopback port where nothing listens, so
        // requests sent there get no answer.
        int silent;
        try (DatagramSocket closed = new DatagramSocket(0, loopback)) {
            silent = closed.getLocalPort();
        }
        try (DatagramSocket responder = new DatagramSocket(0, loopback)) {
            // An SNTP server whose clock runs 5 s ahead answers one request.
            byte[] request = new byte[64];
            DatagramPacket asked = new DatagramPacket(request, request.length);
            Thread server = new Thread(() -> {
                try {
                    responder.receive(asked);
                    long ms = System.currentTimeMillis() + 5000;
                    // NTP time holds seconds since 1900 in the upper 32 bits (Unix seconds +
                    // 2208988800) and a binary fraction below. For example, 500 ms gives (500 <<
                    // 32) / 1000 = 2^31, which is half a second.
                    long ntp = (ms / 1000 + 2208988800L) << 32 | (ms % 1000 << 32) / 1000;
                    // Byte 0 is 0x1C, meaning leap indicator 0, version 3 and mode 4 (server);
                    // byte 1 is stratum 1. The request's transmit time is echoed as the originate
                    // time at offset 24, and the receive and transmit times carry the clock that
                    // runs 5 s ahead.
                    ByteBuffer reply = ByteBuffer.allocate(48).put(0, (byte) 0x1C).put(1, (byte) 1)
                            .putLong(24, ByteBuffer.wrap(request).getLong(40)).putLong(32, ntp).putLong(40, ntp);
                    responder.send(new DatagramPacket(reply.array(), 48, asked.getSocketAddress()));
                } catch (Exception ignored) {
                }
            });
            server.start();
            // The silent server comes first in the comma-and-space list, so the probe has to time
            // out on it and move on to the responder.
            String servers = "127.0.0.1:" + silent + ", 127.0.0.1:" + responder.getLocalPort();
            JSONObject ntp = new JSONObject((String) value("ntpProbe", m("servers", servers, "timeoutSec", 1)));
            server.join(1000);
            // The client sent a 48-byte request whose first byte is 0x1B, meaning version 3 and
            // mode 3 (client).
            assertEquals(List.of(48, 0x1B), List.of(asked.getLength(), (int) request[0]));
            // The result names the server that answered, and timeoutSec 1 is reported as timeoutMs
            // 1000.
            assertEquals(List.of(true, "127.0.0.1:" + responder.getLocalPort(), 1000L),
                    List.of(ntp.getBoolean("ok"), ntp.getString("server"), ntp.getLong("timeoutMs")));
            // The measured offset must lie within 500 ms of the server's 5000 ms lead, which
            // leaves room for the round trip.
            assertTrue(ntp.toString(), Math.abs(ntp.getLong("offsetMs") - 5000) < 500);
        }
        // When only the silent server is listed, or no arguments are given, the result is still
        // JSON, with ok set to false.
        assertFalse(new JSONObject((String) value("ntpProbe", m("servers", "127.0.0.1:" + silent, "timeoutSec", 1))).getBoolean("ok"));
        assertFalse(new JSONObject((String) value("ntpProbe", null)).getBoolean("ok"));
    }

    @Test
    public void kernelCallsForConfigsAndUrlTests() throws Exception {
        activity = h.launch();
        String sub = (String) value("parseSubscription", m("text", "vmess://x#Tokyo%201\ntrojan://y#Osaka"));
        // Two share links on separate lines give two outbounds.
        assertEquals(2, new JSONObject(sub).getJSONArray("outbounds").length());
        // Without text, the call fails with kernel_error and the message "no share links in
        // subscription".
        assertEquals("error kernel_error: no share links in subscription", call("parseSubscription", null).toString());
        JSONObject imported = new JSONObject((String) value("importConfigWithWarnings",
                m("payload", "proxies:\n  - name: a\n    type: ss\n  - name: b\n")));
        // The YAML's second proxy has only a name, and the import returns one warning alongside
        // the config.
        assertEquals(1, imported.getJSONArray("warnings").length());

        // The start call replies with null. The delays written in the config come back as the
        // results: a is 50 and b is -1.
        assertEquals("null", call("urltestConfigStart", m("config",
                "{\"outbounds\":[{\"tag\":\"a\",\"type\":\"ss\",\"delay\":50},{\"tag\":\"b\",\"type\":\"ss\",\"delay\":-1}]}")).toString());
        assertEquals(Boolean.TRUE, value("urltestConfigDone", null));
        assertEquals("{\"a\":50,\"b\":-1}", value("urltestConfigResults", null));
        // The reasons mention outbound b, the one with delay -1.
        assertTrue(((String) value("urltestConfigReasons", null)).contains("\"b\""));
        call("setUrlTestMode", m("mode", "fast"));
        call("setUrlTestTargets", m("targets", "http://127.0.0.1/a"));
        assertEquals(Boolean.TRUE, value("setUrlTestOnCellular", m("on", true)));
        // The setup echoes the mode, the targets and the cellular flag. Slashes appear escaped, as
        // org.json writes them.
        assertEquals("{\"mode\":\"fast\",\"targets\":[\"http:\\/\\/127.0.0.1\\/a\"],\"onCellular\":true}", value("urltestSetup", null));
    }

    @Test
    public void restoreConfigIsStoredEncryptedAndModeOnlyWhenKnown() throws Exception {
        activity = h.launch();
        String config = "{\"outbounds\":[{\"tag\":\"secret-node\",\"type\":\"ss\"}]}";
        assertEquals(Boolean.TRUE, value("saveRestoreConfig", m("config", config)));
        File file = new File(new File(activity.getNoBackupFilesDir(), "native"), "last_config.enc");
        String stored = read(file);
        // The stored file starts with "ENC1." and does not contain the outbound tag in readable
        // form. ConfigCipher decrypts it back to the exact input.
        assertTrue(stored.startsWith("ENC1."));
        assertFalse(stored.contains("secret-node"));
        assertEquals(config, ConfigCipher.INSTANCE.decrypt(stored, true));
        // Saving an empty config deletes the stored file.
        call("saveRestoreConfig", m("config", ""));
        assertFalse(file.exists());

        // "fast" is not accepted as a restore mode, so nothing is stored. " Global " is trimmed
        // and lower-cased to "global".
        call("setRestoreMode", m("mode", "fast"));
        assertNull(activity.getSharedPreferences("alrotro_native", 0).getString("restoreMode", null));
        assertEquals(Boolean.TRUE, value("setRestoreMode", m("mode", " Global ")));
        assertEquals("global", activity.getSharedPreferences("alrotro_native", 0).getString("restoreMode", null));
    }

    @Test
    public void ruleSetsAndDirectoriesStayInTheirFolders() throws Exception {
        activity = h.launch();
        File rulesets = new File((String) value("rulesetDir", null));
        assertEquals(Boolean.TRUE, value("writeRuleSet", m("name", "geoip-cn.srs", "bytes", new byte[]{65, 66})));
        assertEquals("AB", read(new File(rulesets, "geoip-cn.srs")));
        // A name containing a slash, or one starting with "..", is refused, and only the valid
        // file ends up in the folder.
        assertEquals(Boolean.FALSE, value("writeRuleSet", m("name", "sub/geo.srs", "bytes", new byte[]{1})));
        assertEquals(Boolean.FALSE, value("writeRuleSet", m("name", "..geo.srs", "bytes", new byte[]{1})));
        assertEquals(List.of("geoip-cn.srs"), List.of(rulesets.list()));

        Map<?, ?> dirs = (Map<?, ?>) value("directories", null);
        // The support directory is the rule-set folder's parent, the logs path already exists as a
        // directory, and the cache path is cache/export.
        assertEquals(rulesets.getParent(), dirs.get("support"));
        assertTrue(new File((String) dirs.get("logs")).isDirectory());
        assertEquals(new File(activity.getCacheDir(), "export").getPath(), dirs.get("cache"));
    }

    @Test
    public void shareExportSharesOnlyExportFilesThroughTheProvider() throws Exception {
        activity = h.launch();
        File folder = new File(new File(activity.getCacheDir(), "export"), "DiagnosticLog");
        folder.mkdirs();
        File diag = new File(folder, "diag-1.txt");
        Files.write(diag.toPath(), "log text".getBytes(StandardCharsets.UTF_8));
        // A copy of the file sits in the export root, so the first path below resolves to a real
        // file even though it is refused.
        Files.copy(diag.toPath(), new File(folder.getParentFile(), "diag-1.txt").toPath());
        Files.write(new File(folder, "diag.sh").toPath(), new byte[]{1});
        // A path whose ".." segments lead back out of DiagnosticLog is refused with
        // export_missing.
        assertEquals("export_missing", call("shareExport", m("path", folder + "/../DiagnosticLog/../diag-1.txt")).code);
        // The diag.sh file in the same folder is refused too, and so is a call without arguments.
        assertEquals("export_missing", call("shareExport", m("path", folder + "/diag.sh")).code);
        assertEquals("export_missing", call("shareExport", null).code);

        assertEquals(Boolean.TRUE, h.send("alrotro/native", "shareExport", m("path", diag.getPath()), null).value);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser carries FLAG_GRANT_READ_URI_PERMISSION, so the app that receives the share
        // can read the URI.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue((chooser.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        // The file is shared as a content URI under the "export" path of the app's provider, not
        // as a file path, and the same URI is also set as the clip data.
        assertEquals("content://com.alrotro.mobileclient.export/export/DiagnosticLog/diag-1.txt", uri.toString());
        assertEquals(uri, send.getClipData().getItemAt(0).getUri());
        // Reading the URI through the content resolver returns the file's bytes.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertEquals("log text", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void physicalProbeChecksDnsHttpAndTcpOnThisMachine() throws Exception {
        activity = h.launch();
        // Arguments that are not a map give null.
        assertNull(value("physicalProbe", "not a map"));
        Map<String, Object> probe = m("dnsHost", "localhost", "expectBody", "pong",
                "dnsTimeoutMs", 1000, "httpTimeoutMs", 1000, "tcpTimeoutMs", 1000, "maxBodyBytes", 64);
        // The probe is still null before httpUrl and tcpTargets are added.
        assertNull(value("physicalProbe", probe));

        // Every path on this server answers 200 with the 4-byte body "pong".
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write("pong".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        server.start();
        try (ServerSocket tcp = new ServerSocket(0, 1, server.getAddress().getAddress())) {
            probe.put("httpUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/ping");
            // The second target has a host but no port.
            probe.put("tcpTargets", List.of(m("host", "127.0.0.1", "port", tcp.getLocalPort()), m("host", "x")));
            // No physical network with internet: the probe has nothing to bind to.
            assertNull(value("physicalProbe", probe));

            // Another app's VPN is up: the probe takes the default route.
            otherVpnUp();
            // When the body matches, TCP is skipped: tcp is null and the diag line reads
            // tcp=skipped. The route is "default" because the probe found no physical network to
            // bind to.
            assertEquals("{\"dns\":\"ok\",\"http\":{\"status\":200,\"bodyMatched\":true,\"location\":null},\"tcp\":null,"
                    + "\"diag\":[\"route=default\",\"dns=ok\",\"http=200 matched=true redirect=none\",\"tcp=skipped\"]}",
                    call("physicalProbe", probe).toString());
            // With a body that does not match, the TCP check runs and reports the first target
            // that connects.
            probe.put("expectBody", "other");
            assertEquals("ok 127.0.0.1:" + tcp.getLocalPort(), ((Map<?, ?>) value("physicalProbe", probe)).get("tcp"));

            // The device's Wi-Fi alone: the probe binds to it, its DNS and HTTP go through the network.
            h.network("wifi", "wlan0");
            probe.put("expectBody", "pong");
            // Bound to the Wi-Fi network, the diag lines read route=bound and end with that
            // network's captive and validated flags.
            assertEquals(List.of("route=bound", "dns=ok", "http=200 matched=true redirect=none", "tcp=skipped",
                    "flags captive=false validated=false"), ((Map<?, ?>) value("physicalProbe", probe)).get("diag"));
        } finally {
            // Stops the HTTP server even when an assertion fails, so its port does not stay open
            // after the test.
            server.stop(0);
        }
    }
}
