// Stand-in for the camera library: the process-wide camera runtime that shutdown stops.
package unnamed;

import java.util.concurrent.Executor;

import kotlin.Lazy;

public final class CameraRuntime {
    /** The camera controller; stop ends its work. */
    public interface Controller {
        void stop();
    }

    public final Controller controller;
    /** Made on first use only. */
    public final Lazy orientationMonitor;
    public final CameraRegistry cameraRegistry;
    public final Executor executor;

    public CameraRuntime(Controller controller, Lazy orientationMonitor, CameraRegistry cameraRegistry, Executor executor) {
        this.controller = controller;
        this.orientationMonitor = orientationMonitor;
        this.cameraRegistry = cameraRegistry;
        this.executor = executor;
    }
}
