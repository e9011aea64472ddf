package unnamed;

import android.app.AppOpsManager;

/** Reads this app's mode of the VPN app-op ("android:activate_vpn"), which holds the VPN consent. */
public final class AppOpsQuery {
    private AppOpsQuery() {
    }

    /** The mode (0 allowed, 1 ignored, 2 errored, 3 default), or null when it can't be read. API 29+. */
    public static Integer opMode(AppOpsManager appOps, int uid, String packageName) {
        try {
            return Integer.valueOf(appOps.unsafeCheckOpNoThrow("android:activate_vpn", uid, packageName));
        } catch (Throwable e) {
            return null;
        }
    }
}
