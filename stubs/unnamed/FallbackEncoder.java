// Stand-in for the encoders library: the encoder used when no other fits; it always throws.
package unnamed;

public final class FallbackEncoder implements ObjectEncoder {
    @Override
    public void encode(Object value, Object context) {
        throw EncoderUtil.unsupported(value);
    }
}
