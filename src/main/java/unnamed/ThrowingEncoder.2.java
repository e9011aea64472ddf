package unnamed;

/**
 * Its static block declares two properties, but encode always throws, so any object passed in
 * fails with a no-encoder error.
 */
public final class ThrowingEncoder implements ObjectEncoder {
    public static final ThrowingEncoder INSTANCE = new ThrowingEncoder();

    static {
        Class<ProtobufField> fieldClass = ProtobufField.class;
        EncodingMode mode = EncodingMode.DEFAULT;
        EncoderSupport.descriptor(EncoderSupport.property(fieldClass, new EncoderConfig(1, mode)));
        Class<ProtobufField> fieldClass2 = ProtobufField.class;
        EncodingMode mode2 = EncodingMode.DEFAULT;
        EncoderSupport.descriptor(EncoderSupport.property(fieldClass2, new EncoderConfig(2, mode2)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        throw EncoderSupport.noEncoderFor(obj);
    }
}
