// Stand-in for the Flutter engine: a basic message channel; a message from the Dart side arrives as a method call.
package unnamed;

public final class BridgeChannel {
    public final ChannelMessenger messenger;
    public final String name;

    public BridgeChannel(ChannelMessenger messenger, String name, int codec) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setHandler(MethodCallHandler handler) {
        messenger.setHandler(name, handler);
    }
}
