package unnamed;

import android.content.Intent;

/**
 * One in-app update install: its id (the receipt token), the caller's callback, the PackageInstaller
 * session and the system confirmation screen once the installer asks for it.
 */
public final class InstallSession {
    public final int id;
    /** Cleared once the outcome is delivered, so the caller is answered only once. */
    public ResultCallback callback;
    /** The PackageInstaller session id; -1 until a session is created. */
    public volatile int sessionId = -1;
    public Intent confirmIntent;
    /** When the confirmation screen was handed over; onResume drops it after ten minutes. */
    public long createdAt;
    public boolean confirmShown;
    /** Set when the activity pauses after the confirmation screen was shown. */
    public boolean resumeNeeded;

    public InstallSession(int id, ResultCallback callback) {
        this.id = id;
        this.callback = callback;
    }
}
