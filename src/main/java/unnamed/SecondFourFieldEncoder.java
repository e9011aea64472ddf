/*
 * Registers protobuf field descriptors for tags 1 to 4, in default mode, once when the class
 * initializes. The singleton's encode() always throws the error EncoderUtil.missingEncoder builds
 * for the value.
 */
package unnamed;

public final class SecondFourFieldEncoder implements ObjectEncoder {
  public static final SecondFourFieldEncoder INSTANCE = new SecondFourFieldEncoder();

  static {
    EncoderUtil.register(EncoderUtil.protobufMap(ProtobufField.class, new EncoderConfig(1, EncodingMode.DEFAULT)));
    EncoderUtil.register(EncoderUtil.protobufMap(ProtobufField.class, new EncoderConfig(2, EncodingMode.DEFAULT)));
    EncoderUtil.register(EncoderUtil.protobufMap(ProtobufField.class, new EncoderConfig(3, EncodingMode.DEFAULT)));
    EncoderUtil.register(EncoderUtil.protobufMap(ProtobufField.class, new EncoderConfig(4, EncodingMode.DEFAULT)));
  }

  @Override
  public final void encode(Object value, Object context) {
    throw EncoderUtil.missingEncoder(value);
  }
}
