// Stand-in for the camera library: the process-wide camera runtime that shutdown stops.
package unnamed;

import java.util.concurrent.Executor;

import kotlin.Lazy;

public final class CameraRuntime {
    /** The camera controller; stop ends its work. */
    public interface Controller {
        void stop();
    }

    public Controller controller;
    /** Made on first use only. */
    public Lazy orientationMonitor;
    public CameraRegistry cameraRegistry;
    public Executor executor;
}
