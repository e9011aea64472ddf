/*
 * Singleton ObjectEncoder that refuses every value: encode always throws the exception
 * EncoderUtil.unsupported builds for the given value, and it never writes to the context.
 */
package unnamed;

public final class ErrorEncoder implements ObjectEncoder {
    public static final ErrorEncoder INSTANCE = new ErrorEncoder();

    static {
        EncoderUtil.fieldOf(EncoderUtil.withProtobufProperty(ProtobufField.class, new EncoderConfig(1, EncodingMode.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw EncoderUtil.unsupported(value);
    }
}
