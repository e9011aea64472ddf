/*
 * Protobuf-lite message whose dispatch answers the runtime's generic requests by number. It is
 * backed by a single default instance that is registered when the class loads.
 */
package unnamed;

public final class ProtoDefaultMessage extends LiteMessage implements LiteMessageOrBuilder {
    private static final ProtoDefaultMessage DEFAULT_INSTANCE;
    private int bitField0_;
    private LiteMessage subMessage_;
    private boolean value_;

    static {
        ProtoDefaultMessage defaultInstance = new ProtoDefaultMessage();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefault(ProtoDefaultMessage.class, defaultInstance);
    }

    @Override
    public final Object dispatch(int method, LiteMessage arg) {
        // Requests are numbered from 1. Request 1 returns byte 1, 3 returns the message info built
        // on the default instance, 4 a new empty message, 5 a builder, and 6 the default instance.
        // Any other number returns null.
        int ordinal = method - 1;
        if (ordinal == 0) {
            return (byte) 1;
        }
        if (ordinal != 2) {
            if (ordinal == 3) {
                return new ProtoDefaultMessage();
            }
            if (ordinal == 4) {
                return new MessageBuilder(DEFAULT_INSTANCE);
            }
            if (ordinal != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        Object[] objects = {"", "", ""};
        return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
    }
}
