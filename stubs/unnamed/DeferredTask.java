// Stand-in for the barcode-scanner plugin: its posted tasks; kind 20 ends a session's scan throttle.
package unnamed;

public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                ((ScannerSession) this.target).throttled = false;
                return;
        }
    }
}
