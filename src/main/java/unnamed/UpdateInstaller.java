/*
 * Static helpers for an in-app update flow, with shared process-wide state: the context used to
 * clean up preferences, the current session, a weak activity reference, counters, a main-thread
 * handler and a single-thread executor. A session ends in finishCallback, which clears
 * currentSession when it matches and passes the payload to notifyCallback. launchConfirmation
 * takes the same path when the confirm screen cannot open, after it abandons the install session.
 * readSignatures turns the PackageInfo from packageInfoOf into the version code plus SHA-256
 * digests of the signing certificates.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.internal.Intrinsics;

/**
 * 应用内更新安装的辅助方法：读取包签名摘要、放弃安装会话、拉起系统确认界面并把结果回调给调用方。
 */
public abstract class UpdateInstaller {

    public static int pauseCount;

    /** 用于清理更新相关偏好设置的上下文。 */
    public static Context context;

    /** 当前进行中的安装会话。 */
    public static volatile InstallSession currentSession;

    public static WeakReference foregroundActivity;

    public static int attempt;

    /**
     * Handler bound to the main looper, created when the class loads.
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * One worker thread, so tasks submitted here run one at a time in submission order.
     */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    // ==================== 会话 ====================

    /** 放弃指定的安装会话；sessionId 为负时不处理，失败时忽略。 */
    public static void abandonSession(Context context, int sessionId) {
        if (sessionId >= 0) {
            try {
                // Every Throwable is swallowed, so abandoning a session does not throw to the
                // caller.
                context.getPackageManager().getPackageInstaller().abandonSession(sessionId);
            } catch (Throwable ignored) {
            }
        }
    }

    /** 把结果交给会话的回调（只交一次）；结果不是 handedOff 时清除 launchAfterUpdateAt 标记。 */
    public static void notifyCallback(InstallSession session, Map payload) {
        // Any outcome other than handedOff removes the stored launchAfterUpdateAt key; a missing
        // outcome also counts as not handedOff, because areEqual compares null with the string.
        if (!Intrinsics.areEqual(payload.get("outcome"), "handedOff")) {
            Context context = UpdateInstaller.context;
            // Preference cleanup is skipped if the static context was never set, and any error
            // during it is ignored.
            if (context != null) {
                try {
                    SharedPreferences preferences = context.getSharedPreferences("alrotro_update", Context.MODE_PRIVATE);
                    if (preferences.contains("launchAfterUpdateAt")) {
                        preferences.edit().remove("launchAfterUpdateAt").apply();
                    }
                } catch (Throwable ignored) {
                }
            }
        }
        ResultCallback callback = session.callback;
        if (callback == null) return;
        // The field is cleared before the call, so a later result for the same session stops at
        // the null check above.
        session.callback = null;
        Log.i("AppUpdate", "" + session.id + "" + payload);
        try {
            // Exceptions thrown by the callback are swallowed so they do not reach the install
            // flow.
            callback.onResult(payload);
        } catch (Throwable ignored) {
        }
    }

    /** 结束会话：若它是当前会话则清空，再回调结果。 */
    public static void finishCallback(InstallSession session, Map payload) {
        // Identity check, so finishing an older session leaves a newer current session in place.
        if (currentSession == session) {
            currentSession = null;
        }
        notifyCallback(session, payload);
    }

    /** 拉起系统的安装确认界面；失败时放弃会话并以 launchFailed 结束。 */
    public static void launchConfirmation(Activity activity, InstallSession session) {
        Intent confirmIntent = session.confirmIntent;
        // Without a confirm intent there is nothing to show, and no callback is made.
        if (confirmIntent == null) {
            return;
        }
        try {
            activity.startActivity(confirmIntent);
            // These flags are set only after startActivity returns without throwing.
            session.confirmShown = true;
            session.resumeNeeded = false;
            Log.i("AppUpdate",
                    "" + session.id
                    + ":\u7cfb\u7edf\u8981\u7528\u6237\u786e\u8ba4,\u5df2\u62c9\u8d77\u786e\u8ba4\u754c\u9762");
        } catch (Throwable e) {
            KeyValuePair[] pairs = new KeyValuePair[3];
            // The install session is abandoned before the result is reported. The payload carries
            // outcome failed, code launchFailed and a detail that ends with the exception's class
            // name and message.
            abandonSession(activity, session.sessionId);
            String detail = "\u62c9\u4e0d\u8d77\u7cfb\u7edf\u786e\u8ba4\u754c\u9762:".concat(describeThrowable(e));
            pairs[0] = new KeyValuePair("outcome", "failed");
            pairs[1] = new KeyValuePair("code", "launchFailed");
            pairs[2] = new KeyValuePair("detail", detail);
            finishCallback(session, MapBuilder.of(pairs));
        }
    }

    // ==================== 签名 / 包信息 ====================

