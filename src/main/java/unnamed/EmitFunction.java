/*
 * Function object of arity three that calls emit on an Emitter receiver with a value and a
 * continuation; EMIT is the shared instance carrying that method's name and signature.
 */
package unnamed;

public final class EmitFunction extends FunctionBase implements TriFunction {
   public static final EmitFunction EMIT = new EmitFunction(3, Emitter.class, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);

   @Override
   public final Object invoke(Object receiver, Object value, Object continuation) {
      // The receiver must be an Emitter and the continuation a TaskController, or the casts throw
      // ClassCastException.
      return ((Emitter)receiver).emit(value, (TaskController)continuation);
   }

   public EmitFunction(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }
}
