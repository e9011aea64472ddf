package unnamed;

import android.app.Activity;
import android.os.Build;

/**
 * Ties the update channel to the activity: holds a requestInstallPermission answer while the
 * system settings screen is open and gives it once the user is back.
 */
public final class UpdateBridge {
    public final Activity activity;
    public MethodResult pendingResult;
    /** Set by onStop while an answer is pending; onResume then gives it. */
    public boolean stopped;

    public UpdateBridge(Activity activity) {
        this.activity = activity;
    }

    /** Answers the pending request, if any, with the package manager's current install grant. */
    public final void completePending() {
        MethodResult result = this.pendingResult;
        this.pendingResult = null;
        this.stopped = false;
        if (result == null) {
            return;
        }
        boolean granted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            granted = false;
            try {
                granted = this.activity.getPackageManager().canRequestPackageInstalls();
            } catch (Throwable ignored) {
            }
        }
        try {
            result.success(granted ? "granted" : "needsUserApproval");
        } catch (Throwable ignored) {
        }
    }
}
