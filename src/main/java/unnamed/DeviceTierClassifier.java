/*
 * Computes a DeviceProfile at most once per cache. A profile already cached in DeviceTier is
 * returned unchanged. Otherwise memory figures are read from ActivityManager and a tier is picked
 * by an ordered chain of tests. The result is then cached and logged before it is returned.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

// Sorts the device into a low, mid or high tier from total RAM, the system
// low-RAM flag and the API level; the result is cached.
public final class DeviceTierClassifier {
    public static DeviceProfile classify(Context context) {
        // A non-null cached profile skips every system query, so later calls do not read memory
        // again.
        DeviceProfile cached = DeviceTier.cached();
        if (cached != null) {
            return cached;
        }
        DeviceProfile result = null;
        int sdk = Build.VERSION.SDK_INT;
        long ramMb = 0L;
        boolean systemLow = false;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memInfo);
            // totalMem is in bytes, and dividing by 1048576 gives whole megabytes; for example,
            // 4294967296 bytes becomes 4096 MB.
            ramMb = memInfo.totalMem / 1048576L;
            systemLow = activityManager.isLowRamDevice();
        }
        catch (Throwable e) {
            Log.e("AlrotroVpn", "\u8bfb\u4e0d\u5230\u672c\u673a\u5185\u5b58\u4fe1\u606f,\u6309\u4e2d\u7aef\u6863\u5904\u7406", e);
            // Any failure while reading memory gives a mid-tier profile with RAM -1 and the
            // low-RAM flag false, and the non-null result keeps the chain below from running.
            result = new DeviceProfile(DeviceTier.mid, -1L, false, sdk, "\u8bfb\u4e0d\u5230\u5185\u5b58\u4fe1\u606f,\u4fdd\u5b88\u53d6\u4e2d\u7aef");
        }
        if (result == null) {
            // The tests run in order and the first match wins. The system low-RAM flag, RAM under
            // 3072 MB or API 27 or lower give low. RAM under 6144 MB or API 28 or lower give mid.
            // Everything else is high. A RAM of 0 skips both RAM tests. For example, 4096 MB on
            // API 30 is mid, and 8192 MB on API 28 is also mid.
            result = systemLow ? new DeviceProfile(DeviceTier.low, ramMb, systemLow, sdk, "\u7cfb\u7edf\u81ea\u5df1\u6807\u8bb0\u4e3a\u4f4e\u5185\u5b58\u8bbe\u5907") : (1L <= ramMb && ramMb < 3072L ? new DeviceProfile(DeviceTier.low, ramMb, systemLow, sdk, "\u6574\u673a\u5185\u5b58\u4e0d\u8db3 3GB") : (sdk <= Build.VERSION_CODES.O_MR1 ? new DeviceProfile(DeviceTier.low, ramMb, systemLow, sdk, "\u7cfb\u7edf\u4e3a Android 8.1 \u53ca\u4ee5\u4e0b,GPU \u57fa\u672c\u662f 2017 \u5e74\u524d\u90a3\u4e00\u4ee3") : (1L <= ramMb && ramMb < 6144L ? new DeviceProfile(DeviceTier.mid, ramMb, systemLow, sdk, "\u6574\u673a\u5185\u5b58\u4e0d\u8db3 6GB") : (sdk <= Build.VERSION_CODES.P ? new DeviceProfile(DeviceTier.mid, ramMb, systemLow, sdk, "\u7cfb\u7edf\u4e3a Android 9 \u53ca\u4ee5\u4e0b,\u591a\u6570\u673a\u578b\u62ff\u4e0d\u5230 Vulkan") : new DeviceProfile(DeviceTier.high, ramMb, systemLow, sdk, "\u5185\u5b58\u4e0e\u7cfb\u7edf\u7248\u672c\u90fd\u591f\u65b0")))));
        }
        DeviceTier.cache(result);
        Log.i("AlrotroVpn", "\u673a\u578b\u5206\u6863=" + result.tier + "(\u5185\u5b58 " + result.totalRamMb + "MB / \u7cfb\u7edf\u5224\u5b9a\u4f4e\u5185\u5b58=" + result.lowRamDevice + " / API " + result.sdkInt + ");\u4f9d\u636e:" + result.reason);
        return result;
    }
}
