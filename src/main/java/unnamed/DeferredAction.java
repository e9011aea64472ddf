package unnamed;

import android.app.Activity;

/**
 * A delayed action. Kind 2 (the update tracker's, posted by MainActivity.onResume 2 s after a
 * resume) shows the install confirmation screen again, but only if the activity has not paused
 * since (the pause count is unchanged) and the session is still the current one and still
 * waiting for it.
 */
public final class DeferredAction implements Runnable {
    public final int count;
    public final int kind;
    public final Object first;
    public final Object second;

    public DeferredAction(int count, int kind, Object first, Object second) {
        this.count = count;
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                InstallSession session = (InstallSession) this.first;
                Activity activity = (Activity) this.second;
                if (UpdateInstaller.pauseCount == this.count && UpdateInstaller.currentSession == session && session.resumeNeeded) {
                    UpdateInstaller.launchConfirmation(activity, session);
                }
                return;
            default:
                throw new IllegalStateException("DeferredAction kind " + this.kind);
        }
    }
}
