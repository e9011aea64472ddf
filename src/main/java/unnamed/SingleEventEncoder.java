/*
 * Singleton encoder whose static block builds a descriptor for protobuf field 1 with default
 * encoding; encode rejects every value by throwing.
 */
package unnamed;

public final class SingleEventEncoder implements ObjectEncoder {
    public static final SingleEventEncoder INSTANCE;
    
    @Override
    public final void encode(final Object value, final Object context) {
        throw EncoderUtil.unsupportedValue(value);
    }
    
    static {
        INSTANCE = new SingleEventEncoder();
        EncoderUtil.buildDescriptor(EncoderUtil.protobufField(ProtobufField.class, new EncoderConfig(1, EncodingMode.DEFAULT)));
    }
}
