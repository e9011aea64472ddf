package unnamed;

// Encoding values of this type is not supported; encode() always throws.
public final class EventTwoFieldEncoder implements ObjectEncoder {
    public static final EventTwoFieldEncoder INSTANCE;

    static {
        EventTwoFieldEncoder eventTwoFieldEncoder = new EventTwoFieldEncoder();
        // The shared instance is assigned before the field entries are registered.
        INSTANCE = eventTwoFieldEncoder;
        // One entry for each of field numbers 1 and 2, in order, with the default mode.
        EncoderUtil.register(EncoderUtil.eventMap(EventMessage.class, new EventField(1, EventMode.DEFAULT)));
        EncoderUtil.register(EncoderUtil.eventMap(EventMessage.class, new EventField(2, EventMode.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw EncoderUtil.unsupported(value);
    }
}
