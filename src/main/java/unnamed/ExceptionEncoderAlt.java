package unnamed;

public final class ExceptionEncoderAlt implements ObjectEncoder {
   public static final ExceptionEncoderAlt INSTANCE = new ExceptionEncoderAlt();

   static {
      EncoderUtil.fieldOf(EncoderUtil.withProperty(EventMessage.class, new EventField(1, EventMode.DEFAULT)));
   }

   @Override
   public final void encode(Object value, Object context) {
      throw EncoderUtil.unsupported(value);
   }
}
