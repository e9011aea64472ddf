/*
 * Singleton encoder that registers six default-mode protobuf tags, 1 through 6, when the class
 * initialises; encode accepts nothing and always throws.
 */
package unnamed;

// Encoding values of this type is not supported; encode() always throws.
public final class ProtobufSixFieldEncoder implements ObjectEncoder {
    public static final ProtobufSixFieldEncoder INSTANCE;

    static {
        // The instance is created first, and the six registrations follow in tag order; none of
        // their maps is stored.
        INSTANCE = new ProtobufSixFieldEncoder();
        EncoderUtil.register(EncoderUtil.protobufMap(ProtobufField.class, new EncoderConfig(1, EncodingMode.DEFAULT)));
        EncoderUtil.register(EncoderUtil.protobufMap(ProtobufField.class, new EncoderConfig(2, EncodingMode.DEFAULT)));
        EncoderUtil.register(EncoderUtil.protobufMap(ProtobufField.class, new EncoderConfig(3, EncodingMode.DEFAULT)));
        EncoderUtil.register(EncoderUtil.protobufMap(ProtobufField.class, new EncoderConfig(4, EncodingMode.DEFAULT)));
        EncoderUtil.register(EncoderUtil.protobufMap(ProtobufField.class, new EncoderConfig(5, EncodingMode.DEFAULT)));
        EncoderUtil.register(EncoderUtil.protobufMap(ProtobufField.class, new EncoderConfig(6, EncodingMode.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // Each call throws the exception built by EncoderUtil.unsupported for the value; the
        // context plays no part.
        throw EncoderUtil.unsupported(value);
    }
}
