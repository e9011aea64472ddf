// Stand-in for the camera library's future listeners: kind 0 (the only kind constructed) runs its action once the future is done.
package unnamed;

public final class ListenerTask implements Runnable {
    public final Object action;

    public ListenerTask(int kind, Object future, Object action) {
        this.action = action;
    }

    /** The future is done, whatever its outcome: the action runs. */
    @Override
    public final void run() {
        ((Runnable) this.action).run();
    }
}
