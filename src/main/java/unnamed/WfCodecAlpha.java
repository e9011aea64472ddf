package unnamed;

/**
 * Encoder whose encode always throws. The static block builds field descriptors 1 to 4 with the
 * default int encoding.
 */
public final class WfCodecAlpha implements ValueEncoder {
  public static final WfCodecAlpha INSTANCE = new WfCodecAlpha();

  static {
    EncoderUtil.unmodifiable(EncoderUtil.singletonMap(ProtoField.class, new ProtoFieldImpl(1, IntEncoding.DEFAULT)));
    EncoderUtil.unmodifiable(EncoderUtil.singletonMap(ProtoField.class, new ProtoFieldImpl(2, IntEncoding.DEFAULT)));
    EncoderUtil.unmodifiable(EncoderUtil.singletonMap(ProtoField.class, new ProtoFieldImpl(3, IntEncoding.DEFAULT)));
    EncoderUtil.unmodifiable(EncoderUtil.singletonMap(ProtoField.class, new ProtoFieldImpl(4, IntEncoding.DEFAULT)));
  }

  @Override
  public final void encode(Object obj, Object ctx) {
    // Every call ends in the exception from missingEncoder, so no output is ever written.
    throw EncoderUtil.missingEncoder(obj);
  }
}
