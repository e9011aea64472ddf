// Stand-in for the barcode-scanner plugin: its posted tasks; kind 20, the only kind constructed, ends a session's scan throttle.
package unnamed;

public final class DeferredTask implements Runnable {
    public final Object target;

    public DeferredTask(int kind, Object target) {
        this.target = target;
    }

    @Override
    public final void run() {
        ((ScannerSession) this.target).throttled = false;
    }
}
