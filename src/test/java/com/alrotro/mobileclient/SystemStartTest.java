/*
 * Drives AlrotroVpnService through system-initiated starts inside Robolectric via Harness,
 * checking the device-guard verdict, the automatic-start record and its backoff, network and
 * screen events, revoke and an outside stop. Each test begins from setUp, which launches the app,
 * stores CFG as the restore config and makes VpnService.prepare report consent already given.
 * Starts record their times in the alrotro_reconnect_guard preferences, which tests pre-seed
 * through startsAgo to stand for earlier starts. flushWorker orders checks after queued worker
 * jobs, and the KernelStandIn and ShadowSiloracore statics show what reached the kernel.
 */
package com.alrotro.mobileclient;

import static com.alrotro.mobileclient.Harness.m;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVpnService;
import shadows.KernelStandIn;
import shadows.ShadowSiloracore;
import unnamed.*;

/** The tunnel's system starts behind the device guard and the backoff, network changes, screen state, revoke and destroy. */
@RunWith(RobolectricTestRunner.class)
public class SystemStartTest {
    /**
     * Three outbounds with B selected; C's testMs of 60000 keeps a URL test on it in flight long
     * enough for a network change and a cancel to land during it.
     */
    static final String CFG = "{\"outbounds\":[{\"tag\":\"A\",\"type\":\"vmess\"},{\"tag\":\"B\",\"type\":\"trojan\"},"
            + "{\"tag\":\"C\",\"type\":\"ss\",\"testMs\":60000}],\"selected\":\"B\"}";
    Harness h;

    @Before
    public void setUp() {
        h = new Harness();
        h.launch();
        assertEquals(true, h.call("alrotro/native", "saveRestoreConfig", m("config", CFG)).value);
        // A null prepare result makes VpnService.prepare answer null, meaning consent is already
        // granted, so starts need no consent dialog.
        ShadowVpnService.setPrepareResult(null);
    }

    /** What the always-on VPN sends. */
    void systemStart() {
        h.startService("android.net.VpnService");
    }

    /** Answers once the service's worker has run everything queued before it. */
    void flushWorker() {
        h.call("alrotro/native", "urltest", null);
    }

    SharedPreferences guard() {
        return h.app.getSharedPreferences("alrotro_reconnect_guard", 0);
    }

    String startsAgo(int... seconds) {
        StringBuilder sb = new StringBuilder();
        // Each entry is the current time in fractional Unix seconds minus s, comma-joined in
        // argument order; at now = 1000.0 s, startsAgo(5, 3) gives "995.0,997.0".
        for (int s : seconds) sb.append(sb.length() == 0 ? "" : ",").append(System.currentTimeMillis() / 1000.0 - s);
        return sb.toString();
    }

    @Test
    public void appUpdateStartWaitsForTheVerdictThenConnectsTheStoredConfig() {
        h.call("alrotro/native", "setRestoreMode", m("mode", "global"));
        // The marker says an update from 13 to 14 happened just now, so the package-replaced
        // broadcast below is treated as the update's restart.
        h.prefs("FlutterSharedPreferences", m("flutter.alrotro.update.reconnect",
                "{\"at\":" + System.currentTimeMillis() + ",\"from\":13,\"to\":14}"));
        h.broadcast("android.intent.action.MY_PACKAGE_REPLACED", null);
        h.waitMs(1000);
        systemStart(); // the always-on VPN's start joins the wait
        assertNotNull("the starts wait in the foreground", h.service);
        // No kernel yet: the start holds in the foreground until the guard answers.
        assertNull(KernelStandIn.current());
        assertEquals(true, h.call("bridge/guardRestore", "verdict", m("blocked", false)).value);
        assertEquals("connected", h.awaitState("connected"));
        KernelStandIn kernel = KernelStandIn.current();
        assertEquals("B", kernel.selected);
        assertEquals("the saved mode is restored", "global", kernel.mode);
        // A second system start, then 25 s and a worker drain, must keep the same kernel and add
        // no entry, so the start record still holds one time.
        systemStart();
        h.waitMs(25000);
        flushWorker();
        assertSame("the repeat starts leave the tunnel alone", kernel, KernelStandIn.current());
        assertEquals("connected", AlrotroVpnService.currentState);
        assertEquals(1, guard().getString("autoStartsUnixSeconds", "").split(",").length);
    }

    @Test
    public void trueVerdictNoAnswerOrAnAnswerWithoutVerdictRefuses() {
        // Three rounds: a blocking verdict, a reply map without "blocked", and no reply at all,
        // which times out at 8 s (still waiting at 7.9 s, refused by 8.1 s).
        for (Object answer : new Object[]{true, "none", null}) {
            systemStart();
            if (answer != null) h.call("bridge/guardRestore", "verdict", answer.equals("none") ? m() : m("blocked", answer));
            else h.waitMs(7900);
            if (answer == null) assertNotNull("still waiting before 8 s", h.service);
            h.waitMs(answer == null ? 200 : 1000);
            assertNull(answer + " refuses the start", h.service);
            assertEquals("disconnected", AlrotroVpnService.currentState);
            // Each round starts with no integrity override left from the one before.
            DeviceIntegrity.debugOverride = null;
        }
        // This verdict arrives with no start waiting on it.
        h.call("bridge/guardRestore", "verdict", m("blocked", false));
        h.waitMs(1000);
        assertNull("a late verdict starts nothing", h.service);
        assertNull(KernelStandIn.current());
    }

