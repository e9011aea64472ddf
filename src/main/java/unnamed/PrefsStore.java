package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The preferences "alrotro_reconnect_guard": "autoStartsUnixSeconds" (comma-separated start times)
 * and "suppressed". A user's start or stop clears both (MethodChannelHandler).
 */
public final class PrefsStore {
    public final SharedPreferences prefs;

    public PrefsStore(Context context) {
        this.prefs = context.getSharedPreferences("alrotro_reconnect_guard", Context.MODE_PRIVATE);
    }
}
