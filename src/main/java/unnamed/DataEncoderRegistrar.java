/*
 * Singleton object encoder. Its static block runs EncoderUtil.fieldOf for protobuf field tags 1 to
 * 4 with the default encoding mode. encode throws the exception that EncoderUtil.unsupported
 * returns, whatever value it is given.
 */
package unnamed;

public final class DataEncoderRegistrar implements ObjectEncoder {
   public static final DataEncoderRegistrar INSTANCE = new DataEncoderRegistrar();

   static {
      EncoderUtil.fieldOf(EncoderUtil.withProtobufProperty(ProtobufField.class, new EncoderConfig(1, EncodingMode.DEFAULT)));
      EncoderUtil.fieldOf(EncoderUtil.withProtobufProperty(ProtobufField.class, new EncoderConfig(2, EncodingMode.DEFAULT)));
      EncoderUtil.fieldOf(EncoderUtil.withProtobufProperty(ProtobufField.class, new EncoderConfig(3, EncodingMode.DEFAULT)));
      EncoderUtil.fieldOf(EncoderUtil.withProtobufProperty(ProtobufField.class, new EncoderConfig(4, EncodingMode.DEFAULT)));
   }

    @Override
    public final void encode(Object value, Object context) {
       throw EncoderUtil.unsupported(value);
    }
}
