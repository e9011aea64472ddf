package unnamed;

public final class DelayedRunnable implements Runnable {
    public final int kind;
    public final ControlSession owner;

    public DelayedRunnable(ControlSession controlSession, int i) {
        this.kind = i;
        this.owner = controlSession;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        ControlSession controlSession = this.owner;
        // Kind 0 only re-posts itself as kind 1 on the background executor. Any other kind closes
        // the owner there, unless it is already closed.
        switch (i) {
            case 0:
                CameraExecutors.background().execute(new DelayedRunnable(controlSession, 1));
                return;
            default:
                if (controlSession.closed) {
                    return;
                }
                controlSession.close();
                return;
        }
    }
}
