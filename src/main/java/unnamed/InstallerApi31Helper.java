package unnamed;

import android.content.pm.PackageInstaller;

public abstract class InstallerApi31Helper {
    /** From API 31 an update of the installer's own package may go through without a prompt. */
    public static void applyApi31Params(PackageInstaller.SessionParams params) {
        params.setRequireUserAction(PackageInstaller.SessionParams.USER_ACTION_NOT_REQUIRED);
    }
}
