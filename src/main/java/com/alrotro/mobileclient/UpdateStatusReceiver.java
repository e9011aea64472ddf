/*
 * Receives the package installer's status broadcast for an in-app update and settles or defers the
 * pending install. The intent's token is checked against UpdateInstaller.currentSession, the
 * static slot this receiver shares with UpdateInstaller, so only the live session is acted on. A
 * pending-user-action status stores the system confirmation intent on that session and opens it at
 * once through UpdateInstaller.foregroundActivity if an Activity is alive. Success, abort and
 * every other status become an outcome map handed to UpdateInstaller.finishCallback.
 */
package com.alrotro.mobileclient;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Build;
import android.util.Log;

import java.lang.ref.Reference;
import java.util.Collections;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import unnamed.IntentExtras;
import unnamed.InstallSession;
import unnamed.UpdateInstaller;
import unnamed.MapBuilder;
import unnamed.KeyValuePair;
import unnamed.PackageUtils;

/**
 * 安装回执接收器。
 *
 * PENDING_USER_ACTION:取出系统确认界面,Activity 在前台时当场拉起;
 * 其余状态直接结算当前安装回调。
 */
public final class UpdateStatusReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    // Intrinsics.areEqual is null-safe, so a broadcast with no action also returns here.
    if (!Intrinsics.areEqual(intent.getAction(), "com.alrotro.mobileclient.UPDATE_INSTALL_STATUS")) return;
    // A missing token reads as -1, which only matches a session whose id is -1.
    int token = intent.getIntExtra("updateToken", -1);
    // A missing status defaults to STATUS_FAILURE, so it falls into the generic failure outcome
    // below.
    int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
    String statusMessage = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE);
    int sessionId = intent.getIntExtra(PackageInstaller.EXTRA_SESSION_ID, -1);
    Log.i("AlrotroUpdate", "安装回执 #" + token + " 会话 " + sessionId + ":"
        + PackageUtils.statusName(status) + " " + (statusMessage == null ? "" : statusMessage));

    InstallSession session = UpdateInstaller.currentSession;
    // A stale or foreign broadcast (no session, or a token from an earlier session) must not
    // settle the current callback.
    if (session == null || session.id != token) {
      // 无活会话可接:仍是 PENDING_USER_ACTION 就把孤会话收掉
      if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
        UpdateInstaller.abandonSession(context, sessionId);
      }
      return;
    }
    if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
      // 系统要求用户确认。
      // 拿不到确认界面只能放弃;否则不结算,把确认界面交 Activity 拉前台。
      Intent confirm = null;
      try {
        // From API 33 the typed parcelable lookup is done by IntentExtras; older releases use the
        // untyped getParcelableExtra plus a cast.
        confirm = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
          ? IntentExtras.getParcelableIntentExtra(intent)
          : (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT);
      } catch (Throwable t) {
        // 解析失败按拿不到确认界面处理,走放弃分支
      }
      if (confirm == null) {
        UpdateInstaller.abandonSession(context, sessionId);
        UpdateInstaller.finishCallback(session, MapBuilder.<String, String>of(
          new KeyValuePair<String, String>("outcome", "failed"),
          new KeyValuePair<String, String>("code", "systemRejected"),
          new KeyValuePair<String, String>("detail", "PENDING_USER_ACTION 没带确认界面")));
        return;
      }
      // The flag is required whenever the stored intent is started from a context that is not an
      // Activity.
      confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // The callback is deliberately left unsettled; the session holds the intent until the user
      // answers the system dialog.
      session.confirmIntent = confirm;
      session.createdAt = System.currentTimeMillis(); // 记录确认界面交付时刻
      session.resumeNeeded = false;                 // 清闩
      // Without a foreground Activity the intent stays in session.confirmIntent and the callback
      // remains unsettled.
      Reference<Activity> foreground = UpdateInstaller.foregroundActivity;
      Activity activity = foreground == null ? null : foreground.get();
      if (activity != null) {
        UpdateInstaller.launchConfirmation(activity, session); // Activity 在前台:当场拉弹窗
      }
    } else {
        // Example: STATUS_SUCCESS gives {outcome=handedOff}; STATUS_FAILURE_ABORTED gives
        // {outcome=cancelled}; any other code n gives failedOutcome("status=n NAME: message"),
        // with an empty message part when the extra is absent.
        Map<String, String> outcome = status == PackageInstaller.STATUS_SUCCESS
          ? Collections.<String, String>singletonMap("outcome", "handedOff")
          : status == PackageInstaller.STATUS_FAILURE_ABORTED
            ? Collections.<String, String>singletonMap("outcome", "cancelled")
            : PackageUtils.failedOutcome(
              "status=" + status + " " + PackageUtils.statusName(status) + ": "
                + (statusMessage == null ? "" : statusMessage));
      // If failedOutcome returns null, a shorter "status=n" failure is used, so finishCallback
      // always receives a map.
      UpdateInstaller.finishCallback(session, outcome != null ? outcome
        : PackageUtils.failedOutcome("status=" + status));
    }
  }
}
