/*
 * Runs the device VPN tunnel. A config handed in by token through a START intent, or on a
 * system-initiated start the encrypted config last saved to disk, is used to enter the foreground
 * with a notification and queue connect and stop work on a single-thread worker through runAsync.
 * onStartCommand sorts app START/STOP intents from system starts, and system starts go through
 * restoreGuard and autoStart, which limit automatic restarts using timestamps kept in preferences.
 * Static volatile fields publish the active instance, node, network status and last error to other
 * code, and teardown clears them only while this instance still owns them. handleNetworkEvents
 * applies network policy actions, and urlTestOne checks latency tests against a generation counter
 * so cancelled or disrupted tests return a reason code instead of a delay.
 */
package com.alrotro.mobileclient;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.VpnService;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import io.alrotro.core.siloracore.Instance;
import io.alrotro.core.siloracore.Siloracore;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import kotlin.jvm.internal.Intrinsics;

import unnamed.AutoStartFlag;
import unnamed.AutoStartGuard;
import unnamed.BridgeChannel;
import unnamed.CallbackTask;
import unnamed.ClientGuardException;
import unnamed.CollectionUtils;
import unnamed.ConfigCipher;
import unnamed.ConfigStore;
import unnamed.ConnectTask;
import unnamed.StateChanged;
import unnamed.ConnectionState;
import unnamed.DeferredStart;
import unnamed.DeviceIntegrity;
import unnamed.DoneFlag;
import unnamed.InterfaceChanged;
import unnamed.EngineExecutor;
import unnamed.EngineHost;
import unnamed.EngineInjector;
import unnamed.EngineJni;
import unnamed.EngineLoader;
import unnamed.EntryPoint;
import unnamed.FileIo;
import unnamed.GuardRestoreHandler;
import unnamed.IndexedTask;
import unnamed.KeepAliveTiming;
import unnamed.SynchronizedLazy;
import unnamed.LocaleHelper;
import unnamed.MathExt;
import unnamed.PolicyAction;
import unnamed.NetworkMonitor;
import unnamed.NetworkMonitorCallback;
import unnamed.LogMessage;
import unnamed.NetworkSettlePolicy;
import unnamed.NetworkSnapshot;
import unnamed.NetworkState;
import unnamed.PathChanged;
import unnamed.CommitReset;
import unnamed.NetworkType;
import unnamed.NoticeCenter;
import unnamed.NumericText;
import unnamed.PackageUtils;
import unnamed.PairTask;
import unnamed.PluginDispatcher;
import unnamed.PrefsChangeListener;
import unnamed.PrefsStore;
import unnamed.ReceiverCompat;
import unnamed.TimeWindow;
import unnamed.ResultNotifier;
import unnamed.ScreenStateReceiverRegistry;
import unnamed.ServiceCallback;
import unnamed.ServiceRunnable;
import unnamed.CancelTimer;
import unnamed.ScheduleTimer;
import unnamed.StartAllowed;
import unnamed.StartBackoff;
import unnamed.StartSuppressed;
import unnamed.StatusMerge;
import unnamed.StatusStore;
import unnamed.StopTask;
import unnamed.StringExt;
import unnamed.StringMatchExt;
import unnamed.TaskCallable;
import unnamed.TaskRunner;
import unnamed.TextCharsets;
import unnamed.TimeoutTask;
import unnamed.TunnelCompat;
import unnamed.TunnelPrefs;
import unnamed.UpdateInstaller;
import unnamed.UrlTestGate;
import unnamed.UrlTestRejected;
import unnamed.UrlTestTicket;
import unnamed.ValueHolder;
import unnamed.ValueTransformer;
import unnamed.VpnServiceTask;

public final class AlrotroVpnService extends VpnService {
    /**
     * Instance currently driving the tunnel. Code here clears it only when it still equals this,
     * so an older instance shutting down cannot unset a newer one.
     */
    public static volatile AlrotroVpnService activeService;
    /**
     * Compared against "connected", "connecting" and "disconnecting" by statusText, onDestroy and
     * the system-start branch of onStartCommand.
     */
    public static volatile String currentState = "disconnected";
    /**
     * Kept as "code|message", for example the "fgs", "start", "dropped", "revoked" and "suspended"
     * codes set in this class. startWithConfig resets it to empty.
     */
    public static volatile String lastError = "";
    /**
     * Reset to 0 by startWithConfig and by teardown of the active instance.
     */
    public static volatile long connectedSince;
    public static volatile String currentNode = "";
    /**
     * teardown removes the kernel protect hook only when this field points at the instance being
     * torn down.
     */
    public static volatile AlrotroVpnService protectOwner;
    public static volatile ConnectionState networkStatus = ConnectionState.ONLINE;
    /**
     * Held while reading the stored config file in autoStart.
     */
    public static final Object configLock = new Object();
    /**
     * Non-null while a kernel instance is running. stopServiceQuietly and a START without config
     * leave the service running in that case, and teardown nulls it before closing the instance.
     */
    public volatile Instance kernel;
    /**
     * Tunnel descriptor; teardown closes it and sets it to null.
     */
    public ParcelFileDescriptor tunFd;
    public volatile boolean destroyed;
    /**
     * Most recent startId. markDisconnectedIfCurrent compares against it, and onRevoke stops with
     * it because the system gives onRevoke no id.
     */
    public volatile int lastStartId;
    /**
     * Baseline for rate sampling; teardown zeroes this and the two byte counters below.
     */
    public long statsSampledAt;
    public long lastUplinkBytes;
    public long lastDownlinkBytes;
    /**
     * Current rates, reset to 0 by teardown.
     */
    public volatile long uplinkRate;
    public volatile long downlinkRate;
    public volatile NetworkSnapshot networkSnapshot;
    /**
     * Generation counter for settle timers. Each ScheduleTimer, each CancelTimer and each teardown
     * increments it, so every timer posted earlier carries an outdated value.
     */
    public volatile int networkChangeCount;
    /** elapsedRealtime of the last settle timer handed to the policy. */
    public volatile long lastTickElapsed;
    /**
     * teardown unregisters this monitor's callback and nulls the field.
     */
    public NetworkMonitor networkMonitor;
    public Long pendingConfigId;
    public boolean receiverRegistered;
    public volatile String startReason;
    public String selectedOutbound;
    /**
     * Delayed retry posted by the backoff path of autoStart. A new START, stopVpn and onDestroy
     * remove it from the main handler.
     */
    public TimeoutTask pendingRetry;
    /**
     * True only for starts that autoStart allowed. restoreMode uses it to decide what to log, and
     * teardown clears it.
     */
    public volatile boolean systemStart;
    /**
     * systemStartCause extra from the last system start; the value "appUpdated" selects the other
     * startReason text in autoStart.
     */
    public String startCause;
    /**
     * Set from the deferUpdateConsent extra; autoStart then checks VPN consent itself before using
     * the stored config.
     */
    public boolean consentDeferred;
    public volatile boolean pollingActive;
    /**
     * Set by the first buildNotification call and checked by onDestroy, so the preferences
     * listener is registered and unregistered at most once.
     */
    public volatile boolean prefsListenerRegistered;
    /**
     * One thread, so queued tasks run in submission order. After shutdown in onDestroy execute
     * throws RejectedExecutionException, which runAsync drops and runAsyncThen turns into a
     * main-thread callback.
     */
    public final ExecutorService worker = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * False while a start is in progress or a tunnel is up. stopVpn and failures set it back to
     * true, and onDestroy records a drop only when it is false.
     */
    public volatile boolean idle = true;
    public final PluginDispatcher protector = new PluginDispatcher(16, this);
    /**
     * Last "text|subText" pair shown by updateNotification; teardown clears it so the next update
     * always posts.
     */
    public volatile String lastNotificationKey = "";
    public volatile String statsJson = "{}";
    /**
     * Holds the lock, generation and in-flight flags that urlTestOne and invalidateUrlTests
     * coordinate on.
     */
    public final UrlTestGate urlTestState = new UrlTestGate();
    public NetworkSettlePolicy settlePolicy = new NetworkSettlePolicy();
    /**
     * Created on first get() from the task set up in the constructor, then shared by every later
     * autoStart call.
     */
    public final SynchronizedLazy autoStartGuard;
    public final ServiceRunnable idleRunnable;
    public final PrefsChangeListener prefsListener;

