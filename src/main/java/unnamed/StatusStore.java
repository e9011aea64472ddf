package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tunnel status that outlives the service, as JSON under "tunnelStatus" in the preferences
 * "alrotro_native": the last drop (dropAtMs, dropError, dropWhileConnected) and the suppression of
 * automatic starts.
 */
public final class StatusStore {

    /** The stored status; an empty one when there is none or it can't be read. */
    public static JSONObject read(Context context) {
        try {
            String text = context.getSharedPreferences("alrotro_native", Context.MODE_PRIVATE).getString("tunnelStatus", null);
            return text == null ? new JSONObject() : new JSONObject(text);
        } catch (Throwable e) {
            return new JSONObject();
        }
    }

    public static void write(Context context, JSONObject status) {
        context.getSharedPreferences("alrotro_native", Context.MODE_PRIVATE).edit().putString("tunnelStatus", status.toString()).apply();
    }

    /** Records that the tunnel went down without being asked to, and whether it was connected. */
    public static void recordDrop(Context context, String error, boolean wasConnected) {
        JSONObject status = read(context);
        try {
            status.put("dropAtMs", System.currentTimeMillis());
            status.put("dropError", error);
            status.put("dropWhileConnected", wasConnected);
        } catch (JSONException ignored) {
        }
        write(context, status);
    }
}
