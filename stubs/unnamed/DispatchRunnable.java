// Stand-in for the camera library's shutdown steps (one class, switching on kind).
package unnamed;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 7:
                // A camera finished releasing; the last one completes the registry's deinit.
                CameraRegistry registry = (CameraRegistry) this.first;
                synchronized (registry.lock) {
                    registry.releasingCameras.remove(this.second);
                    if (registry.releasingCameras.isEmpty() && registry.deinitCompleter != null) {
                        registry.deinitCompleter.set(null);
                        registry.deinitCompleter = null;
                        registry.deinitFuture = null;
                    }
                }
                return;
            default:
                // Kind 9: the runtime's deinit is done, so its shutdown completes.
                ((FutureCompleter) this.second).set(null);
                return;
        }
    }
}
