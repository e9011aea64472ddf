// Stand-in for the camera library: its logger, writing to the Android log.
package unnamed;

import android.util.Log;

public final class LogUtil {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
