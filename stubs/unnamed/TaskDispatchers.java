// Stand-in for the Play services TaskExecutors: the main-thread executor for task listeners.
package unnamed;

import android.os.Looper;

public final class TaskDispatchers {
    public static final HandlerExecutor MAIN = new HandlerExecutor(Looper.getMainLooper());
}
