// Stand-in for the Flutter engine: the holder of the platform plugin and its platform channel.
package unnamed;

public final class BinaryHolder {
    public Plugin plugin;

    public static final class Plugin {
        /** The platform channel's holder (a ChannelHolder). */
        public Object platformChannel;
    }
}
