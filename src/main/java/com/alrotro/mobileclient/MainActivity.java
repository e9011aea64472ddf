/*
 * Hosts the app's engine and connects it to Android: it registers the method channels, turns VIEW
 * intents with an allowed scheme into deep links, obtains VPN consent and starts
 * AlrotroVpnService, asks for notification permission, and passes lifecycle events to the update
 * installer. Deep links go from onCreate or onNewIntent either straight to the launch channel or
 * into pendingDeepLink. VPN requests pass through prepareVpn, possibly a consent screen answered
 * in onActivityResult, then startVpnService, which parks the config in ConfigStore and hands the
 * service only a token. onPause, onResume, onStop and onDestroy keep UpdateInstaller's shared
 * static state (foreground activity, pause count, current session) in step with this activity
 * while updateBridge is set.
 */
package com.alrotro.mobileclient;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ActivityTask;
import unnamed.BackgroundCall;
import unnamed.Broadcaster;
import unnamed.ChannelMessenger;
import unnamed.CollectionUtils;
import unnamed.ConfigStore;
import unnamed.DeferredAction;
import unnamed.DeviceGuardHandler;
import unnamed.DeviceIntegrity;
import unnamed.NetworkSnapshotProvider;
import unnamed.HostActivity;
import unnamed.InstallSession;
import unnamed.MethodChannel;
import unnamed.MethodChannelHandler;
import unnamed.MethodResult;
import unnamed.NetworkSnapshot;
import unnamed.NoticeCenter;
import unnamed.PendingRequest;
import unnamed.PluginDispatcher;
import unnamed.ReceiverCompat;
import unnamed.ArrayExt;
import unnamed.TaskCallable;
import unnamed.Transform;
import unnamed.UpdateBridge;
import unnamed.UpdateInstaller;

public final class MainActivity extends HostActivity {

    /**
     * Schemes accepted by extractDeepLink, compared after lowercasing; links with any other scheme
     * are ignored.
     */
    public static final Set allowedSchemes = ArrayExt.setOf(new String[]{"alrotro", "clash", "sing-box"});
    public static final ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    public boolean channelReady;
    /**
     * Holds a link that arrived before the launch channel could take it; a later link replaces an
     * earlier one.
     */
    public String pendingDeepLink;
    /**
     * Set in configureEngine; onNewIntent sends openUrl on it only while channelReady is also
     * true.
     */
    public MethodChannel launchChannel;
    public static boolean initialized;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Pool used by executeOn through runInBackground and by runOnKernelExecutor; it is shut down
     * in onDestroy, after which submissions fail and are reported through the MethodResult.
     */
    public final ExecutorService backgroundExecutor = Executors.newCachedThreadPool();
    /**
     * The one VPN consent request waiting for onActivityResult; prepareVpn refuses a second
     * request while this is set.
     */
    public PendingRequest pendingVpnRequest;
    /**
     * Answered with the outcome of the notification permission request, or with false if the
     * activity is destroyed first.
     */
    public MethodResult pendingPermissionResult;
    /**
     * Built in configureEngine; getNetworkSnapshot reuses its cached snapshot.
     */
    public NetworkSnapshotProvider networkProvider;
    public final ActivityTask lifecycleTask = new ActivityTask(18, this);
    /**
     * Set in configureEngine and cleared in onDestroy; the lifecycle hooks below do their update
     * work only while it is non-null.
     */
    public UpdateBridge updateBridge;
    public Map pendingResults;
    public Map callHandlers;

    public static String extractDeepLink(Intent intent) {
        String action = intent != null ? intent.getAction() : null;
        if (!Intrinsics.areEqual(action, "android.intent.action.VIEW")) {
            return null;
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            // launched from the recents list: don't replay an old link
            return null;
        } else {
            Uri data = intent.getData();
            if (data == null) {
                return null;
            } else {
                String scheme = data.getScheme();
                String link = null;
                if (scheme != null) {

                    // Locale.ROOT keeps lowercasing independent of the device language, so
                    // "ALROTRO" and "Alrotro" both match "alrotro".
                    String lowerScheme = scheme.toLowerCase(Locale.ROOT);
                    if (allowedSchemes.contains(lowerScheme)) {
                        // The raw data string is returned rather than the parsed Uri, so the query
                        // and fragment are kept as they arrived.
                        link = intent.getDataString();
                        if (link != null && link.length() > 8192) {
                            link = null;
                        }
                    }
                }

                return link;
            }
        }
    }

