// Stand-in for the camera library: whether its error messages are logged.
package unnamed;

import android.util.Log;

public final class CameraLog {
    public static boolean isLoggable() {
        return Log.isLoggable("CXCP", Log.ERROR);
    }
}
