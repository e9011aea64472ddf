package unnamed;

public final class ExceptionEncoder implements ObjectEncoder {
   public static final ExceptionEncoder INSTANCE = new ExceptionEncoder();

   static {
      EncoderUtil.fieldOf(EncoderUtil.withProperty(EventMessage.class, new EventField(1, EventMode.DEFAULT)));
   }

   @Override
   public final void encode(Object value, Object context) {
      throw EncoderUtil.unsupported(value);
   }
}