    @Test
    public void fiveAutomaticStartsInTenMinutesSuspendTheNext() {
        DeviceIntegrity.debugOverride = false;
        // Starts 700, 590, 500, 400 and 170 s ago; only the last four fall inside ten minutes, so
        // this start drops the 700 s one and brings the count to five.
        guard().edit().putString("autoStartsUnixSeconds", startsAgo(700, 590, 500, 400, 170)).commit();
        systemStart();
        assertEquals("connected", h.awaitState("connected"));
        assertEquals("the old start is dropped, this one added", 5, guard().getString("autoStartsUnixSeconds", "").split(",").length);
        h.revoke();
        assertEquals("disconnected", h.awaitState("disconnected"));
        KernelStandIn fifth = KernelStandIn.current();
        // Consent is granted again, since the revoke took it back.
        ShadowVpnService.setPrepareResult(null);
        // A sixth start within ten minutes is refused: the kernel stays the fifth start's, and the
        // suspension is kept in the guard and the status store.
        systemStart();
        h.waitMs(1000);
        assertNull(h.service);
        assertSame(fifth, KernelStandIn.current());
        assertTrue(AlrotroVpnService.lastError, AlrotroVpnService.lastError.startsWith("suspended|"));
        assertTrue(guard().getBoolean("suppressed", false));
        assertTrue(StatusStore.read(h.app).optBoolean("autoStartSuppressed"));
    }

    @Test
    public void aStartTooSoonWaitsOutItsBackoffUnrecorded() {
        DeviceIntegrity.debugOverride = false;
        // One start 5 s ago makes this start too soon.
        guard().edit().putString("autoStartsUnixSeconds", startsAgo(5)).commit();
        systemStart();
        h.waitMs(1000);
        // The start waits in connecting with no kernel and is not added to the record.
        assertEquals("connecting", AlrotroVpnService.currentState);
        assertNull(KernelStandIn.current());
        assertEquals(1, guard().getString("autoStartsUnixSeconds", "").split(",").length);
        // 20 s after the last start: as if the wall clock had moved on while the retry waited.
        guard().edit().putString("autoStartsUnixSeconds", startsAgo(25)).commit();
        // Still no kernel 10 s on; the connect comes within the next 5 s and is recorded as the
        // second start.
        h.waitMs(10000);
        assertNull(KernelStandIn.current());
        h.waitMs(5000);
        assertEquals("connected", h.awaitState("connected"));
        assertEquals(2, guard().getString("autoStartsUnixSeconds", "").split(",").length);
    }

    @Test
    public void networkChangesReachTheKernelAndOnlyASettledSwitchResetsIt() {
        assertEquals("connected", h.connect(CFG));
        // On wifi the kernel gets keepalive values 45, 15, 4 and a network marked not expensive.
        h.network("wifi", "wlan0");
        flushWorker();
        assertEquals("wifi", ShadowSiloracore.networkType);
        assertArrayEquals(new long[]{45, 15, 4}, ShadowSiloracore.tcpKeepAlive);
        assertFalse(ShadowSiloracore.networkExpensive);
        // A URL test in flight when the network changes reports NET_CHANGED.
        Harness.Reply test = h.send("alrotro/native", "urltestOne", m("tag", "C"));
        assertTrue(h.until(h::urlTestInFlight));
        // Cellular then straight back to wifi is a flap; the change still reaches the URL test in
        // flight.
        h.network("cellular", "rmnet0");
        h.network("wifi", "wlan0");
        // The cancel ends the kernel's minute-long test at once; the network change still decides its answer.
        h.call("alrotro/native", "cancelUrlTest", null);
        assertEquals("{\"delay\":-1,\"reason\":\"NET_CHANGED\"}", h.await(test).value);
        flushWorker();
        // After 4 s the flap back to wifi has reset nothing, while the same wait after the real
        // switch to cellular below gives one reset.
        h.waitMs(4000);
        flushWorker();
        assertEquals("a flap back resets nothing", 0, KernelStandIn.current().networkChanges);
        h.network("cellular", "rmnet0");
        flushWorker();
        h.waitMs(4000);
        flushWorker();
        assertEquals(1, KernelStandIn.current().networkChanges);
        assertEquals("cellular", ShadowSiloracore.networkType);
        // On cellular the keepalive values are all 0, the network is expensive and URL tests may
        // run on it.
        assertArrayEquals(new long[]{0, 0, 0}, ShadowSiloracore.tcpKeepAlive);
        assertTrue(ShadowSiloracore.urlTestOnCellular && ShadowSiloracore.networkExpensive);
        assertEquals("online", ((Map) h.call("alrotro/native", "statusReport", null).value).get("linkPhase"));
    }

