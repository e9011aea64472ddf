/*
 * Runnable whose kind picks one of two steps. Kind 0 moves the work to the CameraExecutors
 * background executor by posting a new kind-1 instance for the same session. Any other kind closes
 * the ControlSession unless it is already closed.
 */
package unnamed;

public final class DelayedRunnable implements Runnable {
    public final int kind;
    public final ControlSession owner;

    public DelayedRunnable(ControlSession owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ControlSession owner = this.owner;
        switch (this.kind) {
            case 0:
                CameraExecutors.background().execute(new DelayedRunnable(owner, 1));
                return;
            default:
                // Skipping an already-closed session means a second scheduled run does not call
                // close again.
                if (owner.closed) {
                    return;
                }
                owner.close();
                return;
        }
    }
}
