// Stand-in for the camera library: follows the device's rotation through an orientation sensor listener.
package unnamed;

import android.view.OrientationEventListener;

import java.util.LinkedHashMap;
import java.util.Map;

public final class OrientationMonitor {
    public final Object lock = new Object();
    public OrientationEventListener sensorListener;
    /** Listener to the executor it is called on. */
    public final Map listeners = new LinkedHashMap();
    public int lastRotation = -1;
}
