// Stand-in for the Flutter engine: the holder of the platform plugin and its platform channel.
package unnamed;

public final class BinaryHolder {
    public final Plugin plugin;

    public BinaryHolder(Plugin plugin) {
        this.plugin = plugin;
    }

    public static final class Plugin {
        /** The platform channel's holder (a ChannelHolder). */
        public final Object platformChannel;

        public Plugin(ChannelHolder platformChannel) {
            this.platformChannel = platformChannel;
        }
    }
}
