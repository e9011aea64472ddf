// Stand-in for the Play services HandlerExecutor: runs each task on a looper's thread.
package unnamed;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class HandlerExecutor implements Executor {
    public final Handler handler;

    public HandlerExecutor(Looper looper) {
        this.handler = new Handler(looper);
    }

    @Override
    public void execute(Runnable runnable) {
        if (!this.handler.post(runnable)) {
            throw new RejectedExecutionException(this.handler + " is shutting down");
        }
    }
}
