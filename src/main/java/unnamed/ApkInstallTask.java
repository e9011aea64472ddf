/*
 * Hands a verified update APK to the system installer. run first confines apkPath to the cache
 * "update" directory, then compares the archive's package info with the installed app through
 * checkPackageCompatibility. It then creates a PackageInstaller session for this app's own package
 * and copies the file into it in chunks. The session is committed with a PendingIntent aimed at
 * UpdateStatusReceiver, which carries update.id as "updateToken". UpdateInstaller.currentSession
 * is read before the session is created, during the copy and after it, so a superseded update
 * stops early.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.alrotro.mobileclient.UpdateStatusReceiver;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Set;

/**
 * Validates a downloaded APK and streams it into a PackageInstaller session while hashing it. It
 * commits only when the SHA-256 matches. Failures reach the listener through ResultNotifier on
 * MAIN_HANDLER. A cancel, seen when UpdateInstaller.currentSession is no longer this update,
 * posts nothing.
 */
public final class ApkInstallTask implements Runnable {
    public final Context context;
    public final InstallSession update;
    /**
     * Must resolve to a file inside getCacheDir()/update, or run rejects it as invalidPackage.
     */
    public final String apkPath;
    public final Long versionCode;
    /**
     * Compared with String.equals against the digest rendering, so letter case and format must
     * match exactly; null never matches.
     */
    public final String expectedSha256;

    public ApkInstallTask(Context context, InstallSession install, String apkPath, Long versionCode, String expectedSha256) {
        this.context = context;
        this.update = install;
        this.apkPath = apkPath;
        this.versionCode = versionCode;
        this.expectedSha256 = expectedSha256;
    }

