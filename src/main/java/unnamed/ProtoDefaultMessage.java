package unnamed;

public final class ProtoDefaultMessage extends LiteMessage implements LiteMessageOrBuilder {
    private static final ProtoDefaultMessage DEFAULT_INSTANCE;
    private int bitField0_;
    private LiteMessage subMessage_;
    private boolean value_;

    static {
        ProtoDefaultMessage protoDefaultMessage = new ProtoDefaultMessage();
        DEFAULT_INSTANCE = protoDefaultMessage;
        LiteMessage.registerDefault(ProtoDefaultMessage.class, protoDefaultMessage);
    }

    @Override
    public final Object dispatch(int i, LiteMessage message) {
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 == 3) {
                return new ProtoDefaultMessage();
            }
            if (i2 == 4) {
                return new MessageBuilder(DEFAULT_INSTANCE);
            }
            if (i2 != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        Object[] objArr = {"", "", ""};
        ProtoDefaultMessage protoDefaultMessage = DEFAULT_INSTANCE;
        return new RawMessageInfo(protoDefaultMessage, "", objArr);
    }
}
