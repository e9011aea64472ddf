package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The config the app hands the kernel is the Dart side's config JSON. On a low-memory device the
 * kernel gets a memory limit of 128 MB and GC at 50 % added; a config that is not JSON goes as it
 * is.
 */
public final class KernelConfig {

    public static String build(String config, boolean lowMemory) {
        if (!lowMemory) {
            return config;
        }
        try {
            JSONObject json = new JSONObject(config);
            json.put("memoryLimitMB", 128);
            json.put("gcPercent", 50);
            return json.toString();
        } catch (JSONException e) {
            return config;
        }
    }

    /** The outbound the config names as selected ("selected"); null when it names none. */
    public static String selectedOutbound(String config) {
        try {
            String selected = new JSONObject(config).optString("selected", "");
            return selected.length() == 0 ? null : selected;
        } catch (Throwable e) {
            return null;
        }
    }
}
