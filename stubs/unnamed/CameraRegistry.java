// Stand-in for the camera library: the registry of opened cameras, and the future of its deinit.
package unnamed;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class CameraRegistry {
    public final Object lock = new Object();
    /** Camera id to CameraHandle. */
    public final Map cameras = new LinkedHashMap();
    public final Set releasingCameras = new HashSet();
    public ListenableFuture deinitFuture;
    public FutureCompleter deinitCompleter;
}
