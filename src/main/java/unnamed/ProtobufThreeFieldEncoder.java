/*
 * Singleton encoder that registers protobuf tags 1, 2 and 3 with default encoding at class load,
 * and rejects every value given to encode.
 */
package unnamed;

// Encoding values of this type is not supported; encode() always throws.
public final class ProtobufThreeFieldEncoder implements ObjectEncoder {
    public static final ProtobufThreeFieldEncoder INSTANCE;

    static {
        INSTANCE = new ProtobufThreeFieldEncoder();
        EncoderUtil.register(EncoderUtil.protobufMap(ProtobufField.class, new EncoderConfig(1, EncodingMode.DEFAULT)));
        EncoderUtil.register(EncoderUtil.protobufMap(ProtobufField.class, new EncoderConfig(2, EncodingMode.DEFAULT)));
        EncoderUtil.register(EncoderUtil.protobufMap(ProtobufField.class, new EncoderConfig(3, EncodingMode.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // The exception is built from the value alone, and the context is never read.
        throw EncoderUtil.unsupported(value);
    }
}
