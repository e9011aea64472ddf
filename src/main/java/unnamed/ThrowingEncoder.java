package unnamed;

/**
 * Registers ProtobufField fields 1 and 2 when the class loads. encode always throws, whatever the
 * value.
 */
public final class ThrowingEncoder implements ObjectEncoder {

    public static final ThrowingEncoder INSTANCE = new ThrowingEncoder();

    static {
        EncoderUtil.add(
                EncoderUtil.protobufMap(ProtobufField.class, new EncoderConfig(1, EncodingMode.DEFAULT))
        );
        EncoderUtil.add(
                EncoderUtil.protobufMap(ProtobufField.class, new EncoderConfig(2, EncodingMode.DEFAULT))
        );
    }

    @Override
    public final void encode(Object value, Object context) {
        throw EncoderUtil.unsupportedValue(value);
    }
}