    @Test
    public void anOutageSpanningASleepCountsOnlyTheTimeAwake() throws InterruptedException {
        assertEquals("connected", h.connect(CFG));
        h.network("wifi", "wlan0");
        // The network is lost for 3 s while awake before the screen goes off for 20 s.
        h.network("none", null);
        h.waitMs(3000);
        h.broadcast("android.intent.action.SCREEN_OFF", null);
        h.waitMs(20000);
        // The wake and the network's return reach the worker together, the wake first.
        java.util.concurrent.CountDownLatch held = new java.util.concurrent.CountDownLatch(1);
        // A blocking job holds the worker so the two events below queue behind it and are then
        // handled in the order sent.
        h.service.get().worker.execute(() -> {
            try {
                held.await();
            } catch (InterruptedException ignored) {
            }
        });
        h.broadcast("android.intent.action.SCREEN_ON", null);
        h.network("wifi", "wlan0");
        held.countDown();
        flushWorker();
        h.waitMs(4000);
        flushWorker();
        String log = (String) h.call("alrotro/native", "neLog", null).value;
        assertTrue(log, log.contains("wake after 20s, network unchanged, connections kept"));
        // Only the 3 s awake counts toward the outage, not the 20 s asleep, so no reset follows.
        assertEquals("3 s awake is a short outage", 0, KernelStandIn.current().networkChanges);
    }

    @Test
    public void screenStateSleepsAndWakesAndLanguageRepostsTheNotice() {
        assertEquals("connected", h.connect(CFG));
        h.broadcast("android.intent.action.SCREEN_OFF", null);
        h.waitMs(2000);
        h.broadcast("android.intent.action.SCREEN_ON", null);
        flushWorker();
        assertTrue(h.lines.contains("to dart: event alrotro/events {\"type\":\"wake\"}"));
        // Screen on sends a wake event to the Dart side but does not wake the kernel.
        assertEquals("only idle mode and a clock change wake the kernel", 0, KernelStandIn.current().wakes);
        PowerManager power = h.app.getSystemService(PowerManager.class);
        // Idle mode on, idle mode off and a clock change: three broadcasts that between them wake
        // the kernel twice.
        shadowOf(power).setIsDeviceIdleMode(true);
        h.broadcast("android.os.action.DEVICE_IDLE_MODE_CHANGED", null);
        shadowOf(power).setIsDeviceIdleMode(false);
        h.broadcast("android.os.action.DEVICE_IDLE_MODE_CHANGED", null);
        h.broadcast("android.intent.action.TIME_SET", null);
        flushWorker(); // also behind the stats poll, which would repost the notification
        assertEquals(2, KernelStandIn.current().wakes);
        // The language preference change reposts the notification, whose text then comes in
        // German.
        h.prefs("FlutterSharedPreferences", m("flutter.alrotro.language", "de"));
        h.settle();
        assertTrue(h.lines.get(h.lines.size() - 1), h.lines.get(h.lines.size() - 1).contains("text=Verbunden"));
    }

    @Test
    public void revokeStopsWithoutADropWhileASystemKillRecordsOne() {
        assertEquals("connected", h.connect(CFG));
        // An update reconnect marker, without "from", present when the revoke comes.
        h.prefs("FlutterSharedPreferences", m("flutter.alrotro.update.reconnect",
                "{\"at\":" + System.currentTimeMillis() + ",\"to\":14}"));
        h.revoke();
        assertEquals("disconnected", h.awaitState("disconnected"));
        assertNull(h.service);
        // A revoke closes the kernel, marks consent as revoked, spends the update marker and
        // records no drop time.
        assertTrue(KernelStandIn.current().closed);
        assertTrue(AlrotroVpnService.lastError.startsWith("revoked|"));
        assertEquals("revoked", h.app.getSharedPreferences("alrotro_native", 0).getString("vpnConsentMarker", null));
        assertFalse("the update's marker is spent", h.app.getSharedPreferences("FlutterSharedPreferences", 0).contains("flutter.alrotro.update.reconnect"));
        assertFalse(StatusStore.read(h.app).has("dropAtMs"));
        ShadowVpnService.setPrepareResult(null);
        assertEquals("connected", h.connect(CFG));
        // Stopping the service from outside, unlike a revoke, is recorded as a drop while
        // connected.
        h.app.stopService(new Intent(h.app, AlrotroVpnService.class));
        h.settle();
        assertEquals("disconnected", h.awaitState("disconnected"));
        JSONObject status = StatusStore.read(h.app);
        assertTrue(status.optBoolean("dropWhileConnected"));
        assertTrue(status.optString("dropError").startsWith("dropped|"));
        assertTrue(KernelStandIn.current().closed);
    }
}
