package unnamed;

import java.io.IOException;

public final class PrimitiveEncoder implements ObjectEncoder {

    public static final PrimitiveEncoder STRING_ENCODER;

    public static final PrimitiveEncoder BOOLEAN_ENCODER;
    /**
     * Kind 0 encodes strings; any other kind encodes booleans.
     */
    public final int kind;


    public PrimitiveEncoder(int i) {
        this.kind = i;
    }

    static {
        int i = 0;
        STRING_ENCODER = new PrimitiveEncoder(i);
        BOOLEAN_ENCODER = new PrimitiveEncoder(1);
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        switch (this.kind) {
            case 0:
                // obj must be a String and obj2 a ValueSink, or a ClassCastException follows.
                String str = (String) obj;
                ValueSink sink = (ValueSink) obj2;
                FallbackEncoder fallback = EncoderDefaults.FALLBACK;
                sink.add(str);
                break;
            default:
                Boolean bool = (Boolean) obj;
                ValueSink sink2 = (ValueSink) obj2;
                FallbackEncoder fallback2 = EncoderDefaults.FALLBACK;
                // A null Boolean throws NullPointerException on unboxing.
                sink2.add(bool.booleanValue());
                break;
        }
    }
}
