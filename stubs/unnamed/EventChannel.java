// Stand-in for the Flutter engine: a named event channel whose sink streams events to the Dart side.
package unnamed;

public final class EventChannel {
    public final ChannelMessenger messenger;
    public final String name;
    public final Sink sink = new Sink();

    public EventChannel(ChannelMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public final class Sink {
        /** Hands event to the Dart side listening on this channel. */
        public void success(Object event) {
            messenger.sendEvent(name, event);
        }
    }
}
