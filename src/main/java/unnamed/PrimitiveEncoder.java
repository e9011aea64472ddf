/*
 * Writes a value into the ValueSink passed as the context object. Kind 0 writes it as a String,
 * and any other kind writes it as a boolean. The two shared instances cover these two cases.
 */
package unnamed;

import java.io.IOException;

public final class PrimitiveEncoder implements ObjectEncoder {

    public static final PrimitiveEncoder STRING_ENCODER;

    public static final PrimitiveEncoder BOOLEAN_ENCODER;
    /**
     * 0 selects string encoding; every other value selects boolean encoding.
     */
    public final int kind;


    public PrimitiveEncoder(int kind) {
        this.kind = kind;
    }

    static {
        STRING_ENCODER = new PrimitiveEncoder(0);
        BOOLEAN_ENCODER = new PrimitiveEncoder(1);
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        switch (this.kind) {
            case 0:
                // value must be a String and context a ValueSink, or a ClassCastException follows.
                String text = (String) value;
                ValueSink sink = (ValueSink) context;
                FallbackEncoder fallback = EncoderDefaults.FALLBACK;
                sink.add(text);
                break;
            default:
                // value must be a Boolean: null throws NullPointerException on unboxing, and any
                // other type throws ClassCastException.
                Boolean bool = (Boolean) value;
                ValueSink sink2 = (ValueSink) context;
                FallbackEncoder fallback2 = EncoderDefaults.FALLBACK;
                sink2.add(bool.booleanValue());
                break;
        }
    }
}
