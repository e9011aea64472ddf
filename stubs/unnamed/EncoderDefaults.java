// Stand-in for the encoders library: its default encoders.
package unnamed;

public final class EncoderDefaults {
    public static final FallbackEncoder FALLBACK = new FallbackEncoder();
}
