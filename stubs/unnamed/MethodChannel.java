// Stand-in for the Flutter engine: a named method channel on the messenger.
package unnamed;

public final class MethodChannel {
    public final ChannelMessenger messenger;
    public final String name;

    public MethodChannel(ChannelMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Calls from the Dart side on this channel go to handler; null removes it. */
    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setHandler(name, handler);
    }

    /** Calls method on the Dart side; result may be null. */
    public void invokeMethod(String method, Object arguments, MethodResult result) {
        messenger.invokeDart(name, method, arguments, result);
    }
}
