// Stand-in for the camera library's future listeners (one class, switching on kind).
package unnamed;

public final class ListenerTask implements Runnable {
    public final int kind;
    public final Object future;
    public final Object action;

    public ListenerTask(int kind, Object future, Object action) {
        this.kind = kind;
        this.future = future;
        this.action = action;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                // Kind 0: once the future is done, whatever its outcome, the action runs.
                ((Runnable) this.action).run();
                return;
        }
    }
}
