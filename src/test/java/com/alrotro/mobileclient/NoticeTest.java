/*
 * Drives the notice method channel and the reminder, boot and package-replaced broadcasts through
 * a launched Harness under Robolectric. Each test checks the outcome in three places: the log
 * lines the harness records for posted and cancelled notifications, the alarms held by the shadow
 * AlarmManager, and the reminder list stored in the alrotro_notice preferences. Times are written
 * as offsets from the field now through at(), and alarms() subtracts now again, so assertions read
 * as offsets such as 5000 ms rather than absolute clock values.
 */
package com.alrotro.mobileclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowVpnService;

/** The notice channel and NoticeReceiver: reminders and their alarms, tunnel notices, permission, boot, app update. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    /**
     * Built and launched in setUp before every test, so each test starts with no alarms, stored
     * reminders or log lines from another test.
     */
    private Harness h;
    /** The wall clock when the test began: alarm times are given and read from it. */
    private final long now = System.currentTimeMillis();

    @Before
    public void setUp() {
        h = new Harness();
        h.launch();
    }

    /** The wall-clock time ms after the test began. */
    private long at(long ms) {
        return now + ms;
    }

    /**
     * The JSON text becomes the argument object through Harness.fromJson; the Reply's value holds
     * what the native side answered.
     */
    private Harness.Reply call(String method, String json) {
        return h.call("alrotro/notice", method, Harness.fromJson(json));
    }

    /** The reminder id and trigger time (from the test's beginning) of each alarm set, sorted. */
    private List<String> alarms() {
        List<String> out = new ArrayList<>();
        // Each alarm's PendingIntent keeps the Intent it wraps: its id extra names the reminder,
        // and triggerAtTime minus now gives the offset, so a reminder scheduled at at(60000) reads
        // subscription.expiry@60000.
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(h.app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            out.add(shadowOf(a.operation).getSavedIntent().getStringExtra("id") + "@" + (a.triggerAtTime - now));
        }
        // Sorting makes the comparison independent of the order the alarm manager lists alarms in;
        // as strings, subscription.expiry.7d sorts before subscription.expiry@70000 because '.'
        // sorts before '@'.
        Collections.sort(out);
        return out;
    }

    private String text(Locale locale, int res, Object... args) {
        // Copies the app configuration and swaps only the locale, so the expected string comes
        // from the same resources in the chosen language without changing the app's own
        // configuration.
        Configuration c = new Configuration(h.app.getResources().getConfiguration());
        c.setLocale(locale);
        return h.app.createConfigurationContext(c).getString(res, args);
    }

    private void notificationsEnabled(boolean on) {
        // Sets the value the shadow NotificationManager reports from areNotificationsEnabled.
        shadowOf(h.app.getSystemService(NotificationManager.class)).setNotificationsEnabled(on);
    }

    private String stored() {
        // Gives the raw JSON text of the stored list, or null when nothing has been stored yet.
        return h.app.getSharedPreferences("alrotro_notice", 0).getString("reminders", null);
    }

    @Test
    public void scheduleKeepsExpiryRemindersAndEachAlarmPostsOnce() {
        // Three reminders go in: two with subscription.expiry ids and one promo, which gets
        // neither an alarm nor a place in storage.
        assertEquals(Boolean.TRUE, call("schedule", "{\"reminders\":["
                + "{\"id\":\"subscription.expiry.3d\",\"title\":\"Expires soon\",\"body\":\"3 days left\",\"fireAtMs\":" + at(5000) + "},"
                + "{\"id\":\"subscription.expiry\",\"title\":\"Expires\",\"body\":\"today\",\"fireAtMs\":" + at(60000) + ",\"expireAtMs\":" + at(90000) + "},"
                + "{\"id\":\"promo.1\",\"title\":\"Promo\",\"body\":\"x\",\"fireAtMs\":" + at(5000) + "}]}").value);
        assertEquals(List.of("subscription.expiry.3d@5000", "subscription.expiry@60000"), alarms());
        assertFalse(stored().contains("promo.1"));

        // Six seconds passes the 5000 ms trigger of the 3d reminder but not the 60000 ms one, so
        // one notice posts and that alarm leaves the list.
        h.waitMs(6000);
        assertTrue(h.lines.contains("notification posted: id=20832 tag=subscription.expiry.3d channel=alrotro_expiry title=Expires soon text=3 days left"));
        assertEquals(List.of("subscription.expiry@60000"), alarms());
        // The fired reminder was consumed: its broadcast again posts nothing.
        h.app.getSystemService(NotificationManager.class).cancelAll();
        // The count covers log lines, not live notifications, so staying at 1 after the replayed
        // broadcast means no second post line was written.
        h.broadcast("com.alrotro.mobileclient.NOTICE_REMINDER", Map.of("id", "subscription.expiry.3d"));
        assertEquals(1, h.count("notification posted: id=20832 tag=subscription.expiry.3d"));

        // A new list cancels the alarms of stored ids it no longer has.
        call("schedule", "{\"reminders\":[{\"id\":\"subscription.expiry.1d\",\"fireAtMs\":" + at(120000) + "}]}");
        assertEquals(List.of("subscription.expiry.1d@120000"), alarms());
        // With notifications off the reminder is consumed without a notice.
        notificationsEnabled(false);
        // 120000 ms reaches the 1d reminder's trigger: the alarm fires, nothing posts, and both
        // storage and the alarm list end empty.
        h.waitMs(120000);
        assertEquals(0, h.count("notification posted: id=20832 tag=subscription.expiry.1d"));
        assertEquals("[]", stored());
        assertEquals(List.of(), alarms());
    }

    @Test
    public void tunnelNoticesPostAndCancelByTag() {
        // The tunnel.alert notice lands on the tunnel alert channel under id 20833, the one tagged
        // other on the expiry channel under 20832.
        call("show", "{\"id\":\"tunnel.alert\",\"title\":\"Alert\",\"body\":\"broken\"}");
        call("show", "{\"id\":\"other\",\"title\":\"Other\",\"body\":\"b\"}");
        assertTrue(h.lines.contains("notification posted: id=20833 tag=tunnel.alert channel=alrotro_tunnel_alert title=Alert text=broken"));
        assertTrue(h.lines.contains("notification posted: id=20832 tag=other channel=alrotro_expiry title=Other text=b"));

        // The app's own notices speak the language the Dart side chose.
        h.prefs("FlutterSharedPreferences", Map.of("flutter.alrotro.language", "de"));
        // The expected title and text are read through text() in German, so the assertion follows
        // whatever the German resources hold.
        assertEquals(Boolean.TRUE, call("postReconnectPaused", "{}").value);
        assertTrue(h.lines.contains("notification posted: id=20833 tag=tunnel.reconnect channel=alrotro_tunnel_alert title="
                + text(Locale.GERMAN, R.string.notice_reconnect_paused_title) + " text=" + text(Locale.GERMAN, R.string.notice_reconnect_paused_text)));

        // A lost tunnel sets the "connection lost" alarm, a user's stop does not; the notice posts only
        // while the app is in the background.
        h.connect(SystemStartTest.CFG);
        // Revoked before any background call: no tunnel.down notice follows even after a second.
        h.revoke();
        h.waitMs(1000);
        assertEquals(0, h.count("notification posted: id=20833 tag=tunnel.down"));
        h.connect(SystemStartTest.CFG);
        h.background();
        h.call("alrotro/native", "stop", Map.of("reason", "user"));
        h.awaitState("disconnected");
        h.waitMs(1000);
        assertEquals(0, h.count("notification posted: id=20833 tag=tunnel.down"));
        // No foreground call comes between this connect and the background call above, and this
        // revocation posts the single tunnel.down notice.
        h.connect(SystemStartTest.CFG);
        h.revoke();
        h.waitMs(1000);
        assertEquals(1, h.count("notification posted: id=20833 tag=tunnel.down"));

        // All three tunnel tags are cancelled under id 20833, while the notice tagged other under
        // 20832 stays.
        call("clearTunnelAlerts", "{}");
        for (String tag : new String[]{"tunnel.alert", "tunnel.down", "tunnel.reconnect"}) {
            assertTrue(tag, h.lines.contains("notification cancelled: id=20833 tag=" + tag));
        }
        assertFalse(h.lines.contains("notification cancelled: id=20832 tag=other"));

        notificationsEnabled(false);
        // With notifications off the reconnect notice is not posted: the count stays at the one
        // from the German post.
        call("postReconnectPaused", "{}");
        assertEquals(1, h.count("notification posted: id=20833 tag=tunnel.reconnect"));
    }

    @Test
    public void permissionAnswersPerGrantAndAskedFlag() {
        // Asked before without a rationale to show: the system would show no dialog.
        h.prefs("alrotro_native", Map.of("notificationPermissionAsked", true));
        // With the stored asked flag, the state reads denied and requestPermission answers false
        // without reaching the system, as the absent grant line shows.
        assertEquals("denied", call("permission", "{}").value);
        assertEquals(Boolean.FALSE, call("requestPermission", "{}").value);
        assertEquals(0, h.count("system: permissions granted"));

        // Clearing the native preferences drops the asked flag, so the state falls back to
        // notDetermined and the request reaches the system, which the harness grants.
        h.app.getSharedPreferences("alrotro_native", 0).edit().clear().commit();
        assertEquals("notDetermined", call("permission", "{}").value);
        assertEquals(Boolean.TRUE, call("requestPermission", "{}").value);
        assertEquals(1, h.count("system: permissions granted"));
        assertEquals("granted", call("permission", "{}").value);

        // Granted but turned off in the settings.
        notificationsEnabled(false);
        assertEquals("denied", call("permission", "{}").value);
        assertEquals(Boolean.FALSE, call("requestPermission", "{}").value);
    }

    @Test
    public void bootSetsStoredAlarmsAgain() {
        // The list is written straight into preferences, bypassing schedule, so no alarm exists
        // until the boot broadcast reads it back.
        h.prefs("alrotro_notice", Map.of("reminders", "[{\"id\":\"subscription.expiry\",\"fireAtMs\":" + at(70000) + "},"
                + "{\"id\":\"subscription.expiry.7d\",\"fireAtMs\":" + at(50000) + "}]"));
        assertEquals(List.of(), alarms());
        h.broadcast("android.intent.action.BOOT_COMPLETED", null);
        assertEquals(List.of("subscription.expiry.7d@50000", "subscription.expiry@70000"), alarms());
    }

    @Test
    public void packageReplacedRestartsTunnelAndAnnouncesOnlyWhenFresh() {
        Context app = h.app;
        // Makes VpnService.prepare return null, meaning the VPN is already permitted, so starting
        // the tunnel needs no consent intent.
        ShadowVpnService.setPrepareResult(null);
        // A marker for another build, then a stale one, start nothing; a stale stamp is dropped unannounced.
        h.prefs("FlutterSharedPreferences", Map.of("flutter.alrotro.update.reconnect", "{\"at\":" + now + ",\"from\":13,\"to\":15}"));
        h.prefs("alrotro_update", Map.of("launchAfterUpdateAt", now - 180000));
        h.prefs("alrotro_notice", Map.of("reminders", "[{\"id\":\"subscription.expiry\",\"fireAtMs\":" + at(70000) + "}]"));
        h.broadcast("android.intent.action.MY_PACKAGE_REPLACED", null);
        // The second marker names to 14 but was set 660000 ms (eleven minutes) before now and has
        // no from.
        h.prefs("FlutterSharedPreferences", Map.of("flutter.alrotro.update.reconnect", "{\"at\":" + (now - 660000) + ",\"to\":14}"));
        h.broadcast("android.intent.action.MY_PACKAGE_REPLACED", null);
        h.waitMs(3500);
        assertNull(h.service);
        assertEquals(0, h.count("notification posted: id=20834"));
        assertFalse(app.getSharedPreferences("alrotro_update", 0).contains("launchAfterUpdateAt"));
        // Package-replaced broadcasts set the stored reminder's alarm again even when no tunnel
        // starts.
        assertEquals(List.of("subscription.expiry@70000"), alarms());

        h.prefs("FlutterSharedPreferences", Map.of("flutter.alrotro.update.reconnect", "{\"at\":" + now + ",\"from\":13,\"to\":14}"));
        h.prefs("alrotro_update", Map.of("launchAfterUpdateAt", now));
        h.broadcast("android.intent.action.MY_PACKAGE_REPLACED", null);
        // A current marker and a fresh stamp start the tunnel service at once, with the cause
        // appUpdated, while the update notice is not yet posted.
        assertNotNull(h.service);
        assertEquals("appUpdated", h.service.get().startCause);
        assertEquals(0, h.count("notification posted: id=20834"));
        // Three seconds later the notice posts with the English strings, its text filled with
        // 1.0.0, and the stamp is removed.
        h.waitMs(3000);
        assertTrue(h.lines.contains("notification posted: id=20834 tag=app.updated channel=alrotro_tunnel_alert title="
                + text(Locale.US, R.string.notice_app_updated_title) + " text=" + text(Locale.US, R.string.notice_app_updated_text, "1.0.0")));
        assertFalse(app.getSharedPreferences("alrotro_update", 0).contains("launchAfterUpdateAt"));
    }
}
