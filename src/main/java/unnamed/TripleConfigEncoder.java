package unnamed;

/**
 * Singleton encoder whose static initializer builds descriptors for protobuf fields 1, 2 and 3 in
 * that order, all in default encoding mode; encode never writes anything and throws the exception
 * EncoderUtil builds for the value.
 */
public final class TripleConfigEncoder implements ObjectEncoder {
    public static final TripleConfigEncoder INSTANCE;
    
    @Override
    public final void encode(final Object value, final Object context) {
        throw EncoderUtil.unsupportedValue(value);
    }
    
    static {
        INSTANCE = new TripleConfigEncoder();
        EncoderUtil.buildDescriptor(EncoderUtil.protobufField(ProtobufField.class, new EncoderConfig(1, EncodingMode.DEFAULT)));
        EncoderUtil.buildDescriptor(EncoderUtil.protobufField(ProtobufField.class, new EncoderConfig(2, EncodingMode.DEFAULT)));
        EncoderUtil.buildDescriptor(EncoderUtil.protobufField(ProtobufField.class, new EncoderConfig(3, EncodingMode.DEFAULT)));
    }
}
