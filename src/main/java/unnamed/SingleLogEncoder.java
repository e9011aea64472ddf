/*
 * Singleton encoder that, on class load, builds one descriptor for protobuf field 1 in default
 * mode; every encode call throws.
 */
package unnamed;

public final class SingleLogEncoder implements ObjectEncoder {
    public static final SingleLogEncoder INSTANCE;
    
    @Override
    public final void encode(final Object value, final Object context) {
        throw EncoderUtil.unsupportedValue(value);
    }
    
    static {
        INSTANCE = new SingleLogEncoder();
        EncoderUtil.buildDescriptor(EncoderUtil.protobufField(ProtobufField.class, new EncoderConfig(1, EncodingMode.DEFAULT)));
    }
}
