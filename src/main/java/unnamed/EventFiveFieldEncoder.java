package unnamed;

// Encoding values of this type is not supported; encode() always throws.
public final class EventFiveFieldEncoder implements ObjectEncoder {
    public static final EventFiveFieldEncoder INSTANCE;

    static {
        EventFiveFieldEncoder eventFiveFieldEncoder = new EventFiveFieldEncoder();
        // The shared instance is assigned before the field entries are registered.
        INSTANCE = eventFiveFieldEncoder;
        // One entry per field number from 1 to 5, in ascending order, all with the default mode.
        EncoderUtil.register(EncoderUtil.eventMap(EventMessage.class, new EventField(1, EventMode.DEFAULT)));
        EncoderUtil.register(EncoderUtil.eventMap(EventMessage.class, new EventField(2, EventMode.DEFAULT)));
        EncoderUtil.register(EncoderUtil.eventMap(EventMessage.class, new EventField(3, EventMode.DEFAULT)));
        EncoderUtil.register(EncoderUtil.eventMap(EventMessage.class, new EventField(4, EventMode.DEFAULT)));
        EncoderUtil.register(EncoderUtil.eventMap(EventMessage.class, new EventField(5, EventMode.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw EncoderUtil.unsupported(value);
    }
}
