/*
 * Every resume goes through completeResume, which loops on the decision field. A 0 is changed to 2
 * by compare-and-set, a 1 resumes the intercepted continuation in cancellable mode with the
 * wrapped result, and any other value reports an error.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/**
 * 确保续体只被恢复一次：通过 volatile 的决策标志（0 / 1 / 2）
 * 经 {@link AtomicIntegerFieldUpdater} 原子地仲裁是否恢复。
 */
public final class ResumeGuard extends CoroutineBase {
   public static final AtomicIntegerFieldUpdater DECISION_UPDATER = AtomicIntegerFieldUpdater.newUpdater(ResumeGuard.class, "_decision$volatile");
   private volatile int _decision$volatile;

   public ResumeGuard(TaskController completion, CoroutineContext context) {
      super(completion, context);
   }

   @Override
   public final void resumeWith(Object result) {
      this.completeResume(result);
   }

   @Override
   public final void completeResume(Object result) {
      while(true) {
         AtomicIntegerFieldUpdater updater = DECISION_UPDATER;
         int decision = updater.get(this);
         if (decision != 0) {
            if (decision != 1) {
               Diagnostics.error("Already resumed");
            } else {
               Resumption.resumeCancellable(Interception.intercepted(this.continuation), ResultWrapper.wrap(result));
            }
            break;
         }

         // If another thread changed the decision between the read and this compare-and-set, the
         // loop reads it again instead of overwriting it.
         if (updater.compareAndSet(this, 0, 2)) {
            break;
         }
      }

   }
}
