package unnamed;

/**
 * Registers EventMessage fields 1 and 2 when the class loads. encode always throws, whatever the
 * value.
 */
public final class ThrowingEncoder implements ValueEncoder {

    public static final ThrowingEncoder INSTANCE = new ThrowingEncoder();

    static {
        EncoderUtil.add(
                EncoderUtil.field(EventMessage.class, new EventField(1, EventMode.DEFAULT))
        );
        EncoderUtil.add(
                EncoderUtil.field(EventMessage.class, new EventField(2, EventMode.DEFAULT))
        );
    }

    @Override
    public final void encode(Object obj, Object objectEncoderContext) {
        throw EncoderUtil.unsupportedValue(obj);
    }
}
