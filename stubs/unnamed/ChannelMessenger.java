// Stand-in for the Flutter engine: the one process-wide messenger between the Java side and the Dart side.
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A registry from channel name to handler. A call from the Dart side (send) goes to the handler
 * registered under its channel; what the Java side sends to the Dart side (method calls, events)
 * goes to the DartSide listener. Everything runs synchronously on the calling thread.
 */
public final class ChannelMessenger {
    private static final ChannelMessenger INSTANCE = new ChannelMessenger();

    private final Map<String, MethodCallHandler> handlers = new ConcurrentHashMap<>();
    private volatile DartSide dartSide;

    /** Whoever plays the Dart side (the runner, tests). */
    public interface DartSide {
        void onInvoke(String channel, String method, Object arguments, MethodResult result);

        void onEvent(String channel, Object event);
    }

    public static ChannelMessenger get() {
        return INSTANCE;
    }

    /** Registers handler under channel, replacing the one there; null removes it. */
    public void setHandler(String channel, MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    public void setDartSide(DartSide dartSide) {
        this.dartSide = dartSide;
    }

    /**
     * A call from the Dart side. An unregistered channel answers notImplemented; an exception
     * thrown by the handler answers error("error", message, null).
     */
    public void send(String channel, String method, Object arguments, MethodResult reply) {
        MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
            return;
        }
        try {
            handler.onMethodCall(new ChannelHolder(method, arguments), reply);
        } catch (RuntimeException e) {
            reply.error("error", e.getMessage(), null);
        }
    }

    /** A call to the Dart side; with no listener, result (if any) gets notImplemented. */
    public void invokeDart(String channel, String method, Object arguments, MethodResult result) {
        DartSide side = dartSide;
        if (side != null) {
            side.onInvoke(channel, method, arguments, result);
        } else if (result != null) {
            result.notImplemented();
        }
    }

    /** An event to the Dart side; dropped when nobody listens. */
    public void sendEvent(String channel, Object event) {
        DartSide side = dartSide;
        if (side != null) {
            side.onEvent(channel, event);
        }
    }
}
