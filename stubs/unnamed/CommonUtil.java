// Stand-in for a small common reporting helper: logs a problem and lets the caller go on.
package unnamed;

import android.util.Log;

public final class CommonUtil {

    public static void reportError(String message) {
        Log.e("CommonUtil", message);
    }

    /** A minimum was asked of an empty collection; the caller goes on with its fallback. */
    public static void reportEmpty() {
        Log.w("CommonUtil", "Collection is empty.");
    }
}
