/*
 * Handles four broadcasts: a due expiry reminder, a tunnel-down alarm, device boot, and
 * replacement of this app's package; any other action is ignored. Reminders are matched by id
 * against NoticeCenter's stored list, removed from it and shown. The tunnel-down alarm builds its
 * notice from NoticeCenter.appInForeground, which MainActivity sets, and from AlrotroVpnService's
 * current state, unless a fresh reconnect marker in the Flutter preferences shows that an update
 * caused the drop. After a package update, the same marker decides whether the VPN service is
 * restarted, and the launchAfterUpdateAt preference decides whether an updated notice is posted;
 * alarms are rescheduled in both the boot and update cases.
 */
package com.alrotro.mobileclient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.VpnService;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import unnamed.DeviceIntegrity;
import unnamed.ExpiryReminder;
import unnamed.NoticeCenter;
import unnamed.NoticeFactory;
import unnamed.PackageUtils;
import unnamed.ReceiverCompat;
import unnamed.ResultNotifier;
import unnamed.TimeWindow;
import unnamed.TunnelStatus;

public final class NoticeReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        context.getClass();
        intent.getClass();
        String action = intent.getAction();
        if (action != null) {
            switch (action) {
                case "com.alrotro.mobileclient.NOTICE_REMINDER": {
                    // A reminder broadcast without an id is dropped.
                    String id = intent.getStringExtra("id");
                    if (id != null) {
                        Context appContext = context.getApplicationContext();
                        appContext.getClass();
                        Iterable entries = NoticeCenter.loadReminders(appContext);
                        Object match = null;
                        // The first entry with this id is the one shown.
                        for (Object entry : entries) {
                            if (((ExpiryReminder) entry).id.equals(id)) {
                                match = entry;
                                break;
                            }
                        }

                        final ExpiryReminder expired = (ExpiryReminder) match;
                        if (expired != null) {
                            // Every entry with this id, not only the first, is left out of the
                            // saved list; when nothing matched, nothing is saved or shown.
                            ArrayList rest = new ArrayList();
                            for (Object entry : entries) {
                                if (!((ExpiryReminder) entry).id.equals(id)) {
                                    rest.add(entry);
                                }
                            }

                            NoticeCenter.saveReminders(appContext, rest);
                            // The reminder is removed from storage even when notifications are
                            // off, so it is not kept either way.
                            if (NoticeCenter.notificationsEnabled(appContext)) {
                                NoticeCenter.showNotification(appContext, "alrotro_expiry", expired.id, 20832, expired.title, expired.text);
                            }
                        }
                    }
                    break;
                }

                case "com.alrotro.mobileclient.NOTICE_TUNNEL_DOWN": {
                    long now = System.currentTimeMillis();
                    String markerText = null;

                    try {
                        // A failed read leaves markerText null.
                        markerText = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).getString("flutter.alrotro.update.reconnect", null);
                    } catch (Throwable ignored) {
                    }

                    TimeWindow marker = PackageUtils.parseTimeWindow(markerText);

                    // a fresh reconnect marker means the tunnel went down for a self-update
                    if ((marker != null ? PackageUtils.isWithinTimeWindow(marker, now) : false)) {
                        Log.i("AlrotroNotice", "「连接已断开」闹钟到点,但 App 刚升级:不发");
                    } else {
                        // The notice depends on whether the app is in the foreground, whether the
                        // tunnel reports exactly the state connected, and whether notifications
                        // are enabled.
                        boolean inForeground = NoticeCenter.appInForeground;

                        boolean connected = AlrotroVpnService.currentState.equals("connected");

                        TunnelStatus status = new TunnelStatus(inForeground, connected);

                        boolean enabled = NoticeCenter.notificationsEnabled(context);
                        NoticeCenter.postNotice(context, NoticeFactory.build(status, enabled));
                    }
                    break;
                }

                case "android.intent.action.BOOT_COMPLETED":
                    // Alarms are set up again after a reboot.
                    NoticeCenter.rescheduleAlarms(context);
                    break;

                case "android.intent.action.MY_PACKAGE_REPLACED": {
                    final Context appContext = context.getApplicationContext();
                    appContext.getClass();
                    String markerText = null;

                    try {
                        markerText = appContext.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).getString("flutter.alrotro.update.reconnect", null);
                    } catch (Throwable ignored) {
                    }

                    // With no marker, no restart is attempted and nothing is logged; the
                    // update-notice part below still runs.
                    if (markerText != null) {
                        final TimeWindow marker = PackageUtils.parseTimeWindow(markerText);
                        if (marker == null) {
                            Log.w("AlrotroUpdate", "App 已更新:重连标记读不懂,不自动重连");
                        } else {
                            Long toBuild = marker.to;
                            // Only a marker whose to value is 14 goes further; any other value, or
                            // none, skips the restart without a log line.
                            if (toBuild != null && toBuild.longValue() == 14L) {
                                long now = System.currentTimeMillis();
                                // Example: a marker written 90,000 ms ago gives an ageSeconds of
                                // 90 for the log lines.
                                long ageSeconds = (now - marker.at) / 1000L;
                                if (!PackageUtils.isWithinTimeWindow(marker, now)) {
                                    Log.i("AlrotroUpdate", "App 已更新:重连标记是 " + ageSeconds + "s 前写的,已过期,不自动重连");
                                } else {

                                    // Skipped when a service instance already exists.
                                    AlrotroVpnService svc = AlrotroVpnService.activeService;
                                    if (svc != null) {
                                        Log.i("AlrotroUpdate", "App 已更新:隧道服务已经在跑(系统「始终开启 VPN」先拉起了),不重复拉");
                                    } else if (!Intrinsics.areEqual(DeviceIntegrity.debugOverride, Boolean.TRUE)) {
                                        // deferConsent is true only when no override is set and an
                                        // emulator is detected; the consent check is then skipped,
                                        // and the service is told to defer it through
                                        // deferUpdateConsent. When the override is TRUE, nothing
                                        // here runs and nothing is logged.
                                        final boolean deferConsent = DeviceIntegrity.debugOverride == null
                                                && DeviceIntegrity.detectEmulator() != null;

                                        // without deferral, only restart while the VPN consent still belongs to this app
                                        boolean canStart = deferConsent;
                                        if (!deferConsent) {
                                            try {
                                                // prepare returns null while consent still belongs
                                                // to this app; an exception leaves canStart false.
                                                canStart = VpnService.prepare(appContext) == null;
                                            } catch (Throwable ignored) {
                                            }
                                            if (!canStart) {
                                                Log.i("AlrotroUpdate", "App 已更新:VPN 授权已不在本 App,不自动重连(等用户打开 App)");
                                            }
                                        }

                                        if (canStart) {
                                            // Started with the VpnService action and
                                            // systemStartCause appUpdated, so the service treats
                                            // this as a start initiated by the system.
                                            Intent serviceIntent = new Intent(appContext, AlrotroVpnService.class).setAction("android.net.VpnService").putExtra("systemStartCause", "appUpdated").putExtra("deferUpdateConsent", deferConsent);
                                            serviceIntent.getClass();

                                            try {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                    ReceiverCompat.startForegroundService(appContext, serviceIntent);
                                                } else {
                                                    appContext.startService(serviceIntent);
                                                }

                                                // A missing from value is logged as ?.
                                                Object buildName = marker.from;
                                                if (buildName == null) {
                                                    buildName = "?";
                                                }

                                                Long buildCode = marker.to;
                                                buildCode.getClass();
                                                Log.i("AlrotroUpdate", "App 已更新(构建 " + buildName + " → " + buildCode + ",标记 " + ageSeconds + "s 前写入,VPN 授权还在):按「系统主动拉起」接回隧道");
                                            } catch (Throwable e) {
                                                // A refused start is only logged; the log says
                                                // reconnection is left to the Dart side once the
                                                // user opens the app.
                                                Log.w("AlrotroUpdate", "App 已更新:系统不让后台起前台服务,等用户打开 App 由 Dart 重连", e);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Starts non-null so that, when the update was recent but the version name
                    // cannot be read, the notifier is still scheduled.
                    String updatedNow = "";
                    Context updateContext = context.getApplicationContext();
                    long launchAfterUpdateAt = 0L;

                    try {
                        // Zero, the default, also covers a failed read; in either case no notice
                        // is posted.
                        launchAfterUpdateAt = updateContext.getSharedPreferences("alrotro_update", Context.MODE_PRIVATE).getLong("launchAfterUpdateAt", 0L);
                    } catch (Throwable ignored) {
                    }

                    if (launchAfterUpdateAt > 0L) {
                        updateContext.getClass();
                        try {
                            SharedPreferences prefs = updateContext.getSharedPreferences("alrotro_update", Context.MODE_PRIVATE);

                            // The timestamp is removed once it has been read, so a later package
                            // replacement does not reuse it.
                            if (prefs.contains("launchAfterUpdateAt")) {
                                prefs.edit().remove("launchAfterUpdateAt").apply();
                            }
                        } catch (Throwable ignored) {
                        }

                        long now = System.currentTimeMillis();
                        long elapsed = now - launchAfterUpdateAt;

                        // only announce the update when it was started shortly before
                        if (elapsed >= -60000L && elapsed <= 120000L) {
                            try {
                                String version = updateContext.getPackageManager().getPackageInfo(updateContext.getPackageName(), 0).versionName;
                                if (version != null) {
                                    updatedNow = version;
                                }
                            } catch (Throwable ignored) {
                            }
                        } else {
                            Log.i("AlrotroUpdate", "App 已更新:「刚点了更新」是 " + (System.currentTimeMillis() - launchAfterUpdateAt) / 1000L + "s 前记的,不发「已更新」通知");
                            updatedNow = null;
                        }
                    } else {
                        updatedNow = null;
                    }
                    // Alarms are rescheduled on every package replacement, whatever happened
                    // above.
                    NoticeCenter.rescheduleAlarms(context);

                    if (updatedNow != null) {
                        Context applicationContext = context.getApplicationContext();
                        BroadcastReceiver.PendingResult pending = null;

                        try {
                            // goAsync keeps the broadcast pending past onReceive for the delayed
                            // notifier; if it throws, null is passed instead.
                            pending = this.goAsync();
                        } catch (Throwable ignored) {
                        }

                        // The notifier runs on the main looper 3 s later, with the version name,
                        // the application context and the pending result.
                        new Handler(Looper.getMainLooper()).postDelayed(new ResultNotifier(updatedNow, applicationContext, pending, 13), 3000L);
                    }
                    break;
                }

                default:
                    break;
            }
        }
    }
}
