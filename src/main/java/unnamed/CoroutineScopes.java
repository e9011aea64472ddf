/*
 * Static helpers for coroutine scopes: create a scope whose context holds a job, cancel a scope
 * through its job, start a suspend block without dispatching, and test whether a scope is active.
 */
package unnamed;

public abstract class CoroutineScopes {
   public static final ContextScope createScope(CoroutineContext context) {
      // Adds a new parentless job only when the context has none, so cancelScope and isScopeActive
      // find a job on the result.
      CoroutineContext scopeContext = context.get(JobKey.KEY) == null ? context.plus(new JobImpl(null)) : context;
      return new ContextScope(scopeContext);
   }

   public static void cancelScope(CoroutineScope scope) {
      Job job = (Job) scope.getCoroutineContext().get(JobKey.KEY);
      if (job != null) {
         job.cancel(null);
      } else {
         Diagnostics.error("Scope cannot be cancelled because it does not have a job: ", scope);
      }
   }

   public static final Object runSuspendBlock(Block block, TaskController completion) {
      CoroutineBase coroutine = new CoroutineBase(completion, completion.getContext());
      boolean undispatched = true;
      return SuspendIntrinsics.startUndispatched(coroutine, undispatched, coroutine, block);
   }

   public static final boolean isScopeActive(CoroutineScope scope) {
      Job job = (Job) scope.getCoroutineContext().get(JobKey.KEY);
      // A scope with no job counts as active.
      return job != null ? job.isActive() : true;
   }
}