    /** 读取包名、versionCode、当前签名摘要与签名历史摘要。 */
    public static PackageSignatures readSignatures(PackageInfo info) throws IOException, NoSuchAlgorithmException {
        long versionCode = versionCodeOf(info);
        int sdk = Build.VERSION.SDK_INT;
        ArrayList history = null;
        Set legacySigners = null;
        SigningInfo signingInfo;
        // signingInfo is read only from API 28 (P). Below that it stays null and only the legacy
        // signatures array is used.
        if (sdk >= Build.VERSION_CODES.P) {
            signingInfo = info.signingInfo;
        } else {
            signingInfo = null;
        }
        int index = 0;
        int hasSigningInfo = signingInfo != null ? 1 : 0;
        List historyDigests = EmptyList.INSTANCE;
        Set signerDigests = EmptySet.INSTANCE;
        // API 28 起读取 SigningInfo；API 28、29 上没有 SigningInfo 时回退到旧的 signatures。
        if (sdk >= Build.VERSION_CODES.P && (Build.VERSION_CODES.P > sdk || sdk >= Build.VERSION_CODES.R || hasSigningInfo != 0)) {
            // On API 30 and up, a null signingInfo returns empty signer and history digests
            // instead of falling back to signatures.
            if (signingInfo == null) {
                return new PackageSignatures(info.packageName, versionCode, signerDigests, historyDigests);
            }
            Signature[] apkContentsSigners = signingInfo.getApkContentsSigners();
            Set contentDigests;
            // Each signer certificate is hashed with sha256Hex and the digests are gathered into a
            // set; a null array leaves signerDigests empty.
            if (apkContentsSigners != null) {
                ArrayList digests = new ArrayList<>(apkContentsSigners.length);
                for (Signature signature : apkContentsSigners) {
                    digests.add(sha256Hex(signature.toByteArray()));
                }
                contentDigests = CollectionUtils.toSet(digests);
            } else {
                contentDigests = null;
            }
            if (contentDigests != null) {
                signerDigests = contentDigests;
            }
            // Certificate history is read only when there is a single signer; with several signers
            // historyDigests stays empty.
            if (!signingInfo.hasMultipleSigners()) {
                Signature[] signingCertificateHistory = signingInfo.getSigningCertificateHistory();
                if (signingCertificateHistory != null) {
                    history = new ArrayList<>(signingCertificateHistory.length);
                    int length = signingCertificateHistory.length;
                    for (; index < length; index++) {
                        history.add(sha256Hex(signingCertificateHistory[index].toByteArray()));
                    }
                }
                if (history != null) {
                    historyDigests = history;
                }
            }
            return new PackageSignatures(info.packageName, versionCode, signerDigests, historyDigests);
        }
        // Legacy path: below API 28, or API 28 or 29 with no signingInfo; historyDigests stays
        // empty here.
        Signature[] signatures = info.signatures;
        if (signatures != null) {
            ArrayList digests = new ArrayList<>(signatures.length);
            int length = signatures.length;
            // index is still 0 here, because only the branch that returns above advances it.
            for (; index < length; index++) {
                digests.add(sha256Hex(signatures[index].toByteArray()));
            }
            legacySigners = CollectionUtils.toSet(digests);
        }
        // A null signatures array yields the empty signer set.
        Set legacyDigests = legacySigners != null ? legacySigners : signerDigests;
        return new PackageSignatures(info.packageName, versionCode, legacyDigests, historyDigests);
    }

    /** 读取当前包的 PackageInfo（含签名信息）。 */
    public static PackageInfo packageInfoOf(Context context) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        int sdk = Build.VERSION.SDK_INT;
        // GET_SIGNATURES is the base flag. From API 28 GET_SIGNING_CERTIFICATES is added so that
        // signingInfo is filled in for readSignatures.
        int flags = PackageManager.GET_SIGNATURES;
        // From API 33 the PackageInfoFlags overload is used, and on this branch the inner API 28
        // check always holds, so both flags are requested.
        if (sdk >= Build.VERSION_CODES.TIRAMISU) {
            return packageManager.getPackageInfo(context.getPackageName(),
                    PackageManager.PackageInfoFlags.of(sdk >= Build.VERSION_CODES.P ? PackageManager.GET_SIGNING_CERTIFICATES | PackageManager.GET_SIGNATURES : flags));
        }
        return packageManager.getPackageInfo(context.getPackageName(), sdk >= Build.VERSION_CODES.P ? PackageManager.GET_SIGNING_CERTIFICATES | PackageManager.GET_SIGNATURES : flags);
    }

    public static long versionCodeOf(PackageInfo info) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28 the long version code is read; on older devices the int versionCode
            // field is widened to long.
            return info.getLongVersionCode();
        }
        return info.versionCode;
    }

    // ==================== 工具 ====================

    public static String describeThrowable(Throwable throwable) {
        String message = throwable.getMessage();
        // Example: an IllegalStateException with no message gives "IllegalStateException: ".
        return throwable.getClass().getSimpleName() + ": " + (message == null ? "" : message);
    }

    /** SHA-256 摘要拼接成的字符串。 */
    public static String sha256Hex(byte[] data) throws IOException, NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(data);
        // The SHA-256 digest bytes are joined with an empty separator, each byte formatted by a
        // ByteTransform.
        return ArrayExt.joinToString(digest, "", new ByteTransform(10), 30);
    }
}
