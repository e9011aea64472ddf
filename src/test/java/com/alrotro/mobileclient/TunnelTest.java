package com.alrotro.mobileclient;

import static com.alrotro.mobileclient.Harness.m;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import shadows.KernelStandIn;
import shadows.ShadowInstance;
import shadows.ShadowSiloracore;
import shadows.ShadowVpnServiceBuilder;
import unnamed.*;

/** The tunnel jobs of the "alrotro/native" channel, from start to stop, against the kernel stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TunnelTest {
    /**
     * C's testMs of 10000 keeps its URL test in flight long enough to cancel; B's delay of 77 is
     * the value its tests report.
     */
    static final String CFG = "{\"outbounds\":[{\"tag\":\"A\",\"type\":\"vmess\"},{\"tag\":\"B\",\"type\":\"trojan\",\"delay\":77},"
            + "{\"tag\":\"C\",\"type\":\"ss\",\"testMs\":10000}],\"selected\":\"B\"}";
    Harness h;

    @Before
    public void setUp() {
        h = new Harness();
        h.launch();
    }

    @After
    public void tearDown() {
        h.stopTunnel();
    }

    Object call(String method, Object args) {
        Harness.Reply r = h.call("alrotro/native", method, args);
        // The method name labels a failed assertion, so a failing call names itself.
        assertEquals(method, "success", r.kind);
        return r.value;
    }

    @Test
    public void startConnectsInForegroundAndStopDisconnects() {
        assertEquals("connected", h.connect(CFG));
        AlrotroVpnService service = h.service.get();
        // The service runs in the foreground under notification 20816, which stays ongoing while
        // connected.
        assertEquals(20816, shadowOf(service).getLastForegroundNotificationId());
        Notification n = shadowOf(h.app.getSystemService(NotificationManager.class)).getNotification(20816);
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertTrue(h.until(() -> h.lines.contains("to dart: event alrotro/events {\"type\":\"tunnelState\",\"state\":\"connected\"}")));
        // The kernel runs on the tunnel's descriptor, with the config's selected node, and protects through the service.
        KernelStandIn kernel = KernelStandIn.current();
        // The kernel gets the descriptor the builder established, and the tunnel has one IPv4 and
        // one IPv6 address.
        assertEquals(service.tunFd.getFd(), kernel.tunFd);
        assertEquals("[172.18.0.1/30, fdfe:dcba:9876::1/126]", ShadowVpnServiceBuilder.lastEstablished().addresses.toString());
        assertEquals("B", kernel.selected);
        assertNotNull(ShadowSiloracore.protector);
        Map<?, ?> report = (Map<?, ?>) call("statusReport", null);
        assertEquals("connected", report.get("state"));
        assertEquals("B", report.get("activeTag"));
        assertTrue(((Number) report.get("establishedAtMs")).longValue() > 0);

        assertEquals(true, call("stop", m("reason", "user")));
        assertEquals("disconnected", h.awaitState("disconnected"));
        // The short wait lets the close finish before the kernel, protector and notification are
        // checked.
        h.waitMs(200);
        assertTrue(kernel.closed);
        assertNull(ShadowSiloracore.protector);
        assertNull(h.service);
        assertNull(shadowOf(h.app.getSystemService(NotificationManager.class)).getNotification(20816));
        report = (Map<?, ?>) call("statusReport", null);
        assertNull(report.get("establishedAtMs"));
        assertNull(report.get("activeTag"));
    }

    @Test
    public void kernelRefusingTheConfigRecordsTheErrorAndStops() {
        // A config with no outbounds is accepted by start but refused by the kernel, so the
        // service ends and lastError starts with "kernel|".
        assertEquals(true, call("start", m("config", "{\"outbounds\":[]}", "reason", "user")));
        assertEquals("disconnected", h.awaitState("disconnected"));
        h.waitMs(200);
        String error = (String) call("lastError", null);
        assertTrue(error, error.startsWith("kernel|"));
        assertNull(h.service);
        assertNull(AlrotroVpnService.activeService);
        assertNull(ShadowSiloracore.protector);
        assertNull(shadowOf(h.app.getSystemService(NotificationManager.class)).getNotification(20816));
    }

    @Test
    public void guardVerdictArrivingBeforeTheConnectStopsIt() {
        assertEquals("connected", h.connect(CFG));
        // The slow test on C holds the worker, so the second start's connect queues behind it.
        Harness.Reply slow = h.send("alrotro/native", "urltestOne", m("tag", "C"));
        assertTrue(h.until(h::urlTestInFlight));
        // The second start's connect waits on the worker behind the URL test; the verdict comes meanwhile.
        assertEquals(true, call("start", m("config", CFG, "reason", "user")));
        // The override stands for a blocking guard verdict; cancelling the test lets the queued
        // connect run and meet it.
        DeviceIntegrity.debugOverride = Boolean.TRUE;
        assertEquals(true, call("cancelUrlTest", null));
        h.await(slow);
        assertEquals("disconnected", h.awaitState("disconnected"));
        assertTrue(((String) call("lastError", null)).startsWith("client_guard_blocked|"));
        assertTrue(KernelStandIn.current().closed);
        assertNull(AlrotroVpnService.activeService);
    }

    @Test
    public void callsWithoutTunnelAnswerIdle() {
        // With no tunnel each call has an idle answer (null, empty JSON, NO_SERVICE, "" or
        // "idle"), and stop still succeeds.
        assertNull(call("stats", null));
        assertEquals("{}", call("delays", null));
        assertEquals("{}", call("urltest", null));
        assertNull(call("urltestOne", m("tag", "B")));
        assertEquals("{\"delay\":-1,\"reason\":\"NO_SERVICE\"}", call("retestOne", m("tag", "B")));
        assertEquals(true, call("retestOneCancel", null));
        assertEquals(true, call("cancelUrlTest", null));
        assertEquals("", call("exitIP", null));
        assertEquals("idle", call("switchNode", m("tag", "A")));
        assertEquals("idle", call("setMode", m("mode", "global")));
        assertEquals("idle", call("reload", m("config", CFG)));
        assertEquals(true, call("stop", m("reason", "user")));
        assertEquals("disconnected", call("status", null));
    }

    @Test
    public void statsDelaysAndUrlTestComeFromTheKernel() {
        assertEquals("connected", h.connect(CFG));
        h.waitMs(3000);
        // "up,down" in bytes per second, as the stand-in's traffic grows (a sample may be off by one).
        String[] rates = ((String) call("stats", null)).split(",");
        assertEquals(ShadowInstance.UP_RATE, Long.parseLong(rates[0]), 2);
        assertEquals(ShadowInstance.DOWN_RATE, Long.parseLong(rates[1]), 2);
        // Delays stay empty until the first urltest fills them; B then reports its configured 77.
        assertEquals("{}", call("delays", null));
        String all = (String) call("urltest", null);
        assertTrue(all, all.contains("\"B\":77") && all.contains("\"A\":") && all.contains("\"C\":"));
        assertEquals(all, call("delays", null));
        // A fatal kernel error found by the poll ends the tunnel and is kept as a drop.
        KernelStandIn.current().fatal = "boom";
        assertEquals("disconnected", h.awaitState("disconnected"));
        assertEquals("fatal|boom", call("lastError", null));
        assertNull(call("stats", null));
        assertTrue(StatusStore.read(h.app).optBoolean("dropWhileConnected"));
    }

    @Test
    public void singleNodeTestsAndTheirCancels() throws Exception {
        assertEquals("connected", h.connect(CFG));
        assertEquals("{\"delay\":77}", call("urltestOne", m("tag", "B")));
        // An empty tag gives null, an unknown one NOT_FOUND.
        assertNull(call("urltestOne", m("tag", "")));
        assertEquals("{\"delay\":-1,\"reason\":\"NOT_FOUND\"}", call("retestOne", m("tag", "X")));
        String cancelled = "{\"delay\":-1,\"reason\":\"CANCELLED\"}";
        // retestOneCancel ends the test in flight.
        Harness.Reply slow = h.send("alrotro/native", "retestOne", m("tag", "C"));
        assertTrue(h.until(h::urlTestInFlight));
        assertEquals(true, call("retestOneCancel", null));
        assertEquals(cancelled, h.await(slow).value);
        // cancelUrlTest ends the test in flight and turns away the one queued behind it.
        slow = h.send("alrotro/native", "urltestOne", m("tag", "C"));
        assertTrue(h.until(h::urlTestInFlight));
        // A second test on B queues behind C's; one cancelUrlTest ends both with CANCELLED, and a
        // later test on B runs normally.
        Harness.Reply queued = h.send("alrotro/native", "urltestOne", m("tag", "B"));
        assertEquals(true, call("cancelUrlTest", null));
        assertEquals(cancelled, h.await(slow).value);
        assertEquals(cancelled, h.await(queued).value);
        assertEquals("{\"delay\":77}", call("urltestOne", m("tag", "B")));
    }

    static int onNode(String tag) {
        int count = 0;
        for (Object[] conn : KernelStandIn.current().conns) count += tag.equals(conn[1]) ? 1 : 0;
        return count;
    }

    @Test
    public void exitIpFollowsSwitchNode() {
        assertEquals("connected", h.connect(CFG));
        assertEquals("203.0.113.2", call("exitIP", null));
        assertTrue(onNode("B") > 0);
        assertEquals("ok", call("switchNode", m("tag", "A")));
        assertEquals("203.0.113.1", call("exitIP", null));
        assertEquals("A", ((Map<?, ?>) call("statusReport", null)).get("activeTag"));
        // The connections through the old node are closed, the new node's stay.
        assertEquals(0, onNode("B"));
        assertTrue(onNode("A") > 0);
        // An unknown tag fails and leaves A selected.
        assertEquals("fail", call("switchNode", m("tag", "X")));
        assertEquals("A", KernelStandIn.current().selected);
    }

    @Test
    public void setModeAndReload() throws Exception {
        assertEquals("connected", h.connect(CFG));
        // The mode is lowercased, applied and saved as restoreMode; an unknown mode then fails and
        // keeps global.
        assertEquals("ok", call("setMode", m("mode", "Global")));
        assertEquals("global", KernelStandIn.current().mode);
        assertEquals("global", h.app.getSharedPreferences("alrotro_native", 0).getString("restoreMode", null));
        assertEquals("fail", call("setMode", m("mode", "bogus")));
        assertEquals("global", KernelStandIn.current().mode);

        String next = "{\"outbounds\":[{\"tag\":\"D\",\"type\":\"ss\"},{\"tag\":\"E\",\"type\":\"ss\"}],\"selected\":\"E\"}";
        assertEquals("ok", call("reload", m("config", next)));
        assertEquals("E", KernelStandIn.current().selected);
        assertEquals("E", ((Map<?, ?>) call("statusReport", null)).get("activeTag"));
        // A reload stores the config encrypted under the no-backup files, and decrypting it gives
        // back the exact text.
        File stored = new File(h.app.getNoBackupFilesDir(), "native/last_config.enc");
        String saved = new String(Files.readAllBytes(stored.toPath()), "UTF-8");
        assertEquals(next, ConfigCipher.INSTANCE.decrypt(saved, true));
        // A config the kernel refuses changes nothing and is not stored.
        assertEquals("fail:config has no proxy nodes", call("reload", m("config", "{}")));
        assertEquals(saved, new String(Files.readAllBytes(stored.toPath()), "UTF-8"));
        assertEquals("connected", call("status", null));
    }
}
