/*
 * Builds and freezes three field property maps, numbered 1 to 3, when the class loads, but keeps
 * none of them. encode writes nothing and always throws the error that EncoderUtil.unsupported
 * builds from the value it was given.
 */
package unnamed;

public final class ProtobufMultiEncoder implements ObjectEncoder {

    public static final ProtobufMultiEncoder INSTANCE = new ProtobufMultiEncoder();

    static {
        EncoderUtil.freeze(EncoderUtil.propertyMap(ProtobufField.class, new EncoderConfig(1, EncodingMode.DEFAULT)));
        EncoderUtil.freeze(EncoderUtil.propertyMap(ProtobufField.class, new EncoderConfig(2, EncodingMode.DEFAULT)));
        EncoderUtil.freeze(EncoderUtil.propertyMap(ProtobufField.class, new EncoderConfig(3, EncodingMode.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw EncoderUtil.unsupported(value);
    }
}
