package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends the app's events (maps with a "type" key) to the Dart side over the event channel
 * "alrotro/events". Events are delivered on the main thread; before register they are dropped.
 */
public final class Broadcaster {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static volatile EventChannel.Sink sink;

    /** Registers the event stream on messenger; MainActivity's configure step calls it. */
    public static void register(ChannelMessenger messenger) {
        sink = new EventChannel(messenger, "alrotro/events").sink;
    }

    public static void broadcast(Map event) {
        handler.post(() -> {
            EventChannel.Sink target = sink;
            if (target != null) {
                target.success(event);
            }
        });
    }

    /** The network event: type "network", then kind, iface, expensive and constrained. */
    public static Map networkMap(NetworkSnapshot snapshot) {
        Map map = new LinkedHashMap();
        map.put("type", "network");
        map.put("kind", snapshot.kind.label());
        map.put("iface", snapshot.iface);
        map.put("expensive", snapshot.expensive);
        map.put("constrained", snapshot.constrained);
        return map;
    }
}
