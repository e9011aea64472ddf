/*
 * Singleton encoder that registers protobuf tags 1 to 4 with default encoding during class
 * initialisation and throws for every value it is asked to encode.
 */
package unnamed;

// Encoding values of this type is not supported; encode() always throws.
public final class ProtobufFourFieldEncoder implements ObjectEncoder {
    public static final ProtobufFourFieldEncoder INSTANCE;

    static {
        INSTANCE = new ProtobufFourFieldEncoder();
        EncoderUtil.register(EncoderUtil.protobufMap(ProtobufField.class, new EncoderConfig(1, EncodingMode.DEFAULT)));
        EncoderUtil.register(EncoderUtil.protobufMap(ProtobufField.class, new EncoderConfig(2, EncodingMode.DEFAULT)));
        EncoderUtil.register(EncoderUtil.protobufMap(ProtobufField.class, new EncoderConfig(3, EncodingMode.DEFAULT)));
        EncoderUtil.register(EncoderUtil.protobufMap(ProtobufField.class, new EncoderConfig(4, EncodingMode.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // The exception depends only on the value; the context argument is never read.
        throw EncoderUtil.unsupported(value);
    }
}
