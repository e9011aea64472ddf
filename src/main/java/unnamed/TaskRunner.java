package unnamed;

import android.util.Log;

/** Runs a task on the service's worker (kind 1, runAsync); a failure is only logged. */
public final class TaskRunner implements Runnable {
    public final TaskCallable task;
    public final int kind;

    public TaskRunner(TaskCallable task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            this.task.call();
        } catch (Throwable e) {
            Log.e("AlrotroVpn", "task failed", e);
        }
    }
}
