/*
 * Gathers runtime and device signals into a map of named flags, and hands one verdict to the
 * callbacks waiting on it. collectDeviceInfo reads /proc files through readFileLimited, queries
 * the package manager, connectivity service and CA keystore, and calls detectEmulator. Each probe
 * catches its own failures, so one failing probe keeps its default value and leaves the others
 * untouched. The static lists built in the class initializer supply every marker that is matched.
 * completeSession drains pendingCallbacks once per DoneFlag, posts a task to the main looper and
 * passes each callback the verdict, inverted from debugOverride when that is set.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.ProxyInfo;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;

import com.alrotro.mobileclient.AlrotroVpnService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public abstract class DeviceIntegrity {
    public static final List captureAppPackages;
    /**
     * When non-null, completeSession passes each callback the negation of this value instead of
     * its verdict; volatile, so a write from any thread is seen by the next completion.
     */
    public static volatile Boolean debugOverride;
    /**
     * Callbacks waiting for completeSession; it copies and clears this list before invoking them,
     * so a callback added during that loop waits for a later session.
     */
    public static final ArrayList pendingCallbacks;
    public static final List emulatorFiles;
    public static final List emulatorProducts;
    public static final List emulatorProps;
    public static final Set emulatorHardware;
    public static final List fridaNames;
    public static final Set fridaThreadNames;
    /**
     * Bound to the main looper, so the CallbackTask posted by completeSession runs on the main
     * thread.
     */
    public static final Handler mainHandler;
    public static final List xposedMarkers;

    /**
     * Returns a map with the keys tracerPid, debuggerConnected, fridaMaps, fridaThreads, xposed,
     * debuggable, apkPath, pmCertSha256, emulator, captureApp, otherVpn, userCa and wifiProxy,
     * plus emulatorWhy only when an emulator reason is found.
     */
    public static HashMap collectDeviceInfo(Context ctx) {
        HashMap result = new HashMap<>();
        // Null when the status file cannot be opened or read, in which case tracerPid is reported
        // as 0.
        String status = readFileLimited(65536, "/proc/self/status");
        boolean hasWifiProxy = false;
        // Only the first "TracerPid:" line counts; an unparsable value is reported as 0.
        int tracer = 0;
        if (status != null) {
            LinesIterator lines = new LinesIterator(status);
            while (lines.hasNext()) {
                String line = lines.next();
                if (StringMatchExt.startsWith(line, "TracerPid:", false)) {
                    Integer parsed = IntParser.toIntOrNull(
                            StringExt.trim(StringExt.substringAfter(line, ':')).toString());
                    if (parsed != null) {
                        tracer = parsed;
                    }
                    break;
                }
            }
        }
        result.put("tracerPid", tracer);
        result.put("debuggerConnected", Debug.isDebuggerConnected() || Debug.waitingForDebugger());

        // The memory map can be large, so up to 8 MiB is read; the same text is scanned again
        // below for xposedMarkers.
        String maps = readFileLimited(8388608, "/proc/self/maps");
        boolean fridaInMaps = false;
        if (maps != null) {
            for (Object name : fridaNames) {
                if (StringExt.contains(maps, (String) name, true)) {
                    fridaInMaps = true;
                    break;
                }
            }
        }
        result.put("fridaMaps", fridaInMaps);

        boolean fridaThread = false;
        // Each entry is one thread of this process and its comm file holds the thread name;
        // listFiles returns null when the directory cannot be listed, which skips the scan.
        File[] tasks = new File("/proc/self/task").listFiles();
        if (tasks != null) {
            for (File task : tasks) {
                String name;
                try {
                    name = StringExt.trim(FileIo.readText(new File(task, "comm"), TextCharsets.DEFAULT)).toString();
                } catch (Throwable e) {
                    // A thread that exits between listing and reading, or any unreadable comm
                    // file, is skipped instead of failing the whole scan.
                    continue;
                }
                if (fridaThreadNames.contains(name)) {
                    fridaThread = true;
                    break;
                }
            }
        }
        result.put("fridaThreads", fridaThread);

        boolean xposed = false;
        if (maps != null) {
            for (Object marker : xposedMarkers) {
                if (StringExt.contains(maps, (String) marker, true)) {
                    xposed = true;
                    break;
                }
            }
        }
        // Falls back to a class lookup when the map shows no marker; initialize=false loads the
        // class without running its static initializers, and a thrown lookup error leaves the flag
        // false.
        if (!xposed) {
            try {
                Class.forName("de.robv.android.xposed.XposedBridge", false, DeviceIntegrity.class.getClassLoader());
                xposed = true;
            } catch (Throwable e) {
            }
        }
        result.put("xposed", xposed);

        ApplicationInfo appInfo = ctx.getApplicationInfo();
        result.put("debuggable", (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        result.put("apkPath", appInfo.sourceDir);

        // Stays the empty list if any package-manager or digest call throws, so pmCertSha256 is
        // never null.
        Iterable certHashes = EmptyList.INSTANCE;
        try {
            PackageManager pm = ctx.getPackageManager();
            Iterable signatures;
            // API 28 and later read SigningInfo; a missing SigningInfo or signer array becomes an
            // empty array, giving an empty hash list.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                SigningInfo signingInfo = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
                Signature[] sigs;
                if (signingInfo == null || (sigs = signingInfo.getApkContentsSigners()) == null) {
                    sigs = new Signature[0];
                }
                ArrayList list = new ArrayList<>(sigs.length);
                for (Signature signature : sigs) {
                    list.add(signature.toByteArray());
                }
                signatures = list;
            } else {
                // Older releases use the GET_SIGNATURES flag; a null array falls back to the empty
                // list.
                Signature[] sigs = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
                if (sigs != null) {
                    ArrayList list = new ArrayList<>(sigs.length);
                    for (Signature signature : sigs) {
                        list.add(signature.toByteArray());
                    }
                    signatures = list;
                } else {
                    signatures = certHashes;
                }
            }

            ArrayList hashes = new ArrayList<>(CollectionSizes.sizeOrDefault(signatures));
            for (byte[] bytes : (Iterable<byte[]>) signatures) {
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(bytes);
                // Each certificate's bytes are SHA-256 hashed and joined with an empty separator
                // through ElementFormatter(2), giving one string per certificate.
                hashes.add(ArrayExt.joinToString(digest, "", new ElementFormatter(2), 30));
            }
            certHashes = hashes;
        } catch (Throwable e) {
        }
        result.put("pmCertSha256", certHashes);

        // A non-null reason both sets the emulator flag and is stored under emulatorWhy.
        String emulatorReason = detectEmulator();
        result.put("emulator", emulatorReason != null);
        if (emulatorReason != null) {
            result.put("emulatorWhy", emulatorReason);
        }

        PackageManager pm = ctx.getPackageManager();
        String captureApp = null;
        // Probes the packages in list order; getPackageInfo throws NameNotFoundException for a
        // package that is not installed, so the first installed one is reported, or null when none
        // is.
        for (Object pkg : captureAppPackages) {
            try {
                pm.getPackageInfo((String) pkg, 0);
            } catch (Throwable e) {
                continue;
            }
            captureApp = (String) pkg;
            break;
        }
        result.put("captureApp", captureApp);

        // A VPN transport that is not this app's own VPN.
        boolean otherVpn = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            for (Network network : cm.getAllNetworks()) {
                NetworkCapabilities caps = cm.getNetworkCapabilities(network);
                if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    boolean ownVpn;
                    // From API 30 the VPN's owner UID is compared with this process's UID; on
                    // older releases every VPN counts as the app's own while its service's
                    // activeService is set.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        ownVpn = caps.getOwnerUid() == android.os.Process.myUid();
                    } else {
                        ownVpn = AlrotroVpnService.activeService != null;
                    }
                    if (!ownVpn) {
                        otherVpn = true;
                        break;
                    }
                }
            }
        } catch (Throwable e) {
        }
        result.put("otherVpn", otherVpn);

        int userCaCount;
        try {
            KeyStore store = KeyStore.getInstance("AndroidCAStore");
            // load(null, null) must run before aliases() can be read.
            store.load(null, null);
            ArrayList aliases = Collections.list(store.aliases());
            userCaCount = 0;
            for (Object alias : aliases) {
                // Only aliases with the user: prefix count; for example aliases system:a, user:b
                // and user:c give 2. The overflow check throws, and the catch below then reports
                // 0.
                if (StringMatchExt.startsWith((String) alias, "user:", false) && ++userCaCount < 0) {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
        } catch (Throwable e) {
            userCaCount = 0;
        }
        result.put("userCa", userCaCount);

        try {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network = cm.getActiveNetwork();
            NetworkCapabilities caps = network != null ? cm.getNetworkCapabilities(network) : null;
            // Without an active non-VPN network, fall back to the first validated non-VPN one.
            if (caps == null || caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                network = null;
                for (Network candidate : cm.getAllNetworks()) {
                    NetworkCapabilities candidateCaps = cm.getNetworkCapabilities(candidate);
                    if (candidateCaps != null && !candidateCaps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) && candidateCaps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                        network = candidate;
                        break;
                    }
                }
            }

            // Only a Wi-Fi network is checked for an HTTP proxy, and a proxy with a null or empty
            // host is ignored.
            NetworkCapabilities networkCaps = network != null ? cm.getNetworkCapabilities(network) : null;
            if (network != null && networkCaps != null && networkCaps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                LinkProperties linkProperties = cm.getLinkProperties(network);
                ProxyInfo proxy = linkProperties != null ? linkProperties.getHttpProxy() : null;
                if (proxy != null) {
                    String host = proxy.getHost();
                    if (host != null && host.length() != 0) {
                        hasWifiProxy = true;
                    }
                }
            }
        } catch (Throwable e) {
        }
        result.put("wifiProxy", hasWifiProxy);
        return result;
    }

    /**
     * Runs at most once per session: done is set before any callback runs, so a repeated call does
     * nothing. Callbacks are copied and the shared list cleared before invocation, so the list is
     * already empty while they run.
     */
    public static final void completeSession(DoneFlag session, ValueHolder result, boolean verdict) {
        if (!session.done) {
            session.done = true;
            ArrayList callbacks = pendingCallbacks;
            Iterable snapshot = IterableExt.toList(callbacks);
            callbacks.clear();
            // Queued on the main looper; when the caller is itself on the main thread, the
            // callbacks below run first.
            mainHandler.post(new CallbackTask(15, result));
            for (ValueTransformer callback : (Iterable<ValueTransformer>) snapshot) {
                Boolean override = debugOverride;
                // For example, debugOverride TRUE makes every callback receive false whatever the
                // verdict; null passes the verdict through.
                callback.transform(override != null ? !override.booleanValue() : verdict);
            }
        }
    }

    /**
     * Returns the first matching reason as a short tag, checking ABI, fingerprint, model,
     * manufacturer, hardware, product, system properties and files in that order, or null when
     * nothing matches.
     */
    public static String detectEmulator() {
        String[] abis = Build.SUPPORTED_ABIS;
        // An empty SUPPORTED_ABIS array yields an empty string, so the prefix check below never
        // receives null.
        String abi = abis.length == 0 ? null : abis[0];
        if (abi == null) {
            abi = "";
        }

        if (StringMatchExt.startsWith(abi, "", false)) {
            return "" + abi;
        }
        // Build fields are lowercased with Locale.ROOT so the matches do not depend on the device
        // locale.
        String fp = Build.FINGERPRINT.toLowerCase(Locale.ROOT);
        String model = Build.MODEL.toLowerCase(Locale.ROOT);
        String product = Build.PRODUCT.toLowerCase(Locale.ROOT);
        String hw = Build.HARDWARE.toLowerCase(Locale.ROOT);
        String manuf = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        if (StringExt.contains(fp, "emulator", false) || StringExt.contains(fp, "sdk_gphone", false)
                || StringExt.contains(fp, "", false)) {
            return "fingerprint";
        }
        if (StringExt.contains(model, "android sdk built for", false) || StringExt.contains(model, "emulator", false)
                || StringExt.contains(model, "sdk_gphone", false)) {
            return "model";
        }
        if (StringExt.contains(manuf, "genymotion", false)) {
            return "manufacturer";
        }
        if (emulatorHardware.contains(hw) || StringMatchExt.startsWith(hw, "", false)) {
            // The reason carries the value, e.g. hardware ranchu returns hardware=ranchu.
            return "hardware=".concat(hw);
        }
        for (Object name : emulatorProducts) {
            if (StringExt.contains(product, (String) name, false)) {
                return "product=".concat(product);
            }
        }
        for (String prop : (List<String>) emulatorProps) {
            String value;
            try {
                // SystemProperties is a hidden platform class reached by reflection; any failure,
                // or a non-String result, reads as empty and matches nothing.
                Object o = Class.forName("android.os.SystemProperties").getMethod("get", String.class)
                        .invoke(null, prop);
                value = o instanceof String ? (String) o : null;
                if (value == null) {
                    value = "";
                }
            } catch (Throwable e) {
                value = "";
            }
            // Only the exact value 1 flags a property.
            if (value.equals("1")) {
                return EncoderUtil.concat("prop=", prop);
            }
        }
        // Reports the first listed path that exists, e.g. file=/dev/qemu_pipe.
        for (String path : (List<String>) emulatorFiles) {
            if (new File(path).exists()) {
                return EncoderUtil.concat("file=", path);
            }
        }
        return null;
    }

    /**
     * Returns the file's bytes decoded as UTF-8, or null if it cannot be opened, read or closed.
     * The limit is checked before each read, so the result can exceed maxBytes by up to one 64 KiB
     * buffer: with maxBytes 65536, a first read of 4096 bytes still allows another full read.
     */
    public static String readFileLimited(int maxBytes, String path) {
        FileInputStream stream;
        try {
            stream = new FileInputStream(new File(path));
        } catch (Throwable e) {
            return null;
        }

        String text;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[65536];
            while (out.size() < maxBytes) {
                int read = stream.read(buf);
                // read returns -1 at end of stream; 0 is also treated as the end.
                if (read <= 0) {
                    break;
                }
                out.write(buf, 0, read);
            }
            text = out.toString("UTF-8");
        } catch (Throwable e) {
            try {
                // Closes the stream after a read failure; an error while closing is ignored and
                // null is still returned.
                ResourceCloser.closeFinally(stream, e);
            } catch (Throwable closeError) {
            }
            return null;
        }

        try {
            stream.close();
            return text;
        } catch (Throwable e) {
            return null;
        }
    }

    static {
        // Marker collections used by collectDeviceInfo and detectEmulator; list order decides
        // which match is reported first, and the sets serve exact membership tests.
        xposedMarkers = CollectionsKt.listOf(new String[]{"XposedBridge.jar", "liblspd.so", "", "libedxp", "edxposed", "libriru_lspd", "libriru_edxp"});
        pendingCallbacks = new ArrayList<>();
        mainHandler = new Handler(Looper.getMainLooper());
        fridaNames = CollectionsKt.listOf(new String[]{"frida-agent", "frida-gadget", "libfrida", "re.frida", "frida-helper"});
        fridaThreadNames = ArrayExt.setOf(new String[]{"", "", "", ""});
        emulatorHardware = ArrayExt.setOf(new String[]{"goldfish", "ranchu", "", "", "", "android_x86", "cancro_x86"});
        emulatorProducts = CollectionsKt.listOf(new String[]{"sdk_gphone", "google_sdk", "sdk_x86", "", "emulator", "simulator", "", "genymotion"});
        emulatorProps = CollectionsKt.listOf(new String[]{"", ""});
        emulatorFiles = CollectionsKt.listOf(new String[]{"/dev/qemu_pipe", "/dev/goldfish_pipe", "/dev/socket/qemud", "/system/bin/qemu-props", "/system/bin/nox-prop", "/system/lib/libnoxspeedup.so", "/system/bin/nemuVM-prop", "/system/bin/nemuvm-prop", "/system/bin/ldinit", "/system/bin/ldmountsf", "/data/.bluestacks.prop", "/system/bin/bstk", "/system/bin/microvirt-prop", "/system/bin/androVM-prop"});
        captureAppPackages = CollectionsKt.listOf(new String[]{"", "com.guoshi.httpcanary.premium", "com.reqable.android", "com.emanuelef.remote_capture", "app.greyshirts.sslcapture", "com.network.proxy", "com.minhui.networkcapture", "com.minhui.networkcapture.pro", "jp.co.taosoftware.android.packetcapture", "tech.httptoolkit.android.v1", "com.egorovandreyrm.pcapremote"});
    }
}