    @Override
    public final void run() {
        Context context = this.context;
        InstallSession update = this.update;
        String apkPath = this.apkPath;
        Long expectedVc;
        String expectedHash;
        String msg;
        PackageSignatures apkFingerprint;
        PackageSignatures installedFp;
        PackageInfo apkInfo;

        OutputStream out;

        String apkSignatureText;
        String rejectCode;
        Long apkVersionCode;
        expectedVc = this.versionCode;
        expectedHash = this.expectedSha256;
        // versionCode must be non-null: it is unboxed here, before the try, so a null would throw
        // out of run without posting any result.
        long expectedVersionCode = expectedVc;
        // Stays -1 until createSession returns, and this is the value the catch blocks pass to
        // abandonSession.
        int sessionId = -1;
        FileInputStream fileInputStream;
        try {
            byte[] buffer;
            PackageInstaller.Session session;
            File updateDir = new File(context.getCacheDir(), "update");
            updateDir.mkdirs();
            // Both sides are canonicalized, so the prefix test compares resolved paths; an apkPath
            // such as update/../x.apk is judged by where it resolves, outside the directory.
            File canonicalUpdateDir = updateDir.getCanonicalFile();
            File apkFile = new File(apkPath).getCanonicalFile();
            if (!PackageUtils.isPathUnderPrefix(canonicalUpdateDir.getPath(), apkFile.getPath()) || !apkFile.isFile()) {
                // 安装包路径不在更新目录或不存在
                msg = "不是更新目录里的安装包:" + apkFile.getName();
                UpdateInstaller.MAIN_HANDLER.post(new ResultNotifier(update, "invalidPackage", msg, 10));
                return;
            }

            // 安装包预校验
            PackageInfo installedInfo = UpdateInstaller.packageInfoOf(context);
            installedFp = UpdateInstaller.readSignatures(installedInfo);
            try {
                PackageManager pm = context.getPackageManager();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    // GET_SIGNING_CERTIFICATES exists only from API 28, so older releases ask for
                    // GET_SIGNATURES alone.
                    apkInfo = pm.getPackageArchiveInfo(apkFile.getPath(), Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? PackageManager.GET_SIGNING_CERTIFICATES | PackageManager.GET_SIGNATURES : PackageManager.GET_SIGNATURES);
                } else {
                    PackageManager.PackageInfoFlags flag;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        flag = PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNING_CERTIFICATES | PackageManager.GET_SIGNATURES);
                    } else {
                        flag = PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNATURES);
                    }
                    apkInfo = pm.getPackageArchiveInfo(apkFile.getPath(), flag);
                }
            } catch (Throwable ignored) {
                apkInfo = null;
            }

            if (apkInfo != null) {
                apkFingerprint = UpdateInstaller.readSignatures(apkInfo);
            } else {
                apkFingerprint = null;
            }

            // A null rejectCode means the archive passed; a non-null one becomes the result code
            // posted to the listener.
            rejectCode = PackageUtils.checkPackageCompatibility(apkFingerprint, installedFp, expectedVersionCode);
            String apkPackageName = apkFingerprint != null ? apkFingerprint.packageName : null;
            apkVersionCode = apkFingerprint != null ? apkFingerprint.versionCode : null;
            long installedVersionCode = installedFp.versionCode;
            Set apkSignature = apkFingerprint != null ? apkFingerprint.signatures : null;
            if (apkSignature != null) {
                apkSignatureText = CollectionUtils.joinToString(apkSignature, null, null, null, new TransformLambda(7), 31);
            } else {
                apkSignatureText = null;
            }

            Set installedSignature = installedFp.signatures;
            String installedSignatureText = CollectionUtils.joinToString(installedSignature, null, null, null, new TransformLambda(8), 31);
            // One text serves both the success log and the rejection message, so both show the
            // archive's package, version and signatures next to the installed values.
            String result = "包名 " + apkPackageName + " versionCode " + apkVersionCode + "(版本文件 " + expectedVersionCode + ",已装 " + installedVersionCode + "),签名 " + apkSignatureText + "(已装 " + installedSignatureText + ")";

            if (rejectCode != null) {
                Log.w("AlrotroUpdate", "安装包校验不过(" + rejectCode + "):" + result);
                UpdateInstaller.MAIN_HANDLER.post(new ResultNotifier(update, rejectCode, result, 10));
                return;
            }

            Log.i("AlrotroUpdate", "安装包校验通过:" + result);
            // Checked before any session exists, so a superseded update returns silently without
            // leaving an installer session behind.
            if (UpdateInstaller.currentSession != update) {
                return;
            }

            PackageInstaller installer = context.getPackageManager().getPackageInstaller();
            // A full install pinned to this app's own package name, sized to the file so the
            // installer knows the total length in advance.
            PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
            String packageName = context.getPackageName();
            params.setAppPackageName(packageName);
            params.setSize(apkFile.length());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ReceiverCompat.applyApi26Params(params);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                InstallerApi31Helper.applyApi31Params(params);
            }
            sessionId = installer.createSession(params);
            // Stored on update as well, so code outside this task can see the session id.
            update.sessionId = sessionId;
            session = installer.openSession(sessionId);

            boolean hashMatches;
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                // The whole APK goes into a single session entry named "base.apk", starting at
                // offset 0 with the file's full length.
                out = session.openWrite("base.apk", 0L, apkFile.length());

                try {
                    fileInputStream = new FileInputStream(apkFile);
                    try {
                        // 0x40000 bytes is 256 KiB per read, so a 10 MiB APK takes 40 iterations,
                        // each preceded by a cancel check.
                        buffer = new byte[0x40000];
                        while (true) {
                            int len = fileInputStream.read(buffer);
                            if (len < 0) {
                                break;
                            }
                            if (UpdateInstaller.currentSession != update) {
                                throw new InstallCancelledException();
                            }
                            // Each chunk is written and hashed from the same buffer, so the digest
                            // covers exactly the bytes the installer received.
                            out.write(buffer, 0, len);
                            digest.update(buffer, 0, len);
                        }
                    } catch (Throwable e) {
                        ResourceCloser.closeFinally(fileInputStream, e);
                        throw e;
                    }

                    fileInputStream.close();
                    // fsync forces the written bytes to storage before the stream is closed below.
                    session.fsync(out);

                } catch (Throwable e) {
                    ResourceCloser.closeFinally(out, e);
                    throw e;
                }

                ResourceCloser.closeFinally(out, null);

                // A cancel that lands during the final chunk is still caught here, before the hash
                // is compared or the session committed.
                if (UpdateInstaller.currentSession != update) {
                    throw new InstallCancelledException();
                }

                byte[] actualSha = digest.digest();
                String actualHash = ArrayExt.joinToString(actualSha, "", new TransformLambda(9), 30);
                hashMatches = actualHash.equals(expectedHash);
                if (!hashMatches) {
                    // On a mismatch the session is abandoned and invalidPackage posted here; the
                    // session is still closed below, and run returns after that.
                    UpdateInstaller.abandonSession(context, sessionId);
                    UpdateInstaller.MAIN_HANDLER.post(new ResultNotifier(update, "invalidPackage", "APK SHA-256 mismatch", 10));
                } else {
                    try {
                        // 记录提交安装的时间,供更新后拉起应用用
                        android.content.SharedPreferences prefs = context.getSharedPreferences("alrotro_update", Context.MODE_PRIVATE);
                        long currentTime = System.currentTimeMillis();
                        android.content.SharedPreferences.Editor edit = prefs.edit();
                        edit = edit.putLong("launchAfterUpdateAt", currentTime);
                        edit.commit();
                    } catch (Throwable ignored) {
                    }

                    int token = update.id;

                    // The intent is explicit and limited to this package, and updateToken lets the
                    // receiver match the system's status to this update.
                    Intent intent = new Intent(context, UpdateStatusReceiver.class);
                    intent = intent.setAction("com.alrotro.mobileclient.UPDATE_INSTALL_STATUS");
                    intent = intent.setPackage(context.getPackageName());
                    intent = intent.putExtra("updateToken", token);

                    int flag;
                    // On API 31 and later a PendingIntent must declare its mutability, and it must
                    // be mutable so the installer can add its status extras.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
                    } else {
                        flag = PendingIntent.FLAG_UPDATE_CURRENT;
                    }

                    // Using the token as the request code gives each update its own PendingIntent,
                    // and FLAG_UPDATE_CURRENT refreshes the extras when the token repeats.
                    PendingIntent pi = PendingIntent.getBroadcast(context, token, intent, flag);
                    session.commit(pi.getIntentSender());
                }
            } catch (Throwable e) {
                ResourceCloser.closeFinally(session, e);
                throw e;
            }

            session.close();
            if (!hashMatches) {
                return;
            }
            int token = update.id;
            Long length = apkFile.length();
            // The install result arrives later as a broadcast; nothing is posted to the listener
            // from this path.
            Log.i("AlrotroUpdate", "安装 #" + token + " 已提交会话 " + sessionId + "(" + length + " 字节),等系统回执");
            return;

        } catch (InstallCancelledException e) {
            UpdateInstaller.abandonSession(context, sessionId);
            return;

        } catch (Throwable e) {
            Log.e("AlrotroUpdate", "安装 #" + update.id + " 没能交给系统安装器", e);
            UpdateInstaller.abandonSession(context, sessionId);
            msg = UpdateInstaller.describeThrowable(e);
            UpdateInstaller.MAIN_HANDLER.post(new ResultNotifier(update, "launchFailed", msg, 10));
            return;
        }
    }

}
