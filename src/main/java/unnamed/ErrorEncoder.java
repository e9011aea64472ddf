package unnamed;

public final class ErrorEncoder implements ObjectEncoder {
    public static final ErrorEncoder INSTANCE = new ErrorEncoder();

    static {
        Class<ProtobufField> fieldClass = ProtobufField.class;
        EncodingMode mode = EncodingMode.DEFAULT;
        EncoderUtil.fieldOf(EncoderUtil.withProtobufProperty(fieldClass, new EncoderConfig(1, mode)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // This always throws, so any object routed to this encoder fails instead of being written.
        throw EncoderUtil.unsupported(value);
    }
}
