package com.alrotro.mobileclient;

import static com.alrotro.mobileclient.Harness.m;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVpnService;
import unnamed.ConfigCipher;

/** The "alrotro/guard" channel: the device facts, the verdict that blocks every start, the key store. */
@RunWith(RobolectricTestRunner.class)
public class GuardTest {
    private Harness h;
    private MainActivity activity;

    @Before
    public void launch() {
        h = new Harness();
        activity = h.launch();
    }

    @Test
    public void deviceFactsComeBack() {
        Harness.Reply r = h.call("alrotro/guard", "deviceFacts", null);
        assertEquals("success", r.kind);
        Map<?, ?> facts = (Map<?, ?>) r.value;
        for (String key : new String[]{"tracerPid", "debuggerConnected", "fridaMaps", "fridaThreads", "xposed",
                "debuggable", "apkPath", "pmCertSha256", "emulator", "captureApp", "otherVpn", "userCa", "wifiProxy"}) {
            assertTrue(key, facts.containsKey(key));
        }
        assertTrue(facts.get("tracerPid") instanceof Integer);
        assertEquals(Boolean.FALSE, facts.get("debuggable"));
        assertTrue(facts.get("pmCertSha256") instanceof List);
        assertEquals(Boolean.FALSE, facts.get("otherVpn"));
    }

    @Test
    public void trueVerdictBlocksEveryStartAndEndsWhatIsPending() throws Exception {
        // A config URL test has results, and a start waits for the user's VPN consent.
        h.call("alrotro/native", "urltestConfigStart", m("config", "{\"outbounds\":[{\"tag\":\"a\",\"type\":\"vless\"}]}"));
        assertTrue(((String) h.call("alrotro/native", "urltestConfigResults", null).value).contains("\"a\""));
        ShadowVpnService.setPrepareResult(new Intent().setClassName("com.android.vpndialogs", "com.android.vpndialogs.Held"));
        Harness.Reply pending = h.send("alrotro/native", "start", m("config", "{}", "reason", "user"));
        assertNull(pending.kind);

        assertEquals(Boolean.TRUE, h.call("alrotro/guard", "setVerdict", m("blocked", true)).value);
        assertEquals("client_guard_blocked", pending.code);
        MainActivity.singleThreadExecutor.submit(() -> { }).get();
        assertEquals("{}", h.call("alrotro/native", "urltestConfigResults", null).value);

        // Consent given late finds the request answered (the harness throws on a second answer);
        // later starts, and a bad verdict call, change nothing.
        activity.onActivityResult(28673, Activity.RESULT_OK, null);
        assertEquals("client_guard_blocked", h.call("alrotro/native", "start", m("config", "{}")).code);
        assertEquals("invalid_argument", h.call("alrotro/guard", "setVerdict", m("blocked", "no")).code);
        assertEquals("client_guard_blocked", h.call("alrotro/native", "prepare", null).code);
        assertEquals(0, h.count("system: start service"));

        // The Dart side's FALSE verdict lets a start through.
        ShadowVpnService.setPrepareResult(null);
        h.call("alrotro/guard", "setVerdict", m("blocked", false));
        assertEquals(Boolean.TRUE, h.call("alrotro/native", "start", m("config", "{}")).value);
        assertEquals(1, h.count("system: start service"));
    }

    @Test
    public void keyIsStoredEncryptedReadBackAndDeleted() throws Exception {
        byte[] key = new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16};
        assertEquals(Boolean.TRUE, h.call("alrotro/guard", "writeKey", m("alias", "node", "bytes", key)).value);
        File file = ConfigCipher.keyFile(activity, "node");
        String stored = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(stored.startsWith("ENC1."));
        assertFalse(stored.contains(Base64.getEncoder().encodeToString(key)));

        assertArrayEquals(key, (byte[]) h.call("alrotro/guard", "readKey", m("alias", "node")).value);
        assertEquals(Boolean.TRUE, h.call("alrotro/guard", "deleteKey", m("alias", "node")).value);
        assertFalse(file.exists());
        Harness.Reply gone = h.call("alrotro/guard", "readKey", m("alias", "node"));
        assertEquals("success", gone.kind);
        assertNull(gone.value);
    }

    @Test
    public void badKeyFilesAndCallsAreRefused() throws Exception {
        File file = ConfigCipher.keyFile(activity, "node");
        Files.write(file.toPath(), "AQID".getBytes(StandardCharsets.UTF_8));
        Harness.Reply plain = h.call("alrotro/guard", "readKey", m("alias", "node"));
        assertEquals("platform_error", plain.code);
        assertTrue(plain.message, plain.message.contains("\u683c\u5f0f\u4e0d\u5bf9"));

        h.call("alrotro/guard", "writeKey", m("alias", "node", "bytes", new byte[]{7, 7, 7}));
        String stored = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
        byte[] sealed = Base64.getDecoder().decode(stored.substring(5));
        sealed[sealed.length - 1] ^= 1;
        Files.write(file.toPath(), ("ENC1." + Base64.getEncoder().encodeToString(sealed)).getBytes(StandardCharsets.UTF_8));
        Harness.Reply tampered = h.call("alrotro/guard", "readKey", m("alias", "node"));
        assertEquals("platform_error", tampered.code);
        assertTrue(tampered.message, tampered.message.contains("\u89e3\u4e0d\u5f00"));

        Harness.Reply empty = h.call("alrotro/guard", "writeKey", m("alias", "node", "bytes", new byte[0]));
        assertEquals("platform_error", empty.code);
        assertTrue(file.exists());
        assertEquals("invalid_argument", h.call("alrotro/guard", "writeKey", m("alias", "../node", "bytes", new byte[]{1})).code);
        assertEquals("invalid_argument", h.call("alrotro/guard", "deleteKey", m("alias", "..")).code);
        assertTrue(file.exists());
    }
}
