/*
 * Routes method calls from the Dart side of a platform channel to native Android work for the VPN
 * client. The kind value fixed at construction picks the branch. Kind 0 answers only the launch
 * deep link. Kind 1 covers tunnel control, diagnostics, kernel settings, URL tests, rule sets and
 * export sharing. Any other kind goes to the notification, reminder and permission handler. Each
 * case reads its arguments, substitutes defaults for missing ones, and then either answers the
 * result itself or hands it to a background task, an executor, the running VPN service or the
 * activity. Shared state lives in static fields of the VPN service and in fields of the main
 * activity.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.VpnService;
import android.os.Build;

import com.alrotro.mobileclient.MainActivity;
import com.alrotro.mobileclient.R;
import com.alrotro.mobileclient.AlrotroVpnService;

import io.alrotro.core.siloracore.Siloracore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds only the activity and the branch selector; all mutable state it reads or changes belongs
 * to the activity or to static fields of the VPN service.
 */
public final class MethodChannelHandler implements MethodCallHandler {
    /**
     * Branch selector for onMethodCall: 0 serves only takeLaunchUrl, 1 serves the large method
     * switch, and every other value is delegated to handleCall.
     */
    public final int kind;

    /**
     * Every branch uses this activity for its fields and helpers, and as the Context for
     * preferences, system services, directories and intents.
     */
    public final MainActivity activity;

