/*
 * Runs one of three main-activity jobs chosen by kind and returns its result. Kind 0 gathers VPN
 * consent and tunnel state into an ordered map. Kind 1 reads the last native crash text from
 * no-backup storage. Any other kind fails a pending VPN request, invalidates URL tests on a
 * running VPN service and queues a background task. The task keeps only the activity and kind,
 * reading everything else from Android system services, shared preferences, files and static
 * fields on MainActivity and the VPN service class.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import com.alrotro.mobileclient.MainActivity;
import com.alrotro.mobileclient.AlrotroVpnService;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class VpnDiagnosticsTask implements TaskCallable {
    /**
     * 0 for diagnostics, 1 for crash text, any other value for the guard path.
     */
    public final int kind;
    public final MainActivity activity;

    public VpnDiagnosticsTask(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object call() {
        boolean vpnTransportFound;
        Integer opMode;
        List diagLines;
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = this.activity;
                // Starts true so that a VPN transport on the active network keeps it true without
                // the scan below.
                vpnTransportFound = true;
                mainActivity.getClass();
                Context applicationContext = mainActivity.getApplicationContext();
                Object systemService = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                ConnectivityManager connectivityManager = systemService instanceof ConnectivityManager ? (ConnectivityManager) systemService : null;
                // The app-op query runs only at API level Q and later; on older levels, or if the
                // query throws or no AppOpsManager is returned, opMode stays null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    try {
                        Object appOpsService = applicationContext.getSystemService(Context.APP_OPS_SERVICE);
                        AppOpsManager appOpsManager = appOpsService instanceof AppOpsManager ? (AppOpsManager) appOpsService : null;
                        opMode = appOpsManager != null ? AppOpsQuery.opMode(appOpsManager, android.os.Process.myUid(), applicationContext.getPackageName()) : null;
                    } catch (Throwable ignored) {
                        opMode = null;
                    }
                } else {
                    opMode = null;
                }
                String marker = null;
                try {
                    // Any failure to read preferences leaves marker null, which is shown later as
                    // none.
                    marker = applicationContext.getSharedPreferences("alrotro_native", Context.MODE_PRIVATE).getString("vpnConsentMarker", null);
                } catch (Throwable ignored) {
                }
                // An allowed app-op means granted, the other modes not yet granted; otherwise the stored marker decides.
                String consent = "granted";
                // Example: opMode null with marker revoked gives notYet; opMode null with no
                // marker gives unknown; MODE_DEFAULT gives notYet whatever the marker says.
                if (opMode == null || opMode.intValue() != AppOpsManager.MODE_ALLOWED) {
                    if ((opMode == null || opMode.intValue() != AppOpsManager.MODE_IGNORED) && ((opMode == null || opMode.intValue() != AppOpsManager.MODE_ERRORED) && (opMode == null || opMode.intValue() != AppOpsManager.MODE_DEFAULT))) {
                        if (!Intrinsics.areEqual(marker, "granted")) {
                            if (!Intrinsics.areEqual(marker, "revoked")) {
                                consent = "unknown";
                            } else {
                                consent = "notYet";
                            }
                        }
                    } else {
                        consent = "notYet";
                    }
                }
                boolean ourTunnelActive = AlrotroVpnService.activeService != null;
                Boolean otherVpnActive = Boolean.FALSE;
                // Other VPNs are only probed while the app's own VPN service is inactive;
                // otherwise otherVpnActive stays false.
                if (!ourTunnelActive) {
                    if (connectivityManager != null) {
                        try {
                            Network activeNetwork = connectivityManager.getActiveNetwork();
                            NetworkCapabilities networkCapabilities = activeNetwork != null ? connectivityManager.getNetworkCapabilities(activeNetwork) : null;
                            // Falls back to scanning all networks when the active one is missing,
                            // has no capabilities or lacks VPN transport; the first VPN transport
                            // found ends the scan.
                            if (networkCapabilities == null || !networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                                Network[] allNetworks = connectivityManager.getAllNetworks();
                                allNetworks.getClass();
                                vpnTransportFound = false;
                                for (Network network : allNetworks) {
                                    NetworkCapabilities candidateCapabilities = connectivityManager.getNetworkCapabilities(network);
                                    if (candidateCapabilities != null && candidateCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                                        vpnTransportFound = true;
                                        break;
                                    }
                                }
                            }
                            otherVpnActive = Boolean.valueOf(vpnTransportFound);
                        } catch (Throwable ignored) {
                            // Null means the probe threw or no ConnectivityManager was available,
                            // and it is shown as unknown.
                            otherVpnActive = null;
                        }
                    } else {
                        otherVpnActive = null;
                    }
                }
                if (marker == null) {
                    marker = "none";
                }
                Object opModeText = "unknown";
                if (opMode != null) {
                    opModeText = opMode;
                }
                // Two lines: the op mode (or unknown) with marker and consent, then otherVpn and
                // ourTunnel; with no op mode and no marker the first reads "unknown marker=none
                // consent=unknown".
                diagLines = CollectionsKt.listOf(new String[]{"" + opModeText + " marker=" + marker + " consent=" + consent, "otherVpn=" + (otherVpnActive != null ? otherVpnActive : "unknown") + " ourTunnel=" + ourTunnelActive});
                KeyValuePair[] pairs = new KeyValuePair[]{new KeyValuePair("vpnConsent", consent), new KeyValuePair("otherVpnActive", otherVpnActive), new KeyValuePair("diag", diagLines)};
                // LinkedHashMap keeps the keys in the order vpnConsent, otherVpnActive, diag.
                LinkedHashMap result = new LinkedHashMap(MapBuilder.capacity(3));
                MapBuilder.putAll(result, pairs);
                return result;
            case 1:
                MainActivity crashActivity = this.activity;
                crashActivity.getClass();
                File nativeDir = new File(crashActivity.getNoBackupFilesDir(), "native");
                // The directory is created if absent, and the mkdirs result is not checked; a
                // missing crash file yields an empty string.
                if (!nativeDir.exists()) {
                    nativeDir.mkdirs();
                }
                File crashFile = new File(nativeDir, "last_crash.txt");
                if (crashFile.exists()) {
                    return FileIo.readText(crashFile, TextCharsets.DEFAULT);
                }
                return "";
            default:
                MainActivity guardActivity = this.activity;
                PendingRequest pendingRequest = guardActivity.pendingVpnRequest;
                if (pendingRequest != null) {
                    // A request that is already completed is left alone, so it is never answered
                    // twice; an open one is marked completed before its error is sent.
                    if (pendingRequest.completed) {
                        pendingRequest = null;
                    }
                    if (pendingRequest != null) {
                        pendingRequest.completed = true;
                        pendingRequest.result.error("client_guard_blocked", "操作没有完成，请稍后重试。", null);
                    }
                }
                AlrotroVpnService runningService = AlrotroVpnService.activeService;
                if (runningService != null) {
                    // Any running VPN service drops its URL tests before the background task is
                    // queued.
                    runningService.invalidateUrlTests();
                }
                MainActivity.singleThreadExecutor.execute(new BackgroundTask(4));
                // Returns the unit value, since the guard path has no result.
                return UnitValue.INSTANCE;
        }
    }
}
