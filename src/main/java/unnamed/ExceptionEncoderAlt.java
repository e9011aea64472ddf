/*
 * Singleton encoder with a single protobuf field, tag 1, described in its static block. encode
 * throws whatever EncoderUtil.unsupported returns for every value.
 */
package unnamed;

public final class ExceptionEncoderAlt implements ObjectEncoder {
   public static final ExceptionEncoderAlt INSTANCE = new ExceptionEncoderAlt();

   static {
      EncoderUtil.fieldOf(EncoderUtil.withProtobufProperty(ProtobufField.class, new EncoderConfig(1, EncodingMode.DEFAULT)));
   }

   @Override
   public final void encode(Object value, Object context) {
      throw EncoderUtil.unsupported(value);
   }
}
