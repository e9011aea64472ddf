/*
 * Builds and freezes two field property maps, numbered 1 and 2, when the class loads. encode
 * writes nothing and always throws the error that EncoderUtil.unsupported builds from the value.
 */
package unnamed;

public final class ProtobufEncoder implements ObjectEncoder {

    public static final ProtobufEncoder INSTANCE = new ProtobufEncoder();

    static {
        EncoderUtil.freeze(EncoderUtil.propertyMap(ProtobufField.class, new EncoderConfig(1, EncodingMode.DEFAULT)));
        EncoderUtil.freeze(EncoderUtil.propertyMap(ProtobufField.class, new EncoderConfig(2, EncodingMode.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw EncoderUtil.unsupported(value);
    }
}
