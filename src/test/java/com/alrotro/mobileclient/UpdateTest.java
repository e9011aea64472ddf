/*
 * Robolectric tests of the app's "alrotro/update" channel, driven through a fresh Harness per
 * test: setUp launches the app and downloads a gzipped APK into its download directory as app.apk.
 * The helpers build install arguments, hash that APK and meet the permission and signer checks.
 * The tests then cover device info, the install permission round trip, session receipts, the
 * confirmation screen's tie to the activity lifecycle, and each refusal. Replies from send stay
 * unanswered, with a null kind, until a receipt or a later call settles them.
 */
package com.alrotro.mobileclient;

import static com.alrotro.mobileclient.Harness.m;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInstaller;
import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.UpdateInstaller;

/** The update channel: device info, install permission, installs through the system installer and their receipts. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private Harness h;
    private File apk;

    @Before
    public void setUp() throws Exception {
        h = new Harness();
        h.launch();
        // The APK's parent directory is what deviceInfo must report as downloadDir, and what a
        // "../" path in installIsRefused steps out of.
        apk = h.download("src/test/data/update-v15.apk.gz", "app.apk");
    }

    private static Map<String, Object> install(String path, String sha256) {
        // Build 15 is one above the versionCode 14 that deviceInfo reports for the running app.
        return m("path", path, "build", 15, "sha256", sha256);
    }

    private String sha256() throws Exception {
        StringBuilder hex = new StringBuilder();
        // Lowercase hex, two characters per byte, so the 32-byte digest gives 64 characters, the
        // same length as the all-zero string in installIsRefused.
        for (byte b : MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(apk.toPath()))) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    private void allowAndSign() {
        // Install checks the install permission first and the signer second, as installIsRefused
        // shows, so both must hold before a session can open.
        shadowOf(h.app.getPackageManager()).setCanRequestPackageInstalls(true);
        h.signLike(apk);
    }

    @Test
    public void deviceInfoAnswersThisAppAndItsDownloadDir() {
        Map<?, ?> info = (Map<?, ?>) h.call("alrotro/update", "deviceInfo", null).value;
        assertEquals("com.alrotro.mobileclient", info.get("packageName"));
        assertEquals(14L, info.get("versionCode"));
        assertEquals("1.0.0", info.get("versionName"));
        assertEquals(35, info.get("sdk"));
        // The single abi must be the first entry of the abis list.
        assertEquals(((java.util.List<?>) info.get("abis")).get(0), info.get("abi"));
        assertEquals(apk.getParentFile().getAbsolutePath(), info.get("downloadDir"));
    }

    @Test
    public void installPermissionFollowsThePackageManagerAndTheRequestOpensSettings() {
        assertEquals("needsUserApproval", h.call("alrotro/update", "installPermission", null).value);
        // The harness, as the user, allows installs in the settings screen and comes back.
        assertEquals("granted", h.call("alrotro/update", "requestInstallPermission", null).value);
        // One settings screen was started for result with code 28675, scoped to this package.
        assertEquals(1, h.count("for result 28675: android.settings.MANAGE_UNKNOWN_APP_SOURCES package:com.alrotro.mobileclient"));
        assertEquals("granted", h.call("alrotro/update", "installPermission", null).value);
        // Once granted, no settings screen opens.
        assertEquals("granted", h.call("alrotro/update", "requestInstallPermission", null).value);
        // Still one match, so the second request answered from the package manager without opening
        // settings.
        assertEquals(1, h.count("MANAGE_UNKNOWN_APP_SOURCES"));
    }

    @Test
    public void installGoesToAnInstallerSessionAndAnswersPerReceipt() throws Exception {
        allowAndSign();
        Harness.Reply r = h.send("alrotro/update", "install", install(apk.getPath(), sha256()));
        h.installerAnswers(PackageInstaller.STATUS_SUCCESS);
        assertEquals(1, h.count("system: install session"));
        assertEquals("{\"outcome\":\"handedOff\"}", r.toString());
        // A successful receipt answers handedOff and leaves launchAfterUpdateAt in the
        // preferences; the declined install below must clear it again.
        assertTrue(h.app.getSharedPreferences("alrotro_update", 0).contains("launchAfterUpdateAt"));

        // The user is asked, the confirmation screen opens over the app, and the user declines.
        r = h.send("alrotro/update", "install", install(apk.getPath(), sha256()));
        h.installerAnswers(PackageInstaller.STATUS_PENDING_USER_ACTION);
        assertEquals(1, h.count("android.content.pm.action.CONFIRM_INSTALL"));
        // A null kind means the reply is still open while the user decides.
        assertNull(r.kind);
        h.installerAnswers(PackageInstaller.STATUS_FAILURE_ABORTED);
        assertEquals("{\"outcome\":\"cancelled\"}", r.toString());
        assertFalse(h.app.getSharedPreferences("alrotro_update", 0).contains("launchAfterUpdateAt"));

        // A receipt for another install settles nothing; the system's failure does.
        r = h.send("alrotro/update", "install", install(apk.getPath(), sha256()));
        h.waitMs(500);
        // The token is one past the live session's id, so this receipt belongs to another install
        // and must be ignored.
        h.broadcast("com.alrotro.mobileclient.UPDATE_INSTALL_STATUS", m("updateToken", UpdateInstaller.currentSession.id + 1,
                PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS));
        assertNull(r.kind);
        h.installerAnswers(PackageInstaller.STATUS_FAILURE_CONFLICT);
        assertEquals("failed", ((Map<?, ?>) r.value).get("outcome"));
        assertEquals("systemRejected", ((Map<?, ?>) r.value).get("code"));
        // The detail carries the status constant's name, here FAILURE_CONFLICT.
        assertTrue(((Map<?, ?>) r.value).get("detail").toString().contains("FAILURE_CONFLICT"));
    }

    @Test
    public void confirmationScreenFollowsTheActivity() throws Exception {
        allowAndSign();
        Harness.Reply r = h.send("alrotro/update", "install", install(apk.getPath(), sha256()));
        h.activity.pause();
        h.installerAnswers(PackageInstaller.STATUS_PENDING_USER_ACTION);
        // While paused, the pending user action opens no screen; it waits for the resume.
        assertEquals(0, h.count("CONFIRM_INSTALL"));
        h.activity.resume();
        h.settle();
        assertEquals(1, h.count("CONFIRM_INSTALL"));
        // Left without a decision: two seconds after the app is back, the screen opens again.
        h.activity.pause();
        h.activity.resume();
        // 2500 ms is past the two-second delay, so the screen reopens once, taking the count from
        // 1 to 2.
        h.waitMs(2500);
        assertEquals(2, h.count("CONFIRM_INSTALL"));
        // Paused again within the two seconds: it does not.
        h.activity.pause();
        h.activity.resume();
        // Pausing before the two seconds elapse drops the reopen, so the count stays at 2.
        h.activity.pause();
        h.waitMs(2500);
        assertEquals(2, h.count("CONFIRM_INSTALL"));
        assertNull(r.kind);
    }

    @Test
    public void installIsRefused() throws Exception {
        String sha = sha256();
        assertEquals("{\"outcome\":\"needsPermission\"}", h.call("alrotro/update", "install", install(apk.getPath(), sha)).toString());
        shadowOf(h.app.getPackageManager()).setCanRequestPackageInstalls(true);
        // The installed app has no signer; the APK's is the test key's certificate digest.
        Map<?, ?> unsigned = (Map<?, ?>) h.call("alrotro/update", "install", install(apk.getPath(), sha)).value;
        assertEquals("signatureMismatch", unsigned.get("code"));
        assertTrue(unsigned.get("detail").toString().contains("签名 eff75ea9e317272d4b419dac1c421f8ff639b87de0e1ce9be3a803d722bcf4cf(已装 )"));
        h.signLike(apk);
        // Sixty-four '0' characters have the shape of a real digest, so only the hash comparison
        // can reject it.
        String wrong = new String(new char[64]).replace('\0', '0');
        assertEquals("APK SHA-256 mismatch", detail(install(apk.getPath(), wrong)));
        // The path climbs out of the download directory through "..", so it is refused, and the
        // message names only the file.
        assertEquals("不是更新目录里的安装包:app.apk", detail(install(apk.getParent() + "/../app.apk", sha)));
        assertEquals(0, h.app.getPackageManager().getPackageInstaller().getAllSessions().size());
        // None of the refusals above opened a session or reached the system installer.
        assertEquals(0, h.count("system: install session"));
        // A new install cancels the one waiting for its receipt.
        Harness.Reply first = h.send("alrotro/update", "install", install(apk.getPath(), sha));
        h.waitMs(500);
        // Even a refused install cancels the one still waiting for its receipt.
        assertEquals("APK SHA-256 mismatch", detail(install(apk.getPath(), wrong)));
        assertEquals("{\"outcome\":\"cancelled\"}", first.toString());
    }

    private String detail(Map<String, Object> args) {
        // call answers at once, so each refusal's detail is read straight from the reply map.
        return (String) ((Map<?, ?>) h.call("alrotro/update", "install", args).value).get("detail");
    }
}