    public AlrotroVpnService() {
        autoStartGuard = new SynchronizedLazy(new VpnServiceTask(this, 5)::call);
        idleRunnable = new ServiceRunnable(6, this);
        prefsListener = new PrefsChangeListener(this);
    }

    /**
     * Reads kernel once into a local, so a concurrent teardown nulling the field cannot fail
     * between the check and the call. Errors from the kernel are swallowed.
     */
    public static final void cancelUrlTestQuietly(AlrotroVpnService service) {
        try {
            Instance instance = service.kernel;
            if (instance != null) {
                instance.cancelUrlTest();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Thresholds are binary: 1572864 gives "1.5 MB/s", 2048 gives "2 KB/s", and 512 gives "512
     * B/s". Locale.US keeps the decimal point a dot whatever the device locale.
     */
    public static String formatRate(long bytesPerSecond) {
        if (bytesPerSecond >= 1048576L) {
            return String.format(Locale.US, "%.1f MB/s", bytesPerSecond / 1048576.0);
        }
        if (bytesPerSecond >= 1024L) {
            return String.format(Locale.US, "%.0f KB/s", bytesPerSecond / 1024.0);
        }
        return bytesPerSecond + " B/s";
    }

    /**
     * Throws only when debugOverride is exactly Boolean.TRUE; null and FALSE pass. The message
     * begins with the "client_guard_blocked" code before the separator.
     */
    public static void checkClientGuard() throws ClientGuardException {
        if (Intrinsics.areEqual(DeviceIntegrity.debugOverride, Boolean.TRUE)) {
            throw new ClientGuardException("client_guard_blocked|\u64cd\u4f5c\u6ca1\u6709\u5b8c\u6210\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\u3002");
        }
    }

    /**
     * Handles a system-initiated start. It loads the saved config, asks the stored start history
     * whether an automatic start is allowed now, and then connects, waits out a backoff, or gives
     * up and marks auto-reconnect suspended.
     */
    public final void autoStart(int startId) {
        if (consentDeferred) {
            consentDeferred = false;
            boolean consentGranted = false;
            // VpnService.prepare returns null only when consent is already held; without consent
            // the service stops instead of trying to connect.
            try {
                consentGranted = VpnService.prepare(this) == null;
            } catch (Throwable ignored) {
            }
            if (!consentGranted) {
                stopServiceQuietly(startId);
                return;
            }
        }
        String config;
        try {
            // Read under configLock so another access that takes the same lock cannot run at the
            // same time as this read.
            synchronized (configLock) {
                File dir = new File(getNoBackupFilesDir(), "native");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, "last_config.enc");
                config = "";
                if (file.exists()) {
                    String stored = FileIo.readText(file, TextCharsets.DEFAULT);
                    // Only content with the "ENC1." prefix is decrypted. Any other content, a
                    // failed decryption or a missing file leaves config empty.
                    if (StringMatchExt.startsWith(stored, "ENC1.", false)) {
                        try {
                            config = ConfigCipher.INSTANCE.decrypt(stored, true);
                        } catch (Throwable e) {
                            Log.w("SecureStore", "\u89e3\u5bc6\u5931\u8d25,\u6309\u65e0\u6570\u636e\u5904\u7406", e);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            config = "";
        }
        // An empty config means there is nothing to reconnect with, so the service stops without
        // touching the start history.
        if (config.length() == 0) {
            Log.w("AlrotroVpn",
                    "\u7cfb\u7edf\u4e3b\u52a8\u62c9\u8d77,\u4f46\u8fd8\u6ca1\u6709\u53ef\u7528\u914d\u7f6e(\u7528\u6237\u4ece\u6ca1\u6210\u529f\u8fde\u8fc7),\u5e72\u51c0\u6536\u5c3e");
            stopServiceQuietly(startId);
            return;
        }
        double now = System.currentTimeMillis() / 1000.0;
        // Captured before this run can set the flag, so the status written on suppression can tell
        // a first suppression from a repeated one.
        boolean wasSuppressed = ((AutoStartGuard) autoStartGuard.get()).store.prefs
                .getBoolean("suppressed", false);
        AutoStartGuard guard = (AutoStartGuard) autoStartGuard.get();
        StartAllowed allowed = StartAllowed.INSTANCE;
        PrefsStore store = guard.store;
        String stored = store.prefs.getString("autoStartsUnixSeconds", "");
        // Timestamps are stored as comma-separated Unix seconds; entries that do not parse as
        // numbers are dropped.
        Iterable parts = StringExt.split(stored != null ? stored : "", new char[]{','}, 6);
        ArrayList<Double> starts = new ArrayList<>();
        for (String part : (Iterable<String>) parts) {
            String trimmed = StringExt.trim(part).toString();
            Double value;
            try {
                if (NumericText.isDouble(trimmed)) {
                    value = Double.parseDouble(trimmed);
                } else {
                    value = null;
                }
            } catch (NumberFormatException e) {
                value = null;
            }
            if (value != null) {
                starts.add(value);
            }
        }
        // Only automatic starts from the last ten minutes count towards the backoff
        ArrayList<Double> recent = new ArrayList<>();
        for (Double start : starts) {
            double age = now - start;
            // A negative age, meaning a timestamp in the future, is excluded as well as anything
            // older than 600 seconds.
            if (0.0 <= age && age <= 600.0) {
                recent.add(start);
            }
        }
        boolean suppressed = store.prefs.getBoolean("suppressed", false);
        // Filters recent again with the same now and bounds, so window holds the same entries as
        // recent.
        ArrayList<Double> window = new ArrayList<>();
        for (Double start : recent) {
            double age = now - start;
            if (0.0 <= age && age <= 600.0) {
                window.add(start);
            }
        }
        List sorted = CollectionUtils.sorted(window);
        Object decision;
        // Once set, the suppressed flag makes every automatic start suppressed; nothing in this
        // method clears it.
        if (suppressed) {
            decision = new StartSuppressed(sorted.size());
        } else if (sorted.size() >= 5) {
            decision = new StartSuppressed(sorted.size());
        } else {
            Double latest = (Double) (sorted.isEmpty() ? null : sorted.get(sorted.size() - 1));
            if (latest != null) {
                int count = sorted.size();
                // Exponential backoff: 20s, 40s, 80s ... capped at 320s
                double backoff;
                if (count < 1) {
                    backoff = 0.0;
                } else {
                    // Worked case: two recent starts, the latest 30 s ago, gives backoff 2^1*20 =
                    // 40 and elapsed 30, so the decision is StartBackoff(10).
                    backoff = Math.min(Math.pow(2.0, Math.min(count, 6) - 1) * 20.0, 320.0);
                }
                double elapsed = now - latest;
                if (!(elapsed >= backoff)) {
                    decision = new StartBackoff(backoff - elapsed);
                } else {
                    decision = allowed;
                }
            } else {
                decision = allowed;
            }
        }
        // Only allowed starts are recorded. The stored list becomes the in-window entries plus
        // now, so entries older than ten minutes are pruned on every allowed start.
        if (decision.equals(allowed)) {
            ArrayList updated = CollectionUtils.withElement(now, recent);
            store.prefs.edit()
                    .putString("autoStartsUnixSeconds", CollectionUtils.joinToString(updated, ",", null, null, null, 62))
                    .apply();
        } else if (decision instanceof StartSuppressed) {
            // Persisting the flag makes later system starts suppressed at once.
            store.prefs.edit().putBoolean("suppressed", true).apply();
        }
        if (decision.equals(StartAllowed.INSTANCE)) {
            startReason = Intrinsics.areEqual(startCause, "appUpdated")
                    ? "App \u521a\u66f4\u65b0(\u5347\u7ea7\u524d\u662f\u8fde\u7740\u7684):\u62a4\u680f\u653e\u884c,\u7528\u4e0a\u6b21\u7684\u914d\u7f6e\u81ea\u52a8\u8fde\u63a5"
                    : "\u7cfb\u7edf\u4e3b\u52a8\u62c9\u8d77(\u59cb\u7ec8\u5f00\u542f VPN):\u62a4\u680f\u653e\u884c,\u7528\u4e0a\u6b21\u7684\u914d\u7f6e\u81ea\u52a8\u8fde\u63a5";
            systemStart = true;
            startWithConfig(startId, config);
        } else if (decision instanceof StartBackoff) {
            StartBackoff backoff = (StartBackoff) decision;
            log("\u7cfb\u7edf\u4e3b\u52a8\u62c9\u8d77:\u6765\u5f97\u592a\u5feb," + MathExt.roundToLong(backoff.delaySeconds)
                    + "s \u540e\u518d\u8bd5(\u62a4\u680f\u9000\u907f,\u4e0d\u8ba1\u6570)");
            double delaySeconds = backoff.delaySeconds;
            // The backoff path still enters the foreground and reports connecting, so the service
            // keeps running while the retry waits.
            try {
                startForeground(20816, buildNotification(getResourceString(R.string.notif_connecting), null));
            } catch (Throwable e) {
                Log.e("AlrotroVpn", "startForeground \u5931\u8d25", e);
                stopSelf(startId);
                return;
            }
            activeService = this;
            TunnelPrefs.setTunnelState("connecting");
            idle = false;
            TimeoutTask retry = pendingRetry = new TimeoutTask(this, 0);
            runAsync(new VpnServiceTask(this, 2));
            long delayMs = MathExt.roundToLong(delaySeconds * 1000.0);
            // The delay is at least one second: a 0.4 s backoff becomes 400 ms and is raised to
            // 1000 ms.
            mainHandler.postDelayed(retry, delayMs < 1000L ? 1000L : delayMs);
        } else {
            // Suppression sets the "suspended" error, merges an AutoStartFlag into the stored
            // status that is true only when the flag was not already set, and stops the service.
            lastError = "suspended|\u5df2\u6682\u505c\u81ea\u52a8\u91cd\u8fde:\u96a7\u9053\u5728\u77ed\u65f6\u95f4\u5185\u88ab\u7cfb\u7edf\u53cd\u590d\u4e2d\u65ad\u3002\u8bf7\u624b\u52a8\u91cd\u65b0\u8fde\u63a5\u3002";
            log("\u7cfb\u7edf\u4e3b\u52a8\u62c9\u8d77:10 \u5206\u949f\u5185\u5df2\u81ea\u52a8\u62c9\u8d77 " + ((StartSuppressed) decision).count
                    + " \u6b21,\u653e\u5f03\u81ea\u52a8\u91cd\u8fde,\u7b49\u7528\u6237\u624b\u52a8\u8fde\u63a5");
            StatusStore.write(this, StatusMerge.merge(new AutoStartFlag(!wasSuppressed), StatusStore.read(this)));
            stopServiceQuietly(startId);
        }
    }

    /**
     * Gatekeeper for system starts. An override of TRUE stops at once. With no override and a
     * non-null emulator detection result, it runs a guard-restore entry point in a separate engine
     * before resuming. Otherwise it goes straight to autoStart.
     */
    public final void restoreGuard(int startId) {
        if (Intrinsics.areEqual(DeviceIntegrity.debugOverride, Boolean.TRUE)) {
            stopServiceQuietly(startId);
            return;
        }
        if (DeviceIntegrity.debugOverride == null && DeviceIntegrity.detectEmulator() != null) {
            try {
                startForeground(20816, buildNotification(getResourceString(R.string.notif_connecting), null));
            } catch (Exception e) {
                stopServiceQuietly(startId);
                return;
            }
            // The pending start is queued in a shared list, so starts that arrive while a restore
            // is running are held and resumed by that restore rather than each starting an engine.
            DeferredStart resume = new DeferredStart(this, startId);
            Handler handler = DeviceIntegrity.mainHandler;
            ArrayList waiting = DeviceIntegrity.pendingCallbacks;
            waiting.add(resume);
            // A guard restore is already running; it will resume this start as well
            if (waiting.size() > 1) {
                return;
            }
            Context appContext = getApplicationContext();
            ValueHolder engineRef = new ValueHolder();
            DoneFlag finished = new DoneFlag();
            PairTask timeout = new PairTask(19, finished, engineRef);
            // An 8-second timeout is posted before the engine starts, so the session is still
            // closed out if the entry point never reports back.
            handler.postDelayed(timeout, 8000L);
            try {
                EngineLoader loader = EngineInjector.instance().loader;
                loader.startInit(appContext);
                loader.finishInit(appContext, null);
                EngineHost engine = new EngineHost(appContext, null, new EngineJni(), false, false);
                EngineExecutor executor = engine.executor;
                engineRef.value = engine;
                new BridgeChannel(executor.messenger, "bridge/guardRestore", 1)
                        .setHandler(new GuardRestoreHandler(appContext, timeout, finished, engineRef));
                executor.run(new EntryPoint(loader.paths.bundlePath, "alrotroGuardRestore"), null);
                return;
            } catch (Exception e) {
                handler.removeCallbacks(timeout);
                DeviceIntegrity.completeSession(finished, engineRef, false);
                return;
            }
        }
        autoStart(startId);
    }

    /**
     * Reapplies the routing mode saved under "restoreMode". The stored value is trimmed and
     * lowercased, so " Global " becomes "global".
     */
    public final void restoreMode(Instance instance) {
        boolean applied = false;
        String mode = null;
        try {
            String stored = getSharedPreferences("alrotro_native", Context.MODE_PRIVATE).getString("restoreMode", null);
            String normalized;
            if (stored != null) {
                normalized = StringExt.trim(stored).toString().toLowerCase(Locale.ROOT);
            } else {
                normalized = null;
            }
            // A recognised stored value is restored as it is. A missing or unrecognised value
            // applies nothing and leaves the kernel's own mode.
            if (Intrinsics.areEqual(normalized, "rule") || Intrinsics.areEqual(normalized, "global")) {
                mode = normalized;
            }
        } catch (Throwable ignored) {
        }
        if (mode == null) {
            // A missing mode is logged only for system starts, because only those reconnect
            // without the user choosing the mode again.
            if (systemStart) {
                log("restore mode: none recorded, kernel stays in rule mode");
            }
            return;
        }
        try {
            // setMode returns whether the kernel accepted the mode, and the log records that
            // result.
            applied = instance.setMode(mode);
        } catch (Throwable ignored) {
        }
        log("restore mode: " + mode + " " + (applied ? "applied" : "rejected by kernel") + (systemStart ? " (system start)" : ""));
    }

    /**
     * Applies policy actions in list order. Path changes update the kernel's network settings,
     * timer actions drive the settle-timer generation, and a commit resets kernel connections.
     */
    public final void handleNetworkEvents(List events) {
        for (PolicyAction event : (List<PolicyAction>) events) {
            if (event instanceof InterfaceChanged) {
                log("egress iface=".concat(((InterfaceChanged) event).iface));
                continue;
            }
            if (event instanceof PathChanged) {
                NetworkState state = ((PathChanged) event).state;
                NetworkType type = state.type;
                boolean constrained = state.constrained;
                boolean expensive = state.expensive;
                KeepAliveTiming keepAlive;
                // Wi-Fi and wired paths get a keep-alive of 45/15/4; cellular, other and none get
                // 0/0/0.
                switch (type) {
                    case WIFI:
                    case WIRED:
                        keepAlive = new KeepAliveTiming(45L, 15L, 4L);
                        break;
                    case CELLULAR:
                    case OTHER:
                    case NONE:
                    default:
                        keepAlive = new KeepAliveTiming(0L, 0L, 0L);
                        break;
                }
                // All setters share one try, so a failure skips the setters after it. The state
                // line is logged either way.
                try {
                    Siloracore.setNetworkType(type.wireName());
                    Siloracore.setNetworkIsExpensive(expensive);
                    Siloracore.setNetworkIsConstrained(constrained);
                    Siloracore.setUrlTestOnCellular(type == NetworkType.CELLULAR);
                    Siloracore.setTCPKeepAlive(keepAlive.idleSeconds, keepAlive.intervalSeconds, keepAlive.probeCount);
                } catch (Throwable ignored) {
                }
                log("network state: type=" + type.wireName() + " expensive=" + expensive + " constrained=" + constrained
                        + " keepalive=" + keepAlive.idleSeconds + "/" + keepAlive.intervalSeconds + "/" + keepAlive.probeCount);
                continue;
            }
            if (event instanceof ScheduleTimer) {
                // The incremented generation travels with the posted callback; a delay of 2.5 s is
                // posted as 2500 ms.
                networkChangeCount++;
                int generation = networkChangeCount;
                mainHandler.postDelayed(new ServiceCallback(generation, this),
                        MathExt.roundToLong(((ScheduleTimer) event).delaySeconds * 1000.0));
                continue;
            }
            if (Intrinsics.areEqual(event, CancelTimer.INSTANCE)) {
                // Cancelling only advances the generation; callbacks already posted stay queued
                // but carry an outdated value.
                networkChangeCount++;
                continue;
            }
            if (event instanceof CommitReset) {
                Instance instance = kernel;
                // With no kernel yet, the reset is logged and skipped rather than queued.
                if (instance == null) {
                    log("\u5207\u7f51\u7ed3\u7b97 skipped (no instance yet): ".concat(((CommitReset) event).reason));
                    continue;
                }
                try {
                    instance.onNetworkChange();
                } catch (Throwable ignored) {
                }
                log("\u5207\u7f51\u7ed3\u7b97: " + ((CommitReset) event).reason + "; stale connections closed, redialing on new network");
                continue;
            }
            if (event instanceof StateChanged) {
                networkStatus = ((StateChanged) event).status;
                continue;
            }
            if (event instanceof LogMessage) {
                log("net: ".concat(((LogMessage) event).message));
            }
        }
    }

    /**
     * Builds the ongoing foreground notification. It is also where the preferences listener is
     * first registered, which is why the flag is set before the attempt so a failure is not
     * retried.
     */
    public final Notification buildNotification(String text, String subText) {
        if (!prefsListenerRegistered) {
            prefsListenerRegistered = true;
            try {
                getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(prefsListener);
            } catch (Throwable ignored) {
            }
        }
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // On Android 8 and later a channel is required. Creating a channel again with the same
            // id updates it rather than duplicating it.
            ReceiverCompat.prepareChannel();
            manager.createNotificationChannel(ReceiverCompat.createChannel(getResourceString(R.string.notif_channel)));
        }
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        PendingIntent contentIntent;
        if (launchIntent != null) {
            // FLAG_IMMUTABLE is required for PendingIntents on newer Android versions. A package
            // with no launch activity gets a notification with no tap action.
            contentIntent = PendingIntent.getActivity(this, 0, launchIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            contentIntent = null;
        }
        Notification.Builder builder = (sdk >= Build.VERSION_CODES.O ? ReceiverCompat.newBuilder(this) : new Notification.Builder(this))
                .setContentTitle(getResourceString(R.string.app_name)).setContentText(text);
        if (subText != null && subText.length() != 0) {
            builder.setSubText(subText);
        }
        // setOnlyAlertOnce keeps repeated updates with id 20816 from alerting again.
        Notification.Builder styled = builder.setStyle(new Notification.BigTextStyle().bigText(text))
                .setOnlyAlertOnce(true).setShowWhen(false).setSmallIcon(R.drawable.ic_stat_vpn).setColor(-14058552)
                .setOngoing(true);
        if (contentIntent != null) {
            styled.setContentIntent(contentIntent);
        }
        return styled.build();
    }

    /**
     * Incrementing the generation under the gate lock makes any urlTestOne holding an older
     * generation return CANCELLED or NET_CHANGED; the test already running in the kernel is then
     * cancelled.
     */
    public final void invalidateUrlTests() {
        UrlTestGate gate = urlTestState;
        synchronized (gate.lock) {
            gate.generation += 1L;
        }
        cancelUrlTestQuietly(this);
    }

    /**
     * Releases everything a session holds, in order: polling and timers, the network callback, the
     * screen receiver, the kernel and its logs, the tunnel descriptor and the protect hook. Each
     * release sits in its own try so one failure does not skip the rest.
     */
    public final void teardown() {
        pollingActive = false;
        mainHandler.removeCallbacks(idleRunnable);
        networkChangeCount++;
        NetworkMonitor monitor = networkMonitor;
        if (monitor != null) {
            NetworkMonitorCallback callback = monitor.callback;
            if (callback != null) {
                // The monitor's callback is nulled before unregistering, so a second teardown
                // skips this block.
                monitor.callback = null;
                try {
                    ConnectivityManager connectivityManager = monitor.connectivityManager;
                    if (connectivityManager != null) {
                        connectivityManager.unregisterNetworkCallback(callback);
                    }
                } catch (Throwable ignored) {
                }
                monitor.dispatch(new IndexedTask(9, monitor));
            }
        }
        networkMonitor = null;
        if (receiverRegistered) {
            receiverRegistered = false;
            ScreenStateReceiverRegistry.INSTANCE.unregister(this, this);
        }
        Instance instance = kernel;
        // The field is cleared before close, so other threads reading kernel see null rather than
        // an instance that is closing.
        kernel = null;
        if (instance != null) {
            try {
                instance.close();
            } catch (Throwable ignored) {
            }
            try {
                Siloracore.closeLogFile();
            } catch (Throwable ignored) {
            }
            try {
                instance.clearLogs();
            } catch (Throwable ignored) {
            }
        }
        try {
            ParcelFileDescriptor descriptor = tunFd;
            if (descriptor != null) {
                descriptor.close();
            }
        } catch (Throwable ignored) {
        }
        tunFd = null;
        if (protectOwner == this) {
            try {
                Siloracore.setProtect(null);
            } catch (Throwable ignored) {
            }
            protectOwner = null;
        }
        statsSampledAt = 0L;
        lastUplinkBytes = 0L;
        lastDownlinkBytes = 0L;
        uplinkRate = 0L;
        downlinkRate = 0L;
        lastNotificationKey = "";
        statsJson = "{}";
        selectedOutbound = null;
        systemStart = false;
        pendingConfigId = null;
        // Process-wide state is reset only when this instance is still the active one.
        if (activeService == this) {
            activeService = null;
            currentNode = "";
            connectedSince = 0L;
            networkStatus = ConnectionState.ONLINE;
        }
    }

    /**
     * Asks the kernel to use the selected outbound, then trusts whatever node the kernel reports.
     * For example, selected "A" with the kernel running "B" logs the mismatch and publishes "B".
     * With selected null and nothing running, currentNode becomes "".
     */
    public final void applySelectedNode(Instance instance, String selected) {
        if (selected != null) {
            boolean accepted = false;
            try {
                accepted = instance.selectNode(selected);
            } catch (Throwable ignored) {
            }
            if (!accepted) {
                log("startup: kernel rejected selected outbound=".concat(selected));
            }
        }
        String running;
        try {
            running = instance.currentNode();
            if (running == null) {
                running = "";
            }
        } catch (Throwable e) {
            running = "";
        }
        if (selected != null && running.length() > 0 && !running.equals(selected)) {
            log("startup: kernel is running " + running + " instead of selected " + selected);
        }
        if (running.length() != 0) {
            selected = running;
        }
        selectedOutbound = selected;
        currentNode = selected != null ? selected : "";
    }

    /**
     * Any state other than connected or disconnecting, including unknown values, shows the
     * connecting text.
     */
    public final String statusText() {
        String state = currentState;
        return getResourceString(Intrinsics.areEqual(state, "connected") ? R.string.notif_connected
                : Intrinsics.areEqual(state, "disconnecting") ? R.string.notif_disconnecting : R.string.notif_connecting);
    }

    public final ParcelFileDescriptor establishTunnel() {
        VpnService.Builder builder = new VpnService.Builder().setSession(getResourceString(R.string.app_name))
                .addAddress("172.18.0.1", 30).addRoute("0.0.0.0", 0);
        // IPv6 is optional. A SecurityException is rethrown to the caller, while any other failure
        // falls back to IPv4 only and is logged.
        try {
            builder.addAddress("fdfe:dcba:9876::1", 126);
            builder.addRoute("::", 0);
        } catch (SecurityException e) {
            throw e;
        } catch (Throwable e) {
            log("\u8fd9\u53f0\u673a\u5668\u4e0d\u63a5\u53d7 IPv6 \u96a7\u9053\u5730\u5740,\u672c\u6b21\u53ea\u63a5\u7ba1 IPv4:"
                    + e.getMessage());
        }
        builder.addDnsServer("172.18.0.2").setMtu(1280);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            TunnelCompat.applyApi29(builder);
        }
        // VpnService.Builder.establish returns null when the app is not prepared, so callers must
        // handle a null descriptor.
        return builder.establish();
    }

    public final void postStopSelf(int startId) {
        // Stopping is posted to the main thread instead of run inline, so it happens after the
        // current call returns.
        ServiceCallback stopTask = new ServiceCallback(this, startId);
        mainHandler.post(stopTask);
    }

    /**
     * Shared log file for log and recordFailure, kept under no-backup storage; the directory is
     * created on demand.
     */
    public final File kernelLogFile() {
        File dir = new File(getNoBackupFilesDir(), "native");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "kernel.log");
    }

    /**
     * Starts a connect with an explicit config. It enters the foreground first; if that fails it
     * records the "fgs" error, marks the tunnel disconnected and stops. Otherwise it clears the
     * tunnel-down alarm and queues the connect task on the worker.
     */
    public final void startWithConfig(int startId, String config) {
        if (Intrinsics.areEqual(DeviceIntegrity.debugOverride, Boolean.TRUE)) {
            stopServiceQuietly(startId);
            return;
        }
        try {
            startForeground(20816, buildNotification(getResourceString(R.string.notif_connecting), null));
        } catch (Throwable e) {
            Log.e("AlrotroVpn", "startForeground \u5931\u8d25", e);
            lastError = "fgs|\u7cfb\u7edf\u4e0d\u5141\u8bb8\u540e\u53f0\u542f\u52a8 VPN \u670d\u52a1,\u8bf7\u628a App \u5207\u5230\u524d\u53f0\u518d\u8fde\u63a5";
            TunnelPrefs.setTunnelState("disconnected");
            stopSelf(startId);
            return;
        }
        TunnelPrefs.setTunnelState("connecting");
        tunnelDownAlarm(false);
        lastError = "";
        connectedSince = 0L;
        idle = false;
        activeService = this;
        runAsync(new ConnectTask(this, config, startId));
    }

    /**
     * Sets (lost: the tunnel went down other than by the user's stop) or clears the "connection lost"
     * alarm; NoticeReceiver decides when it fires whether the tunnel-down notice is posted.
     */
    public final void tunnelDownAlarm(boolean lost) {
        // Request code 0 with a fixed action builds a matching PendingIntent on every call, which
        // is what lets the cancel branch find an alarm set earlier.
        PendingIntent alarm = PendingIntent.getBroadcast(this, 0, new Intent(this, NoticeReceiver.class)
                .setAction("com.alrotro.mobileclient.NOTICE_TUNNEL_DOWN"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (lost) {
            NoticeCenter.scheduleAlarm(this, System.currentTimeMillis(), alarm);
        } else {
            NoticeCenter.cancelAlarm(this, alarm);
        }
    }

    /**
     * Writes to logcat and appends a timestamped "[host]" line to kernel.log; file errors are
     * ignored so logging never fails the caller.
     */
    public final void log(String message) {
        Log.i("AlrotroVpn", message);
        try {
            FileIo.appendText(kernelLogFile(), new Date() + " [host] " + message + "\n");
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final void onDestroy() {
        // Marks the instance destroyed and unregisters the preferences listener when it was
        // registered.
        destroyed = true;
        if (prefsListenerRegistered) {
            try {
                getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(prefsListener);
            } catch (Throwable ignored) {
            }
        }
        TimeoutTask retry = pendingRetry;
        if (retry != null) {
            mainHandler.removeCallbacks(retry);
        }
        pendingRetry = null;
        // A drop is recorded only when the service was not idle and the state was connected or
        // connecting. stopVpn sets idle first, so a user stop is not counted as a drop.
        if (!idle && (currentState.equals("connected") || currentState.equals("connecting"))) {
            lastError = "dropped|VPN \u670d\u52a1\u88ab\u7cfb\u7edf\u505c\u6b62";
            StatusStore.recordDrop(this, lastError, currentState.equals("connected"));
            tunnelDownAlarm(true);
        }
        invalidateUrlTests();
        try {
            // The final task is queued before shutdown, and shutdown lets already queued tasks
            // finish. If the worker already rejects work, the tunnel state is marked disconnected
            // here unless another instance is active.
            worker.execute(new TimeoutTask(this, 1));
        } catch (RejectedExecutionException e) {
            if (activeService == null || activeService == this) {
                TunnelPrefs.setTunnelState("disconnected");
            }
        }
        worker.shutdown();
        super.onDestroy();
    }

    @Override
    public final void onRevoke() {
        // Sets the "revoked" error and stores a consent marker before stopping.
        lastError = "revoked|VPN \u6388\u6743\u88ab\u7cfb\u7edf\u6216\u5176\u5b83 VPN \u5e94\u7528\u6536\u56de\u4e86";
        try {
            getSharedPreferences("alrotro_native", Context.MODE_PRIVATE).edit().putString("vpnConsentMarker", "revoked").apply();
        } catch (Throwable ignored) {
        }
        Context appContext = getApplicationContext();
        String reconnectMarker = null;
        try {
            reconnectMarker = appContext.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
                    .getString("flutter.alrotro.update.reconnect", null);
        } catch (Throwable ignored) {
        }
        // An update reconnect marker whose target build is at or below the installed version code
        // is removed. For example, a target of 120 with build 121 installed removes it.
        if (reconnectMarker != null) {
            Long installedBuild = null;
            try {
                PackageInfo packageInfo = appContext.getPackageManager()
                        .getPackageInfo(appContext.getPackageName(), 0);
                installedBuild = UpdateInstaller.versionCodeOf(packageInfo);
            } catch (Throwable ignored) {
            }
            if (installedBuild != null) {
                TimeWindow marker = PackageUtils.parseTimeWindow(reconnectMarker);
                if (marker != null) {
                    Long targetBuild = marker.to;
                    // The new version is already installed, so the pending update reconnect no longer applies
                    if (targetBuild != null && installedBuild >= targetBuild) {
                        try {
                            appContext.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit()
                                    .remove("flutter.alrotro.update.reconnect").apply();
                            Log.i("AlrotroUpdate",
                                    "\u65b0\u7248\u88c5\u4e0a\u540e\u96a7\u9053\u88ab\u6536\u56de(\u7528\u6237\u65ad\u5f00 / \u522b\u5bb6 VPN \u63a5\u7ba1):\u5347\u7ea7\u91cd\u8fde\u6807\u8bb0\u4f5c\u5e9f,\u6253\u5f00 App \u4e0d\u518d\u66ff\u7528\u6237\u8fde\u4e0a");
                        } catch (Throwable ignored) {
                        }
                    }
                }
            }
        }
        // Revocation counts as a loss, so the tunnel-down alarm is set before stopping with the
        // last start id.
        tunnelDownAlarm(true);
        stopVpn(lastStartId);
        super.onRevoke();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        lastStartId = startId;
        String action;
        if (intent != null) {
            action = intent.getAction();
        } else {
            action = null;
        }
        boolean systemAction = Intrinsics.areEqual(action, "android.net.VpnService");
        if (!systemAction && (intent == null || action != null)) {
            if (Intrinsics.areEqual(action, "com.alrotro.mobileclient.STOP")) {
                // The alarm is set unless the stop reason is "user", so only unexpected stops can
                // lead to the tunnel-down notice.
                tunnelDownAlarm(!Intrinsics.areEqual(intent.getStringExtra("reason"), "user"));
                stopVpn(startId);
                return START_NOT_STICKY;
            }
            if (!Intrinsics.areEqual(action, "com.alrotro.mobileclient.START")) {
                // A null intent or an unknown action stops the service quietly.
                stopServiceQuietly(startId);
                return START_NOT_STICKY;
            }
            TimeoutTask retry = pendingRetry;
            if (retry != null) {
                mainHandler.removeCallbacks(retry);
            }
            pendingRetry = null;
            long configToken = intent.getLongExtra("configToken", -1L);
            String config;
            synchronized (ConfigStore.lock) {
                // The config is removed from the in-memory store by token, so each token works
                // once; a reused or missing token gives null.
                config = (String) ConfigStore.configs.remove(Long.valueOf(configToken));
            }
            if (config != null) {
                systemStart = false;
                startWithConfig(startId, config);
                return START_NOT_STICKY;
            }
            // A START that arrives without a config still enters the foreground before stopping.
            // Stopping, the error and the idle mark are skipped while a kernel is running, so an
            // existing tunnel is left alone.
            try {
                startForeground(20816, buildNotification(getResourceString(R.string.notif_connecting), null));
            } catch (Throwable ignored) {
            }
            if (kernel == null) {
                lastError = "start|\u542f\u52a8\u8bf7\u6c42\u91cc\u7684\u914d\u7f6e\u6ca1\u6709\u4ea4\u5230 VPN \u670d\u52a1,\u8bf7\u518d\u70b9\u4e00\u6b21\u8fde\u63a5";
                idle = true;
                markDisconnectedIfCurrent(startId);
                if (activeService == this) {
                    activeService = null;
                }
                postStopSelf(startId);
            }
        } else {
            startCause = intent != null ? intent.getStringExtra("systemStartCause") : null;
            consentDeferred = intent != null && intent.getBooleanExtra("deferUpdateConsent", false);
            // A system start reaching an instance that is already active and connected or
            // connecting only refreshes the foreground notification; anything else goes through
            // restoreGuard.
            if (activeService != this || !currentState.equals("connected") && !currentState.equals("connecting")) {
                restoreGuard(startId);
                return START_NOT_STICKY;
            }
            try {
                startForeground(20816, buildNotification(statusText(), null));
            } catch (Throwable ignored) {
            }
        }
        return START_NOT_STICKY;
    }

    /**
     * Only the latest start may write "disconnected". For example, after starts 3 and 4, a stop
     * for 3 leaves the state that start 4 set.
     */
    public final void markDisconnectedIfCurrent(int startId) {
        if (lastStartId == startId) {
            TunnelPrefs.setTunnelState("disconnected");
        }
    }

    /**
     * Enters the foreground first so that a service started in the foreground still meets that
     * duty before it stops. A running kernel keeps the service alive, and this call then does
     * nothing more.
     */
    public final void stopServiceQuietly(int startId) {
        try {
            startForeground(20816, buildNotification(statusText(), null));
        } catch (Throwable ignored) {
        }
        if (kernel != null) {
            return;
        }
        idle = true;
        markDisconnectedIfCurrent(startId);
        if (activeService == this) {
            activeService = null;
        }
        postStopSelf(startId);
    }

    /**
     * Records the error, marks the service idle, and appends the message and any stack trace to
     * kernel.log; logging failures are ignored.
     */
    public final void recordFailure(String message, Throwable error) {
        lastError = message;
        idle = true;
        Log.e("AlrotroVpn", message, error);
        try {
            StringWriter writer = new StringWriter();
            writer.write("\n==== \u8fde\u63a5\u5931\u8d25 " + new Date() + " ====\n" + message + "\n");
            if (error != null) {
                error.printStackTrace(new PrintWriter(writer));
            }
            FileIo.appendText(kernelLogFile(), writer.toString());
        } catch (Throwable ignored) {
        }
    }

    public final void updateNotification(String text, String subText) {
        // A null subText and an empty one give the same key. Showing "Connected" with no subText
        // twice posts only once.
        String key = text + "|" + (subText == null ? "" : subText);
        if (!key.equals(lastNotificationKey)) {
            lastNotificationKey = key;
            try {
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(20816, buildNotification(text, subText));
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Marks idle first so onDestroy does not record a drop. It then cancels any pending retry,
     * reports disconnecting, invalidates URL tests and queues the stop task on the worker.
     */
    public final void stopVpn(int startId) {
        idle = true;
        TimeoutTask retry = pendingRetry;
        if (retry != null) {
            mainHandler.removeCallbacks(retry);
        }
        pendingRetry = null;
        TunnelPrefs.setTunnelState("disconnecting");
        updateNotification(getResourceString(R.string.notif_disconnecting), null);
        invalidateUrlTests();
        runAsync(new StopTask(this, startId, 0));
    }

    public final void runAsyncThen(TaskCallable task, ValueTransformer callback) {
        try {
            worker.execute(new ResultNotifier(task, this, callback, 11));
        } catch (RejectedExecutionException e) {
            // After the worker has shut down, the callback is still delivered on the main thread,
            // so the caller always hears back.
            mainHandler.post(new CallbackTask(24, callback));
        }
    }

    public final void runAsync(TaskCallable task) {
        try {
            // Tasks rejected after shutdown are dropped silently.
            worker.execute(new TaskRunner(task, 1));
        } catch (RejectedExecutionException ignored) {
        }
    }

    public final String getResourceString(int resId) {
        // Strings come from a localized context, so notification text follows the app's language
        // setting rather than the service's default configuration.
        return LocaleHelper.localizedContext(this).getString(resId);
    }

    /**
     * Runs one latency test against the generation the caller captured. The gate decides under its
     * lock whether the test may start, the test itself runs outside the lock so invalidateUrlTests
     * can proceed, and the network-change flag checked afterwards can override the result.
     */
    public final String urlTestOne(String tag, long generation) {
        Instance instance = kernel;
        if (instance == null) {
            return "{\"delay\":-1,\"reason\":\"NO_SERVICE\"}";
        }
        UrlTestGate gate = urlTestState;
        Object ticket;
        synchronized (gate.lock) {
            if (gate.generation != generation) {
                // With caller generation 3 and gate generation 4, a network-change generation of 4
                // returns NET_CHANGED and one of 3 returns CANCELLED.
                ticket = new UrlTestRejected(gate.networkChangeGeneration > generation
                        ? "{\"delay\":-1,\"reason\":\"NET_CHANGED\"}"
                        : "{\"delay\":-1,\"reason\":\"CANCELLED\"}");
            } else {
                long cancelGeneration = 0L;
                boolean bridgeFailed = false;
                try {
                    cancelGeneration = instance.urlTestOneCancelGen();
                } catch (Throwable e) {
                    bridgeFailed = true;
                }
                if (bridgeFailed) {
                    ticket = new UrlTestRejected("{\"delay\":-1,\"reason\":\"BRIDGE_ERROR\"}");
                } else {
                    // inFlight and a cleared networkChanged flag are set together under the lock,
                    // so a network change reported during the test can be seen afterwards.
                    gate.inFlight = true;
                    gate.networkChanged = false;
                    ticket = new UrlTestTicket(cancelGeneration);
                }
            }
        }
        if (ticket instanceof UrlTestRejected) {
            return ((UrlTestRejected) ticket).response;
        }
        long cancelGeneration = ((UrlTestTicket) ticket).cancelGeneration;
        String result;
        try {
            result = instance.urlTestOneSince(tag, cancelGeneration);
        } catch (Throwable e) {
            // A failed test still clears inFlight, and it reports NET_CHANGED if the network
            // changed meanwhile, otherwise BRIDGE_ERROR.
            synchronized (gate.lock) {
                gate.inFlight = false;
                boolean changed = gate.networkChanged;
                gate.networkChanged = false;
                return changed ? "{\"delay\":-1,\"reason\":\"NET_CHANGED\"}" : "{\"delay\":-1,\"reason\":\"BRIDGE_ERROR\"}";
            }
        }
        boolean changed;
        synchronized (gate.lock) {
            gate.inFlight = false;
            changed = gate.networkChanged;
            gate.networkChanged = false;
        }
        // A network change during the test makes the measured delay meaningless
        if (changed) {
            result = "{\"delay\":-1,\"reason\":\"NET_CHANGED\"}";
        }
        return result;
    }
}
