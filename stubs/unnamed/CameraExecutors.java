// Stand-in for the camera library's executor helpers: the direct executor and a shared background
// pool.
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CameraExecutors {
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "background");
        thread.setDaemon(true);
        return thread;
    });

    public static DirectExecutor directExecutor() {
        return DirectExecutor.INSTANCE;
    }

    public static Executor background() {
        return BACKGROUND;
    }
}
