/*
 * Singleton ObjectEncoder that registers protobuf tags 1 and 2, both default mode, at class load
 * and refuses every encode call.
 */
package unnamed;

// Encoding values of this type is not supported; encode() always throws.
public final class ProtobufPairEncoder implements ObjectEncoder {
    public static final ProtobufPairEncoder INSTANCE;

    static {
        INSTANCE = new ProtobufPairEncoder();
        EncoderUtil.register(EncoderUtil.protobufMap(ProtobufField.class, new EncoderConfig(1, EncodingMode.DEFAULT)));
        EncoderUtil.register(EncoderUtil.protobufMap(ProtobufField.class, new EncoderConfig(2, EncodingMode.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // The exception from EncoderUtil.unsupported is thrown whatever the value, and the context
        // is unused.
        throw EncoderUtil.unsupported(value);
    }
}
