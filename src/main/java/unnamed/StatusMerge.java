package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Folds one status change into the stored tunnel status. */
public final class StatusMerge {

    /**
     * An AutoStartFlag marks automatic starts as suppressed; the time is stamped only when the
     * suppression is new, so later suppressed starts keep when it began.
     */
    public static JSONObject merge(Object change, JSONObject status) {
        try {
            if (change instanceof AutoStartFlag) {
                status.put("autoStartSuppressed", true);
                if (((AutoStartFlag) change).newlySuppressed) {
                    status.put("autoStartSuppressedAtMs", System.currentTimeMillis());
                }
            }
        } catch (JSONException ignored) {
        }
        return status;
    }
}
