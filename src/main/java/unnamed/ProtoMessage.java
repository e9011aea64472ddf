/*
 * A lite protobuf message with four private fields, whose single default instance is built and
 * registered when the class loads. dispatch answers the runtime's numbered method requests with
 * one of these: a fixed byte flag, schema info tied to the default instance, a new instance, a
 * builder, or the default instance itself. Any other code returns null.
 */
package unnamed;

public final class ProtoMessage extends LiteMessage implements LiteMessageOrBuilder {
    private static final ProtoMessage DEFAULT_INSTANCE;

    static {
        ProtoMessage defaultInstance = new ProtoMessage();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefault(ProtoMessage.class, defaultInstance);
    }

    private int bits;
    private int count;
    private String name = "";
    private int version;

    @Override
    public final Object dispatch(int method, LiteMessage arg) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[] { "", "", "", ValueVerifier.INSTANCE, "" });
            case 3:
                return new ProtoMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
