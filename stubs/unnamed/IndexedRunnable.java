// Stand-in for the Play services task library's runnable that calls a cancel listener (kind 12,
// the only kind constructed).
package unnamed;

public final class IndexedRunnable implements Runnable {
    public final ExecutorListener listener;

    public IndexedRunnable(int kind, ExecutorListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ((CancelCallback) this.listener.delegate).onCanceled();
    }
}
