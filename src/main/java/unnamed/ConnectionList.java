/*
 * Turns the kernel's connections JSON into Connection objects, accepting either a top-level array
 * or an object holding one under "connections".
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Reads the kernel's connections JSON: {"connections": [{"id", "chains": [...]}]} or the bare list. */
public final class ConnectionList {

    public static List parse(String json) throws JSONException {
        ArrayList connections = new ArrayList();
        // Null or blank input gives an empty list instead of a parse error.
        if (json == null || json.trim().length() == 0) {
            return connections;
        }
        // An object without a "connections" array yields null, and the loop condition then returns
        // an empty list.
        JSONArray list = json.trim().startsWith("[") ? new JSONArray(json) : new JSONObject(json).optJSONArray("connections");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject entry = list.getJSONObject(i);
            ArrayList chains = new ArrayList();
            JSONArray chainList = entry.optJSONArray("chains");
            for (int j = 0; chainList != null && j < chainList.length(); j++) {
                chains.add(chainList.getString(j));
            }
            // opt keeps the raw id, so a number 7 becomes "7" and a missing id becomes "null".
            connections.add(new Connection(String.valueOf(entry.opt("id")), chains));
        }
        return connections;
    }
}