    public MethodChannelHandler(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Dispatches on kind first and then on the method name; unknown names in either branch, and in
     * handleCall, get notImplemented rather than a null reply.
     */
    @Override
    public final void onMethodCall(ChannelHolder call, MethodResult result) {
        // Starts true and is cleared only in the isOnCellular case, which is also the only reader.
        boolean onCellular = true;
        final MainActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                // Hands the pending deep link over once: it is read and then cleared, so a second
                // call returns null until the activity stores a new link.
                if (call.method.equals("takeLaunchUrl")) {
                    String launchUrl = activity.pendingDeepLink;
                    activity.pendingDeepLink = null;
                    // channelReady is set on every takeLaunchUrl call, whether or not a link was
                    // pending.
                    activity.channelReady = true;
                    result.success(launchUrl);
                } else {
                    result.notImplemented();
                }
                return;
            case 1:
                switch (call.method) {
                    case "appVersion":
                        String kernel;
                        // The kernel string prefers buildInfo, falls back to version, and becomes
                        // an empty string if both throw, so the reply map always carries a kernel
                        // key.
                        try {
                            kernel = Siloracore.buildInfo();
                        } catch (Throwable buildInfoFailure) {
                            try {
                                kernel = Siloracore.version();
                            } catch (Throwable versionFailure) {
                                kernel = "";
                            }
                        }
                        Object appInfo;
                        try {
                            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                            // From API 28 the long version code is read and cast to int, which
                            // keeps only its low 32 bits; older releases read the int versionCode
                            // field directly. A null versionName is sent as an empty string.
                            int code = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? (int) packageInfo.getLongVersionCode() : packageInfo.versionCode;
                            appInfo = MapBuilder.of(new KeyValuePair("name", packageInfo.versionName == null ? "" : packageInfo.versionName), new KeyValuePair("code", Integer.valueOf(code)), new KeyValuePair("kernel", kernel));
                        } catch (Throwable ignored) {
                            // If the package lookup throws, the reply still has all three keys,
                            // with an empty name, code 0 and the kernel string found above.
                            appInfo = MapBuilder.of(new KeyValuePair("name", ""), new KeyValuePair("code", 0), new KeyValuePair("kernel", kernel));
                        }
                        result.success(appInfo);
                        return;
                    case "preflight":
                        // preflight and readCrashLog share one task class, chosen by its second
                        // argument (0 or 1), and both run through runInBackground, which receives
                        // the result.
                        MainActivity.runInBackground(activity, result, new VpnDiagnosticsTask(activity, 0));
                        return;
                    case "readCrashLog":
                        MainActivity.runInBackground(activity, result, new VpnDiagnosticsTask(activity, 1));
                        return;
                    case "neLog":
                        // maxBytes defaults to 65536 and is clamped to the range 1 to 8388608
                        // before the log task runs; for example 0 becomes 1 and 20000000 becomes
                        // 8388608.
                        Number maxArg = (Number) call.argument("maxBytes");
                        MainActivity.runInBackground(activity, result, new NeLogTask(activity, RangeUtils.coerceIn((maxArg != null ? maxArg : 65536).intValue(), 1, 8388608), 2));
                        return;
                    case "environmentReport":
                        // Builds a readable report as a list of lines. Each optional probe sits in
                        // its own try block, so a failure drops only that line and the rest of the
                        // report is still sent.
                        ArrayList lines = new ArrayList();
                        lines.add("device: " + Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")");
                        try {
                            DeviceProfile tierInfo = DeviceTierClassifier.classify(activity);
                            // Low-tier devices are reported with the injected kernel memory cap,
                            // all other tiers with the kernel baseline.
                            String memCap = tierInfo.tier == DeviceTier.low ? "inject 128MB/GC50" : "kernel baseline";
                            lines.add("tier: " + tierInfo.tier + " totalMb=" + tierInfo.totalRamMb + " lowRam=" + tierInfo.lowRamDevice + " kernelMemory=" + memCap + " (" + tierInfo.reason + ")");
                        } catch (Throwable ignored) {
                        }
                        try {
                            lines.add("kernel: " + Siloracore.version() + " rev=" + Siloracore.buildRevision());
                        } catch (Throwable ignored) {
                        }
                        // The permission line is only inferred from whether a tunnel service
                        // instance exists; no VPN permission check is made here.
                        lines.add("vpnPermission: " + (AlrotroVpnService.activeService != null ? "granted (tunnel service running)" : "not probed"));
                        // The notification line appears only on API 33 and above, where
                        // POST_NOTIFICATIONS is a runtime permission.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            lines.add("notifications: " + (activity.checkSelfPermission("android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED ? "granted" : "denied"));
                        }
                        NetworkSnapshot snap = activity.getNetworkSnapshot();
                        // An empty interface name is shown as a dash.
                        lines.add("network: kind=" + snap.kind.label() + " iface=" + (snap.iface.length() == 0 ? "-" : snap.iface) + " expensive=" + snap.expensive + " constrained=" + snap.constrained);
                        lines.add("tunnel: state=" + AlrotroVpnService.currentState);
                        // Link details go into a separate list that is appended only when a
                        // service instance exists. The always-on and lockdown line also needs API
                        // 29, and is dropped if those calls throw.
                        VpnService vpn = AlrotroVpnService.activeService;
                        if (vpn != null) {
                            ArrayList linkLines = CollectionsKt.arrayListOf(new String[]{EncoderUtil.concat("linkPhase: ", AlrotroVpnService.networkStatus.label())});
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                try {
                                    linkLines.add("alwaysOn: " + (vpn.isAlwaysOn() ? "on" : "off") + ", lockdown: " + (vpn.isLockdownEnabled() ? "on" : "off"));
                                } catch (Throwable ignored) {
                                }
                            }
                            ListUtils.addAllTo(linkLines, lines);
                        }
                        result.success(lines);
                        return;
                    case "currentNetwork":
                        // Replies with the network snapshot map minus its type entry. The removal
                        // works on a LinkedHashMap copy, so the map returned by networkMap is not
                        // changed and its key order is kept.
                        Map networkMap = Broadcaster.networkMap(activity.getNetworkSnapshot());
                        LinkedHashMap networkCopy = new LinkedHashMap(networkMap);
                        networkCopy.remove("type");
                        // The reply shape depends on what remains. Nothing gives the shared empty
                        // map, one entry gives a singleton map of that entry, and more give the
                        // copy itself. For example, a snapshot with two keys, one of them type,
                        // yields a singleton map.
                        switch (networkCopy.size()) {
                            case 0:
                                result.success(MapConstants.EMPTY);
                                return;
                            case 1:
                                Map.Entry entry = (Map.Entry) networkCopy.entrySet().iterator().next();
                                result.success(Collections.singletonMap(entry.getKey(), entry.getValue()));
                                return;
                            default:
                                result.success(networkCopy);
                                return;
                        }
                    case "status":
                        // status and lastError return the service's static fields as they stand,
                        // even when no service instance is running.
                        result.success(AlrotroVpnService.currentState);
                        return;
                    case "lastError":
                        result.success(AlrotroVpnService.lastError);
                        return;
                    case "statusReport":
                        String state = AlrotroVpnService.currentState;
                        String lastError = AlrotroVpnService.lastError;
                        long connectedSince = AlrotroVpnService.connectedSince;
                        // A connectedSince of zero or less means no session and is sent as null
                        // rather than 0. An empty activeTag is also sent as null.
                        Long establishedAt = connectedSince <= 0 ? null : Long.valueOf(connectedSince);
                        String activeTag = AlrotroVpnService.currentNode;
                        result.success(MapBuilder.of(new KeyValuePair("state", state), new KeyValuePair("lastError", lastError), new KeyValuePair("establishedAtMs", establishedAt), new KeyValuePair("activeTag", activeTag.length() != 0 ? activeTag : null), new KeyValuePair("linkPhase", AlrotroVpnService.networkStatus.label())));
                        return;
                    case "isOnCellular":
                        // True only when the snapshot kind is CELLULAR; every other kind reports
                        // false.
                        if (activity.getNetworkSnapshot().kind != NetworkType.CELLULAR) {
                            onCellular = false;
                        }
                        result.success(Boolean.valueOf(onCellular));
                        return;
                    case "prepare":
                        // Calls prepareVpn with a null config and reason user; start calls it with
                        // the config string and the caller's reason.
                        activity.prepareVpn(result, null, "user");
                        return;
                    case "parseSubscription":
                        String text = (String) call.argument("text");
                        // Subscription text (ConfigTask mode 1) and import payloads (mode 2) run
                        // on the kernel executor; a missing argument becomes an empty string
                        // rather than null.
                        activity.runOnKernelExecutor(result, new ConfigTask(text != null ? text : "", 1));
                        return;
                    case "importConfigWithWarnings":
                        String payload = (String) call.argument("payload");
                        activity.runOnKernelExecutor(result, new ConfigTask(payload != null ? payload : "", 2));
                        return;
                    case "ntpProbe":
                        String servers = (String) call.argument("servers");
                        Number timeoutSec = (Number) call.argument("timeoutSec");
                        // servers defaults to an empty string and the timeout to 3; both go to the
                        // task, the timeout as a long.
                        MainActivity.runInBackground(activity, result, new NtpProbeTask(servers != null ? servers : "", (timeoutSec != null ? timeoutSec : 3).longValue()));
                        return;
                    case "setClockOffsetMs":
                        Number msArg = (Number) call.argument("ms");
                        // ms defaults to 0. A kernel failure here is reported as kernel_error with
                        // the exception message, or with its simple class name when the message is
                        // null, whereas the start path ignores the same failure.
                        long offsetMs = (msArg != null ? msArg : 0).longValue();
                        try {
                            Siloracore.setClockOffsetMs(offsetMs);
                            result.success(Boolean.TRUE);
                            return;
                        } catch (Throwable t) {
                            String message = t.getMessage();
                            result.error("kernel_error", message == null ? t.getClass().getSimpleName() : message, null);
                            return;
                        }
                    case "physicalProbe":
                        Object arguments = call.arguments;
                        // The probe needs the whole argument object to be a Map. Any other shape,
                        // null included, answers null without starting a task.
                        Map request = arguments instanceof Map ? (Map) arguments : null;
                        if (request == null) {
                            result.success(null);
                            return;
                        } else {
                            MainActivity.runInBackground(activity, result, new ActionTask(4, activity, request));
                            return;
                        }
                    case "saveRestoreConfig":
                        String restoreConfig = (String) call.argument("config");
                        // The config argument is passed to ActionTask mode 5 unchanged, null
                        // included.
                        MainActivity.runInBackground(activity, result, new ActionTask(5, activity, restoreConfig));
                        return;
                    case "setUrlTestMode":
                        // The URL test setters each swallow kernel failures and still answer true,
                        // so the caller cannot tell whether the setting was applied.
                        String selector = (String) call.argument("mode");
                        if (selector == null) {
                            selector = "";
                        }
                        try {
                            Siloracore.setUrlTestMode(selector);
                        } catch (Throwable ignored) {
                        }
                        result.success(Boolean.TRUE);
                        return;
                    case "setUrlTestTargets":
                        String targetsArg = (String) call.argument("targets");
                        String targets = targetsArg != null ? targetsArg : "";
                        try {
                            Siloracore.setUrlTestTargets(targets);
                        } catch (Throwable ignored) {
                        }
                        result.success(Boolean.TRUE);
                        return;
                    case "urltestSetup":
                        String setupJson;
                        try {
                            // A throwing setup call is answered with an empty string.
                            setupJson = Siloracore.urlTestSetup();
                        } catch (Throwable ignored) {
                            setupJson = "";
                        }
                        result.success(setupJson);
                        return;
                    case "setUrlTestOnCellular":
                        Boolean on = (Boolean) call.argument("on");
                        try {
                            Siloracore.setUrlTestOnCellular(on != null ? on.booleanValue() : false);
                        } catch (Throwable ignored) {
                        }
                        result.success(Boolean.TRUE);
                        return;
                    case "urltestConfigStart":
                        String cfg = (String) call.argument("config");
                        // Config URL tests run on the single-thread executor instead of the kernel
                        // executor, so successive starts queue one after another.
                        activity.executeOn(result, MainActivity.singleThreadExecutor, new ConfigTask(cfg != null ? cfg : "", 0));
                        return;
                    case "urltestConfigDone":
                        // Starts as true, so a throwing kernel call reports the run as finished.
                        boolean done = true;
                        try {
                            done = Siloracore.urlTestConfigDone();
                        } catch (Throwable ignored) {
                        }
                        result.success(Boolean.valueOf(done));
                        return;
                    case "urltestConfigResults":
                        // Both the results and the reasons lookups answer an empty JSON object
                        // string when the kernel throws.
                        String configResults = "{}";
                        try {
                            configResults = Siloracore.urlTestConfigResults();
                        } catch (Throwable ignored) {
                        }
                        result.success(configResults);
                        return;
                    case "urltestConfigReasons":
                        String configReasons = "{}";
                        try {
                            configReasons = Siloracore.urlTestConfigReasons();
                        } catch (Throwable ignored) {
                        }
                        result.success(configReasons);
                        return;
                    case "setRestoreMode":
                        // The mode is stored exactly as given, possibly null, and the call always
                        // answers true.
                        TunnelPrefs.saveRestoreMode(activity, (String) call.argument("mode"));
                        result.success(Boolean.TRUE);
                        return;
                    case "start":
                        String configArg = (String) call.argument("config");
                        // A missing config becomes an empty string, and a missing reason becomes
                        // user.
                        String config = configArg != null ? configArg : "";
                        String startReason = (String) call.argument("reason");
                        if (startReason == null) {
                            startReason = "user";
                        }
                        Number clockOffsetMs = (Number) call.argument("clockOffsetMs");
                        // A supplied clock offset is pushed to the kernel before prepareVpn is
                        // called. A failure is ignored and the start goes ahead without the
                        // offset.
                        if (clockOffsetMs != null) {
                            try {
                                Siloracore.setClockOffsetMs(clockOffsetMs.longValue());
                            } catch (Throwable ignored) {
                            }
                        }
                        // A user start removes the reconnect guard's autoStartsUnixSeconds and
                        // suppressed entries from the same preferences file that the stop path
                        // clears. Other reasons leave both entries in place.
                        if (startReason.equals("user")) {
                            activity.getApplicationContext().getSharedPreferences("alrotro_reconnect_guard", Context.MODE_PRIVATE).edit()
                                    .remove("autoStartsUnixSeconds").remove("suppressed").apply();
                        }
                        activity.prepareVpn(result, config, startReason);
                        return;
                    case "stop":
                        String reason = (String) call.argument("reason");
                        if (reason == null) {
                            reason = "user";
                        }
                        // Both a user stop and quitting reset the reconnect guard; any other
                        // reason keeps it.
                        if (reason.equals("user") || reason.equals("quitting")) {
                            activity.getApplicationContext().getSharedPreferences("alrotro_reconnect_guard", Context.MODE_PRIVATE).edit()
                                    .remove("autoStartsUnixSeconds").remove("suppressed").apply();
                        }
                        // Only a user stop posts the reconnect cancel notice.
                        if (reason.equals("user")) {
                            NoticeCenter.postNotice(activity, NoticeFactory.build(ReconnectActions.CANCEL, true));
                        }
                        // With no service instance, only the stored tunnel state is set to
                        // disconnected. Otherwise the service receives a STOP intent carrying the
                        // reason. A failing startService is ignored, and the call still answers
                        // true.
                        if (AlrotroVpnService.activeService == null) {
                            TunnelPrefs.setTunnelState("disconnected");
                        } else {
                            Intent stopIntent = new Intent(activity, AlrotroVpnService.class)
                                    .setAction("com.alrotro.mobileclient.STOP").putExtra("reason", reason);
                            try {
                                activity.startService(stopIntent);
                            } catch (Throwable ignored) {
                            }
                        }
                        result.success(Boolean.TRUE);
                        return;
                    case "delays":
                        AlrotroVpnService service = AlrotroVpnService.activeService;
                        // statsJson is read from the live service; no service or a null value
                        // gives an empty JSON object string.
                        Object delaysJson = service == null ? null : service.statsJson;
                        if (delaysJson == null) {
                            delaysJson = "{}";
                        }
                        result.success(delaysJson);
                        return;
                    case "stats":
                        AlrotroVpnService statsService = AlrotroVpnService.activeService;
                        // Traffic is reported only while a service exists, the state is exactly
                        // connected and the service's kernel is set. The reply joins uplink and
                        // downlink with a comma, for example 1200,5400; in every other case it is
                        // null.
                        Object traffic = (statsService == null || !AlrotroVpnService.currentState.equals("connected") || statsService.kernel == null) ? null : statsService.uplinkRate + "," + statsService.downlinkRate;
                        result.success(traffic);
                        return;
                    case "urltest":
                        AlrotroVpnService urltestService = AlrotroVpnService.activeService;
                        if (urltestService == null) {
                            result.success("{}");
                            return;
                        } else {
                            // With a service, the test runs through runAsyncThen, and
                            // ResultCallback type 4 answers later; without one the reply is an
                            // empty JSON object string at once.
                            urltestService.runAsyncThen(new VpnServiceTask(urltestService, 1), new ResultCallback(result, 4));
                            return;
                        }
                    case "urltestOne":
                        String tagArg = (String) call.argument("tag");
                        String tag = tagArg != null ? tagArg : "";
                        AlrotroVpnService urltestOneService = AlrotroVpnService.activeService;
                        // Needs both a running service and a non-empty tag; otherwise the reply is
                        // null.
                        if (urltestOneService == null || tag.length() == 0) {
                            result.success(null);
                            return;
                        } else {
                            UrlTestGate urlTestState = urltestOneService.urlTestState;
                            long generation;
                            // The generation is read under the gate's lock and given to the task,
                            // so the task carries the value current when it was requested;
                            // retestOneCancel increments the same field under the same lock.
                            synchronized (urlTestState.lock) {
                                generation = urlTestState.generation;
                            }
                            urltestOneService.runAsyncThen(new UrlTestTask(urltestOneService, tag, generation, 1), new ResultCallback(result, 5));
                            return;
                        }
                    case "retestOne":
                        String retestTagArg = (String) call.argument("tag");
                        String retestTag = retestTagArg != null ? retestTagArg : "";
                        AlrotroVpnService retestService = AlrotroVpnService.activeService;
                        if (retestService == null || retestTag.length() == 0) {
                            // Without a service or a tag the reply is a JSON object with delay -1
                            // and reason NO_SERVICE, a different shape from the null that
                            // urltestOne sends.
                            result.success("{\"delay\":-1,\"reason\":\"NO_SERVICE\"}");
                            return;
                        } else {
                            UrlTestGate retestState = retestService.urlTestState;
                            long retestGeneration;
                            synchronized (retestState.lock) {
                                retestGeneration = retestState.generation;
                            }
                            // Same generation snapshot as urltestOne, but with UrlTestTask mode 0
                            // and ResultCallback type 0.
                            retestService.runAsyncThen(new UrlTestTask(retestService, retestTag, retestGeneration, 0), new ResultCallback(result, 0));
                            return;
                        }
                    case "retestOneCancel":
                        // Answers true whether or not a service exists or a test was running.
                        AlrotroVpnService cancelRetestService = AlrotroVpnService.activeService;
                        if (cancelRetestService != null) {
                            UrlTestGate cancelRetestState = cancelRetestService.urlTestState;
                            synchronized (cancelRetestState.lock) {
                                // The increment and the pending check happen inside one lock. The
                                // generation always changes, but cancelUrlTestQuietly is only called
                                // while a test is pending.
                                cancelRetestState.generation++;
                                if (cancelRetestState.inFlight) {
                                    AlrotroVpnService.cancelUrlTestQuietly(cancelRetestService);
                                }
                            }
                        }
                        result.success(Boolean.TRUE);
                        return;
                    case "cancelUrlTest":
                        AlrotroVpnService cancelService = AlrotroVpnService.activeService;
                        if (cancelService != null) {
                            // Answers true even when no service exists and nothing was
                            // invalidated.
                            cancelService.invalidateUrlTests();
                        }
                        result.success(Boolean.TRUE);
                        return;
                    case "exitIP":
                        AlrotroVpnService exitIpService = AlrotroVpnService.activeService;
                        if (exitIpService == null) {
                            // With no service, exitIP answers an empty string immediately.
                            result.success("");
                            return;
                        } else {
                            // exitIP, switchNode, setMode and reload each call invalidateUrlTests
                            // on the service before queuing their own action through runAsyncThen.
                            exitIpService.invalidateUrlTests();
                            exitIpService.runAsyncThen(new VpnServiceTask(exitIpService, 0), new ResultCallback(result, 1));
                            return;
                        }
                    case "switchNode":
                        String nodeArg = (String) call.argument("tag");
                        String node = nodeArg != null ? nodeArg : "";
                        AlrotroVpnService switchService = AlrotroVpnService.activeService;
                        if (switchService == null) {
                            // With no service, switchNode, setMode and reload each answer the
                            // string idle.
                            result.success("idle");
                            return;
                        } else {
                            switchService.invalidateUrlTests();
                            switchService.runAsyncThen(new ServiceActionTask(switchService, node, 2), new ResultCallback(result, 2));
                            return;
                        }
                    case "setMode":
                        String modeArg = (String) call.argument("mode");
                        // A missing mode defaults to rule.
                        String mode = modeArg != null ? modeArg : "rule";
                        AlrotroVpnService modeService = AlrotroVpnService.activeService;
                        if (modeService == null) {
                            result.success("idle");
                            return;
                        } else {
                            modeService.invalidateUrlTests();
                            // Unlike the other service actions, the reply goes through
                            // ModeCallback, which also receives the activity and the requested
                            // mode.
                            modeService.runAsyncThen(new ServiceActionTask(modeService, mode, 0), new ModeCallback(activity, mode, result, 2));
                            return;
                        }
                    case "reload":
                        String reloadConfig = (String) call.argument("config");
                        if (reloadConfig == null) {
                            reloadConfig = "";
                        }
                        AlrotroVpnService reloadService = AlrotroVpnService.activeService;
                        if (reloadService == null) {
                            result.success("idle");
                            return;
                        } else {
                            reloadService.invalidateUrlTests();
                            reloadService.runAsyncThen(new ServiceActionTask(reloadService, reloadConfig, 1), new ResultCallback(result, 3));
                            return;
                        }
                    case "writeRuleSet":
                        String name = (String) call.argument("name");
                        byte[] bytesArg = (byte[]) call.argument("bytes");
                        // A missing name becomes an empty string and missing bytes an empty array
                        // before SupplierTask mode 0 runs in the background.
                        MainActivity.runInBackground(activity, result, new SupplierTask(activity, name != null ? name : "", bytesArg != null ? bytesArg : new byte[0], 0));
                        return;
                    case "rulesetDir":
                        // Creates support and then support/rulesets under the no-backup files
                        // directory when absent. The mkdirs results are not checked, so the path
                        // is returned even if creation failed.
                        File baseDir = activity.getNoBackupFilesDir();
                        File supportDir = new File(baseDir, "support");
                        if (!supportDir.exists()) {
                            supportDir.mkdirs();
                        }
                        File rulesets = new File(supportDir, "rulesets");
                        if (!rulesets.exists()) {
                            rulesets.mkdirs();
                        }
                        result.success(rulesets.getAbsolutePath());
                        return;
                    // Returns three paths keyed support, logs and cache, creating each directory
                    // first; cache points at the export subdirectory of the cache directory, which
                    // shareExport also uses.
                    case "directories":
                        File noBackupRoot = activity.getNoBackupFilesDir();
                        File supportRoot = new File(noBackupRoot, "support");
                        if (!supportRoot.exists()) {
                            supportRoot.mkdirs();
                        }
                        String supportPath = supportRoot.getAbsolutePath();
                        KeyValuePair supportEntry = new KeyValuePair("support", supportPath);
                        File logsParent = activity.getNoBackupFilesDir();
                        File logsDir = new File(logsParent, "logs");
                        if (!logsDir.exists()) {
                            logsDir.mkdirs();
                        }
                        String logsPath = logsDir.getAbsolutePath();
                        KeyValuePair logsEntry = new KeyValuePair("logs", logsPath);
                        File cacheRoot = activity.getCacheDir();
                        File exportDir = new File(cacheRoot, "export");
                        if (!exportDir.exists()) {
                            exportDir.mkdirs();
                        }
                        String exportPath = exportDir.getAbsolutePath();
                        KeyValuePair[] dirEntries = {supportEntry, logsEntry, new KeyValuePair("cache", exportPath)};
                        result.success(MapBuilder.of(dirEntries));
                        return;
                    case "shareExport":
                        String path = (String) call.argument("path");
                        // The export directory is created when missing, as in the directories
                        // case.
                        File shareCacheRoot = activity.getCacheDir();
                        File shareExportDir = new File(shareCacheRoot, "export");
                        if (!shareExportDir.exists()) {
                            shareExportDir.mkdirs();
                        }
                        // Only regular files directly inside export/DiagnosticLog with a matching name may be shared.
                        File target;
                        if (path != null && !StringExt.isBlank(path)) {
                            try {
                                // Canonical paths resolve dot segments and symbolic links. A path
                                // such as export/DiagnosticLog/../x.txt therefore resolves to
                                // export/x.txt, whose parent is not the base.
                                File exportBase = new File(shareExportDir, "DiagnosticLog").getCanonicalFile();
                                target = new File(path).getCanonicalFile();
                                // Only the immediate parent is compared, so files in
                                // subdirectories of the base are refused as well.
                                if (Intrinsics.areEqual(target.getParentFile(), exportBase)) {
                                    ExportNamePattern pattern = ExportConstants.namePattern;
                                    String fileName = target.getName();
                                    // The name must fully match the export pattern, and the target
                                    // must be an existing regular file.
                                    if (!pattern.pattern.matcher(fileName).matches() || !target.isFile()) {
                                        target = null;
                                    }
                                } else {
                                    target = null;
                                }
                            } catch (Exception e) {
                                target = null;
                            }
                        } else {
                            target = null;
                        }
                        // Every rejection, whether blank, outside the base, misnamed or missing,
                        // ends in the same export_missing error.
                        if (target == null) {
                            result.error("export_missing", "不是导出目录里的导出文件,或已经不在了", null);
                            return;
                        }
                        try {
                            // The content URI is built for an authority made of the package name
                            // plus .export.
                            String authority = activity.getPackageName() + ".export";
                            Uri fileUri = ShareFiles.uriFor(activity, authority, target);
                            // The subject and the chooser title come from the localized context
                            // rather than the activity's own resources.
                            Context localized = LocaleHelper.localizedContext(activity);
                            Intent send = new Intent("android.intent.action.SEND");
                            send.setType("text/plain");
                            send.putExtra("android.intent.extra.STREAM", fileUri);
                            send.putExtra("android.intent.extra.SUBJECT", localized.getString(R.string.export_subject));
                            // The read grant (FLAG_GRANT_READ_URI_PERMISSION) covers
                            // URIs carried in the ClipData. Setting ClipData from the same URI as
                            // EXTRA_STREAM lets the receiving app open the stream. The flag is
                            // added to the chooser intent too, so the grant passes through the
                            // chooser.
                            send.setClipData(ClipData.newRawUri(target.getName(), fileUri));
                            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            Intent chooserIntent = Intent.createChooser(send, localized.getString(R.string.export_chooser)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            activity.startActivity(chooserIntent);
                            result.success(Boolean.TRUE);
                            return;
                        } catch (Throwable e) {
                            // Any failure while building or launching the share answers
                            // share_failed, with the message or, when the message is null, the
                            // class name.
                            String message = e.getMessage();
                            if (message == null) {
                                message = e.getClass().getSimpleName();
                            }
                            result.error("share_failed", message, null);
                            return;
                        }
                    default:
                        result.notImplemented();
                        return;
                }
            default:
                this.handleCall(call, result);
                return;
        }
    }

    /**
     * Serves notice, reminder and notification permission methods for every kind other than 0 and
     * 1; unknown names get notImplemented.
     */
    private final void handleCall(ChannelHolder call, MethodResult result) {
        final MainActivity activity = this.activity;
        switch (call.method) {
            case "clearTunnelAlerts":
                // Posts the clear notice and answers true straight away.
                NoticeCenter.postNotice(activity, NoticeFactory.build(TunnelAlertActions.CLEAR, true));
                result.success(Boolean.TRUE);
                return;
            case "schedule":
                // reminders must be a List; any other value is treated as an empty list, which
                // then cancels the alarm of every stored reminder and saves an empty list.
                Object remindersArg = call.argument("reminders");
                Iterable rawReminders = remindersArg instanceof List ? (List) remindersArg : null;
                List reminders;
                if (rawReminders == null) {
                    reminders = EmptyList.INSTANCE;
                } else {
                    ArrayList parsed = new ArrayList();
                    // Entries that are not maps, or that lack a string id or a numeric fireAtMs,
                    // are skipped without error.
                    for (Object item : rawReminders) {
                        Map entry = item instanceof Map ? (Map) item : null;
                        if (entry == null) {
                            continue;
                        }
                        Object idValue = entry.get("id");
                        String reminderId = idValue instanceof String ? (String) idValue : null;
                        if (reminderId == null) {
                            continue;
                        }
                        Object fireAtValue = entry.get("fireAtMs");
                        Number fireAt = fireAtValue instanceof Number ? (Number) fireAtValue : null;
                        if (fireAt == null) {
                            continue;
                        }
                        long fireAtMs = fireAt.longValue();
                        // Only subscription expiry reminders are accepted.
                        if (!reminderId.equals("subscription.expiry")
                                && !StringMatchExt.startsWith(reminderId, "subscription.expiry.", false)) {
                            continue;
                        }
                        // title and body default to empty strings; expireAtMs is optional and
                        // stays null when absent or not a number.
                        Object titleValue = entry.get("title");
                        String reminderTitle = titleValue instanceof String ? (String) titleValue : null;
                        Object bodyValue = entry.get("body");
                        String reminderBody = bodyValue instanceof String ? (String) bodyValue : null;
                        Object expireValue = entry.get("expireAtMs");
                        Number expireAt = expireValue instanceof Number ? (Number) expireValue : null;
                        parsed.add(new ExpiryReminder(reminderId, reminderTitle == null ? "" : reminderTitle,
                                reminderBody == null ? "" : reminderBody, fireAtMs,
                                expireAt != null ? Long.valueOf(expireAt.longValue()) : null));
                    }
                    reminders = parsed;
                }
                Context appContext = activity.getApplicationContext();
                Iterable stored = NoticeCenter.loadReminders(appContext);
                ArrayList newIds = new ArrayList(CollectionSizes.sizeOrDefault(reminders));
                Iterator iterator = reminders.iterator();
                while (iterator.hasNext()) {
                    newIds.add(((ExpiryReminder) iterator.next()).id);
                }
                // Stale ids are stored ids missing from the new list. For example, stored a, b and
                // new b, c give stale a: the alarm for a is cancelled, the list b, c is saved, and
                // alarms for b and c are scheduled.
                Set keepIds = CollectionUtils.toSet(newIds);
                ArrayList storedIds = new ArrayList(CollectionSizes.sizeOrDefault(stored));
                for (ExpiryReminder storedReminder : (Iterable<ExpiryReminder>) stored) {
                    storedIds.add(storedReminder.id);
                }
                // Cancel alarms of stored reminders that are no longer scheduled.
                ArrayList stale = new ArrayList();
                for (int index = 0; index < storedIds.size(); index++) {
                    Object storedId = storedIds.get(index);
                    if (!keepIds.contains((String) storedId)) {
                        stale.add(storedId);
                    }
                }
                // Passing stale through a set drops duplicate ids, so each stale alarm is
                // cancelled once.
                for (String staleId : (List<String>) IterableExt.toList(CollectionUtils.toSet(stale))) {
                    NoticeCenter.cancelAlarm(appContext, NoticeCenter.alarmFor(appContext, staleId));
                }
                // The new list is saved before its alarms are scheduled, and reminders that remain
                // are scheduled again rather than skipped.
                NoticeCenter.saveReminders(appContext, reminders);
                for (ExpiryReminder reminder : (List<ExpiryReminder>) reminders) {
                    NoticeCenter.scheduleAlarm(appContext, reminder.fireAtMs, NoticeCenter.alarmFor(appContext, reminder.id));
                }
                result.success(Boolean.TRUE);
                return;
            case "postReconnectPaused":
                // The pause notice is built with the current notifications-enabled state.
                NoticeCenter.postNotice(activity, NoticeFactory.build(new ReconnectPause(true), NoticeCenter.notificationsEnabled(activity)));
                result.success(Boolean.TRUE);
                return;
            case "show":
                String id = (String) call.argument("id");
                if (id == null) {
                    id = "";
                }
                String title = (String) call.argument("title");
                if (title == null) {
                    title = "";
                }
                String body = (String) call.argument("body");
                if (body == null) {
                    body = "";
                }
                Context showContext = activity.getApplicationContext();
                // The id tunnel.alert goes to the tunnel alert channel with notification number
                // 20833; every other id, an empty one included, goes to the expiry channel with
                // 20832.
                if (id.equals("tunnel.alert")) {
                    NoticeCenter.showNotification(showContext, "alrotro_tunnel_alert", id, 20833, title, body);
                } else {
                    NoticeCenter.showNotification(showContext, "alrotro_expiry", id, 20832, title, body);
                }
                result.success(Boolean.TRUE);
                return;
            case "permission":
                String status;
                boolean enabled = false;
                // On API 33 and above, a permission that is not granted is split by the stored
                // asked flag: never asked gives notDetermined, asked gives denied. Otherwise the
                // app's notifications-enabled switch decides, and the answer is denied if that
                // lookup throws.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (activity.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                        SharedPreferences preferences = activity.getSharedPreferences("alrotro_native", Context.MODE_PRIVATE);
                        if (!preferences.getBoolean("notificationPermissionAsked", false)) {
                            status = "notDetermined";
                        } else {
                            status = "denied";
                        }
                        result.success(status);
                        return;
                    }
                }
                try {
                    Object notificationService = activity.getSystemService(Context.NOTIFICATION_SERVICE);
                    enabled = ((NotificationManager) notificationService).areNotificationsEnabled();
                } catch (Throwable ignored) {
                }
                result.success(enabled ? "granted" : "denied");
                return;
            case "requestPermission":
                boolean granted = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (activity.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                        // Only one request may be outstanding; while an earlier result is parked
                        // on the activity, this call answers false at once.
                        if (activity.pendingPermissionResult != null) {
                            result.success(Boolean.FALSE);
                            return;
                        }
                        try {
                            SharedPreferences preferences = activity.getSharedPreferences("alrotro_native", Context.MODE_PRIVATE);
                            boolean alreadyAsked = preferences.getBoolean("notificationPermissionAsked", false);
                            // The permission counts as permanently denied when it was asked before
                            // and the system no longer asks for a rationale; the request is then
                            // skipped and false returned.
                            boolean permanentlyDenied = alreadyAsked && !activity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS");
                            if (permanentlyDenied) {
                                result.success(Boolean.FALSE);
                                return;
                            } else {
                                // The asked flag is saved before the request is made, and the
                                // result is parked on the activity instead of answered; this path
                                // returns without replying.
                                preferences.edit().putBoolean("notificationPermissionAsked", true).apply();
                                activity.pendingPermissionResult = result;
                                activity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 28674);
                                return;
                            }
                        } catch (Throwable e) {
                            // A failure clears the parked result, so later requests are not
                            // refused as if one were still outstanding.
                            activity.pendingPermissionResult = null;
                            result.success(Boolean.FALSE);
                            return;
                        }
                    }
                }
                // When the runtime permission is already granted or the release is older than API
                // 33, the answer is whether notifications are enabled, or false if that lookup
                // throws.
                try {
                    Object notificationService = activity.getSystemService(Context.NOTIFICATION_SERVICE);
                    granted = ((NotificationManager) notificationService).areNotificationsEnabled();
                } catch (Throwable ignored) {
                }
                result.success(Boolean.valueOf(granted));
                return;
            case "openSettings":
                boolean opened = true;
                try {
                    // From API 26 this opens the app's notification settings, and before that its
                    // app details page, in a new task. The result is false
                    // only when startActivity throws.
                    Intent intent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Intent("android.settings.APP_NOTIFICATION_SETTINGS").putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName()) : new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (Throwable e) {
                    opened = false;
                }
                result.success(Boolean.valueOf(opened));
                return;
            default:
                result.notImplemented();
                return;
        }
    }
}