    /**
     * Static entry point that always runs the task on this activity's background pool.
     */
    public static void runInBackground(MainActivity activity, MethodResult result, TaskCallable task) {
        activity.executeOn(result, activity.backgroundExecutor, task);
    }

    /**
     * Hands the task to the executor, wrapped with this activity and the result. If the executor
     * rejects it, for instance after the shutdown in onDestroy, the caller gets platform_error
     * with the exception message, or with the exception's class name when the message is null.
     */
    public final void executeOn(MethodResult result, ExecutorService executor, TaskCallable task) {
        try {
            executor.execute(new BackgroundCall(task, this, result, 1));
        } catch (Throwable e) {
            String message = e.getMessage();
            result.error("platform_error", message == null ? e.getClass().getSimpleName() : message, null);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Answer from the consent screen that prepareVpn launched under this request code.
        if (requestCode == 28673) {
            PendingRequest request = this.pendingVpnRequest;
            // Cleared before any other check, so the request is answered at most once and
            // prepareVpn can accept a new one.
            this.pendingVpnRequest = null;
            if (request == null) {
                return;
            }

            MethodResult result = request.result;

            // A request already marked completed gets no second answer.
            if (request.completed) {
                return;
            }

            // The consent marker is written here and in prepareVpn, the two ways
            // consent can be held.
            if (resultCode == Activity.RESULT_OK) {
                try {
                    this.getSharedPreferences("alrotro_native", Context.MODE_PRIVATE).edit().putString("vpnConsentMarker", "granted").apply();
                } catch (Throwable ignored) {
                }
                // Consent granted: ask for notification permission as well, then start the service
                // with the config and reason kept in the request.
                this.requestNotificationPermission();
                this.startVpnService(result, request.config, request.reason);
                return;
            } else {
                // Any result code other than RESULT_OK, including a back press, is reported as a
                // denial; the message says the user refused VPN authorization.
                result.error("vpn_permission_denied", "用户拒绝了 VPN 授权", null);
            }
        } else {
            // While a bridge exists, this request code is consumed here and never reaches super:
            // back from the install-permission settings, the pending request gets its answer.
            if (requestCode == 28675) {
                UpdateBridge bridge = this.updateBridge;
                if (bridge != null) {
                    bridge.completePending();
                    return;
                }
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a fresh start; when the activity is recreated with saved state, the
        // launching intent's link is not read again.
        if (savedInstanceState == null) {
            String deepLink = extractDeepLink(this.getIntent());
            if (deepLink != null) {
                this.pendingDeepLink = deepLink;
            }
        }
    }

    /**
     * Called by the host once the engine is attached (from super.onCreate): registers the app's
     * channels and keeps the network provider getNetworkSnapshot reads. "alrotro/launch" is also the
     * channel onNewIntent sends openUrl on; the update channel works through the bridge kept in
     * updateBridge.
     */
    @Override
    public void configureEngine(ChannelMessenger messenger) {
        MethodChannel launch = new MethodChannel(messenger, "alrotro/launch");
        launch.setMethodCallHandler(new MethodChannelHandler(this, 0));
        this.launchChannel = launch;
        new MethodChannel(messenger, "alrotro/native").setMethodCallHandler(new MethodChannelHandler(this, 1));
        new MethodChannel(messenger, "alrotro/notice").setMethodCallHandler(new MethodChannelHandler(this, 2));
        this.networkProvider = new NetworkSnapshotProvider(this, new Transform(3));
        UpdateBridge bridge = new UpdateBridge(this);
        this.updateBridge = bridge;
        // handleMethodCall does not depend on the kind; 11 is otherwise unused.
        new MethodChannel(messenger, "alrotro/update").setMethodCallHandler(new PluginDispatcher(11, bridge));
        Broadcaster.register(messenger);
        new MethodChannel(messenger, "alrotro/guard").setMethodCallHandler(new DeviceGuardHandler(this));
    }

    @Override
    public final void onDestroy() {
        // Teardown order: answer any pending update call, drop this activity from
        // UpdateInstaller's foreground reference only if it still points here, and detach the
        // install session's callback so it no longer reaches this activity.
        UpdateBridge bridge = this.updateBridge;
        if (bridge != null) {
            bridge.completePending();
            Activity activity = bridge.activity;
            activity.getClass();
            Reference foreground = UpdateInstaller.foregroundActivity;
            if ((foreground != null ? (Activity) foreground.get() : null) == activity) {
                UpdateInstaller.foregroundActivity = null;
            }

            InstallSession session = UpdateInstaller.currentSession;
            if (session != null) {
                session.callback = null;
            }
        }
        this.updateBridge = null;
        // A permission request that is still open is answered false so the caller is not left
        // waiting; errors thrown by the result are swallowed.
        MethodResult result = this.pendingPermissionResult;
        if (result != null) {
            this.pendingPermissionResult = null;

            try {
                result.success(Boolean.FALSE);
            } catch (Throwable ignored) {
            }
        }

        try {
            // After shutdown, later calls to executeOn and runOnKernelExecutor are rejected and
            // turned into error results.
            this.backgroundExecutor.shutdown();
        } catch (Throwable ignored) {
        }
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        intent.getClass();
        super.onNewIntent(intent);
        // A link that arrives while the app is running goes straight to the launch channel when it
        // is ready; otherwise it is stored like the one from onCreate.
        String deepLink = extractDeepLink(intent);
        if (deepLink != null) {
            MethodChannel channel = this.launchChannel;
            if (this.channelReady && channel != null) {
                channel.invokeMethod("openUrl", deepLink, null);
            } else {
                this.pendingDeepLink = deepLink;
            }
        }
    }

    @Override
    public final void onPause() {
        // NoticeReceiver reads this flag when it builds the tunnel-down notice.
        NoticeCenter.appInForeground = false;
        UpdateBridge bridge = this.updateBridge;
        if (bridge != null) {
            Activity activity = bridge.activity;
            activity.getClass();
            // Each pause increments the counter; onResume passes the current count to the delayed
            // action it posts.
            UpdateInstaller.pauseCount = UpdateInstaller.pauseCount + 1;

            Reference foreground = UpdateInstaller.foregroundActivity;
            if ((foreground != null ? (Activity) foreground.get() : null) == activity) {
                UpdateInstaller.foregroundActivity = null;
            }

            InstallSession session = UpdateInstaller.currentSession;
            // If the confirmation screen was already shown when the activity pauses, the session
            // is marked so that onResume schedules the delayed follow-up.
            if (session != null && session.confirmShown) {
                session.resumeNeeded = true;
            }
        }
        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        permissions.getClass();
        grantResults.getClass();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Result of the notification request made by requestNotificationPermission.
        if (requestCode == 28674) {
            MethodResult result = this.pendingPermissionResult;
            if (result != null) {
                this.pendingPermissionResult = null;
                boolean notificationsEnabled = false;
                // True only when the first grant result is granted and the notification manager
                // also reports notifications as enabled. An empty grant array, a denial, or a
                // failure to query the manager gives false.
                if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    boolean enabled = false;
                    try {
                        Object service = this.getSystemService(Context.NOTIFICATION_SERVICE);
                        service.getClass();
                        enabled = ((NotificationManager) service).areNotificationsEnabled();
                    } catch (Throwable ignored) {
                    }
                    if (enabled) {
                        notificationsEnabled = true;
                    }
                }
                try {
                    result.success(notificationsEnabled);
                } catch (Throwable ignored) {
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Set after super.onResume, as the counterpart of onPause clearing it.
        NoticeCenter.appInForeground = true;
        UpdateBridge bridge = this.updateBridge;
        if (bridge != null) {
            // onStop sets stopped only while a result is pending, so a call that was still open
            // when the activity stopped is answered on the next resume.
            if (bridge.pendingResult != null && bridge.stopped) {
                bridge.completePending();
            }

            Activity activity = bridge.activity;
            activity.getClass();
            // Registered as the foreground activity through a weak reference, so the installer
            // does not keep the activity alive.
            UpdateInstaller.foregroundActivity = new WeakReference<>(activity);
            InstallSession session = UpdateInstaller.currentSession;
            // Only a session with a confirmation intent is acted on. If it was already shown and
            // then interrupted by a pause, a check is posted 2 s later with the pause count
            // captured now. If it was not shown yet, it is cancelled when older than ten minutes
            // and launched otherwise. Example: a session created 11 minutes ago is 660000 ms old,
            // above 600000, so it is abandoned and finished with outcome cancelled.
            if (session != null && session.confirmIntent != null) {
                if (session.confirmShown) {
                    if (session.resumeNeeded) {
                        int pauseCount = UpdateInstaller.pauseCount;
                        UpdateInstaller.MAIN_HANDLER.postDelayed(new DeferredAction(pauseCount, 2, session, activity), 2000L);
                    }
                } else if (System.currentTimeMillis() - session.createdAt > 10L * 60L * 1000L) {
                    // the confirmation screen was left waiting too long
                    Log.i("AlrotroUpdate", "安装 #" + session.id + ":确认界面搁置太久,作废");
                    UpdateInstaller.abandonSession(activity, session.sessionId);
                    UpdateInstaller.finishCallback(session, Collections.singletonMap("outcome", "cancelled"));
                } else {
                    UpdateInstaller.launchConfirmation(activity, session);
                }
            }

            Context context = bridge.activity;
            context.getClass();

            // Runs on every resume while a bridge exists; failures are ignored.
            try {
                // Removes the notification tagged app.updated with id 20834 each time the activity
                // comes to the foreground.
                Object service = context.getSystemService(Context.NOTIFICATION_SERVICE);
                service.getClass();
                ((NotificationManager) service).cancel("app.updated", 20834);
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public final void onStop() {
        UpdateBridge bridge = this.updateBridge;
        if (bridge != null) {
            // The bridge is marked only when a call is waiting, so onResume knows to answer it.
            if (bridge.pendingResult != null) {
                bridge.stopped = true;
            }
        }
        super.onStop();
    }

    /**
     * Starts the VPN if consent is already held; otherwise it launches the system consent screen
     * and finishes in onActivityResult. Each path either answers result here, passes it to
     * startVpnService, or leaves it in pendingVpnRequest.
     */
    public final void prepareVpn(MethodResult result, String config, String reason) {
        // When the debug override is TRUE, the request is refused with a generic retry-later
        // message.
        if (Intrinsics.areEqual(DeviceIntegrity.debugOverride, Boolean.TRUE)) {
            result.error("client_guard_blocked", "操作没有完成，请稍后重试。", null);
        } else {
            Intent consent = null;
            try {
                // VpnService.prepare returns null when this app already holds VPN consent, and
                // otherwise returns the intent for the consent screen.
                consent = VpnService.prepare(this);
            } catch (Throwable e) {
                result.error("vpn_prepare_failed", e.getMessage(), null);
                return;
            }
            if (consent == null) {
                try {
                    this.getSharedPreferences("alrotro_native", Context.MODE_PRIVATE).edit().putString("vpnConsentMarker", "granted").apply();
                } catch (Throwable ignored) {
                }

                this.requestNotificationPermission();
                this.startVpnService(result, config, reason);
            } else if (reason.equals("autoReconnect")) {
                result.error("vpn_prepare_needed", "自动重连不弹系统 VPN 授权框:授权已不在本 App", null);
            } else if (this.pendingVpnRequest != null) {
                result.error("vpn_prepare_in_progress", "VPN 授权正在进行中,请稍候", null);
            } else {
                // Stored before launching so onActivityResult can find it, and cleared again if
                // the launch throws.
                this.pendingVpnRequest = new PendingRequest(result, config, reason);
                try {
                    this.startActivityForResult(consent, 28673);
                } catch (Throwable e) {
                    this.pendingVpnRequest = null;
                    result.error("vpn_prepare_failed", e.getMessage(), null);
                }
            }
        }
    }

    /**
     * Returns success without starting anything when config is null. Otherwise the config is
     * stored in ConfigStore under a new token, and only the token goes into the intent.
     */
    public final void startVpnService(MethodResult result, String config, String reason) {
        if (Intrinsics.areEqual(DeviceIntegrity.debugOverride, Boolean.TRUE)) {
            result.error("client_guard_blocked", "操作没有完成，请稍后重试。", null);
        } else if (config == null) {
            result.success(Boolean.TRUE);
        } else {

            long token;
            // the config is handed to the service by token; only the newest four are kept
            synchronized (ConfigStore.lock) {
                // Tokens increase by one under the lock, so concurrent callers never get the same
                // token.
                token = ConfigStore.lastToken + 1L;
                ConfigStore.lastToken = token;
                ConfigStore.configs.put(token, config);

                // Trims from the front of the key order until at most four entries remain; storing
                // a fifth config triggers one removal, of the first key, leaving four.
                while (true) {
                    LinkedHashMap configs = ConfigStore.configs;
                    if (configs.size() <= 4) {
                        break;
                    }
                    Set keys = configs.keySet();
                    Object first = CollectionUtils.first(keys);
                    configs.remove(first);
                }
            }

            Intent intent = new Intent(this, AlrotroVpnService.class).setAction("com.alrotro.mobileclient.START").putExtra("configToken", token).putExtra("reason", reason);

            try {
                // From API 26, a service started while the app may be in the background has to be
                // started as a foreground service.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ReceiverCompat.startForegroundService(this, intent);
                } else {
                    this.startService(intent);
                }
            } catch (Throwable e) {
                // The service never received this token, so its config is removed again before the
                // failure is reported.
                synchronized (ConfigStore.lock) {
                    ConfigStore.configs.remove(Long.valueOf(token));
                }
                Log.e("AlrotroVpn", "拉起 VPN 服务失败", e);
                result.error("vpn_service_start_failed", "拉起 VPN 服务失败(可能被系统后台限制)", null);
                return;
            }
            result.success(Boolean.TRUE);
        }
    }

    /**
     * Does nothing below API 33, where there is no runtime notification permission, or when the
     * permission is already granted.
     */
    public final void requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                if (this.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                    SharedPreferences prefs = this.getSharedPreferences("alrotro_native", Context.MODE_PRIVATE);

                    boolean asked = prefs.getBoolean("notificationPermissionAsked", false);
                    // Asks on the very first call, and later only while the system says a
                    // rationale should be shown; after a permanent denial both conditions are
                    // false, so the dialog is not requested again. The asked flag is saved before
                    // the request is made.
                    if (!asked || this.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                        prefs.edit().putBoolean("notificationPermissionAsked", true).apply();
                        // The answer arrives in onRequestPermissionsResult under the same request
                        // code.
                        this.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 28674);
                    }
                }

            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Same as executeOn on the background pool, but a rejected task is reported as kernel_error.
     */
    public final void runOnKernelExecutor(MethodResult result, TaskCallable task) {
        try {
            this.backgroundExecutor.execute(new BackgroundCall(task, this, result, 0));

        } catch (Throwable e) {
            String message = e.getMessage();
            result.error("kernel_error", message == null ? e.getClass().getSimpleName() : message, null);
        }
    }

    public final NetworkSnapshot getNetworkSnapshot() {
        NetworkSnapshot snapshot = null;

        NetworkSnapshotProvider cached = this.networkProvider;
        if (cached != null) {
            snapshot = cached.snapshot;
        }

        // A cached snapshot is reused only while alive; otherwise obtainSnapshot is called on the
        // cached provider, or on a new one if none is cached.
        if (snapshot != null && snapshot.isAlive()) {
            return snapshot;
        } else {
            NetworkSnapshotProvider provider;
            if (cached == null) {
                // A provider created here is not saved in networkProvider, so it serves this call
                // only.
                provider = new NetworkSnapshotProvider(this, new Transform(3));
            } else {
                provider = cached;
            }

            return provider.obtainSnapshot();
        }
    }
}
