/*
 * Singleton encoder whose static block builds a descriptor for protobuf field tag 1. Its encode
 * method throws for every value.
 */
package unnamed;

public final class ExceptionEncoder implements ObjectEncoder {
   public static final ExceptionEncoder INSTANCE = new ExceptionEncoder();

   static {
      EncoderUtil.fieldOf(EncoderUtil.withProtobufProperty(ProtobufField.class, new EncoderConfig(1, EncodingMode.DEFAULT)));
   }

   @Override
   public final void encode(Object value, Object context) {
      throw EncoderUtil.unsupported(value);
   }
}
