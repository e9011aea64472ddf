/*
 * Singleton encoder that, when its class initialises, registers eleven ProtobufField annotation
 * maps tagged 1 through 11, all with default encoding. It then turns away every value passed to
 * encode.
 */
package unnamed;

// Encoding values of this type is not supported; encode() always throws.
public final class ProtobufElevenFieldEncoder implements ObjectEncoder {
    public static final ProtobufElevenFieldEncoder INSTANCE;

    static {
        // INSTANCE is assigned before the registrations run; the maps themselves are not kept.
        INSTANCE = new ProtobufElevenFieldEncoder();
        // Each protobufMap result goes straight to register, and unlike the descriptor-based
        // encoders no field name is paired with the tag.
        EncoderUtil.register(EncoderUtil.protobufMap(ProtobufField.class, new EncoderConfig(1, EncodingMode.DEFAULT)));
        EncoderUtil.register(EncoderUtil.protobufMap(ProtobufField.class, new EncoderConfig(2, EncodingMode.DEFAULT)));
        EncoderUtil.register(EncoderUtil.protobufMap(ProtobufField.class, new EncoderConfig(3, EncodingMode.DEFAULT)));
        EncoderUtil.register(EncoderUtil.protobufMap(ProtobufField.class, new EncoderConfig(4, EncodingMode.DEFAULT)));
        EncoderUtil.register(EncoderUtil.protobufMap(ProtobufField.class, new EncoderConfig(5, EncodingMode.DEFAULT)));
        EncoderUtil.register(EncoderUtil.protobufMap(ProtobufField.class, new EncoderConfig(6, EncodingMode.DEFAULT)));
        EncoderUtil.register(EncoderUtil.protobufMap(ProtobufField.class, new EncoderConfig(7, EncodingMode.DEFAULT)));
        EncoderUtil.register(EncoderUtil.protobufMap(ProtobufField.class, new EncoderConfig(8, EncodingMode.DEFAULT)));
        EncoderUtil.register(EncoderUtil.protobufMap(ProtobufField.class, new EncoderConfig(9, EncodingMode.DEFAULT)));
        EncoderUtil.register(EncoderUtil.protobufMap(ProtobufField.class, new EncoderConfig(10, EncodingMode.DEFAULT)));
        EncoderUtil.register(EncoderUtil.protobufMap(ProtobufField.class, new EncoderConfig(11, EncodingMode.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // Every value ends in an exception from EncoderUtil.unsupported, and the context is
        // ignored.
        throw EncoderUtil.unsupported(value);
    }
}
