/*
 * Continuation for one StateMachine call: invokeSuspend stores the value it resumes with, sets the
 * top bit of label and reenters StateMachine.runSuspend with this object.
 */
package unnamed;

public final class StateMachineContinuation extends ContinuationBase {
   public int label;
   public Object result;
   public final StateMachine owner;

   public StateMachineContinuation(StateMachine owner, ContinuationBase completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // OR-ing in 0x80000000 sets the sign bit and keeps the lower bits of label unchanged.
      this.label |= 0x80000000;
      return StateMachine.runSuspend(this.owner, null, null, this);
   }
}
