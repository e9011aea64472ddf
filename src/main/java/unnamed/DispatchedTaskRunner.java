/*
 * Resumes one suspended continuation as a scheduled task. run() installs the continuation's thread
 * context and takes the pending state once. It then resumes with a success, a failure, or the
 * job's cancellation when a cancellable mode finds the job inactive. The thread context is
 * restored on both the normal and the throwing path, and errors escaping resumption go to the
 * context's exception handling instead of leaving run().
 */
package unnamed;

import java.util.concurrent.CancellationException;

public abstract class DispatchedTaskRunner extends ScheduledTask {
  /**
   * Only modes 1 and 2 make run() consult the context's job before resuming.
   */
  public int resumeMode;

  public DispatchedTaskRunner(int resumeMode) {
    super(0L, false);
    this.resumeMode = resumeMode;
  }

  public abstract TaskController getDelegate();

  public abstract Object takeState();

  public void onCancellation(CancellationException cancellationException) {}

  /**
   * Treats only a FailedCompletion state as a failure and returns its cause; any other state, null
   * included, yields null, which run() reads as success.
   */
  public Throwable getExceptionalResult(Object takenState) {
      FailedCompletion failed = takenState instanceof FailedCompletion ? (FailedCompletion) takenState : null;
      return failed != null ? failed.cause : null;
  }

  /**
   * Identity by default; run() calls it only when getExceptionalResult returned null.
   */
  public Object getSuccessfulResult(Object state) {
      return state;
  }

  public final void handleFatalException(Throwable exception) {
        InternalMachineryError error = new InternalMachineryError("Fatal exception in coroutines machinery for " + this + ". Please read KDoc to 'handleFatalException' method and report this incident to maintainers", exception);
        ExceptionHandling.handle(getDelegate().getContext(), error);
  }

    @Override
    public final void run() {
        try {
            DispatchedCall holder = (DispatchedCall) getDelegate();
            TaskController continuation = holder.continuation;
            Object countOrElement = holder.countOrElement;
            CoroutineContext context = continuation.getContext();
            Object oldValue = ThreadContextUtil.updateContext(context, countOrElement);
            UndispatchedHolder undispatched = oldValue != ThreadContextUtil.NO_ELEMENTS ? ContextSupport.attachUndispatched(continuation, context, oldValue) : null;
            try {
                CoroutineContext resumeContext = continuation.getContext();
                Object state = takeState();
                Throwable exceptionalResult = getExceptionalResult(state);
                // Only cancellable resume modes look at the job.
                Job job = (exceptionalResult != null || !(resumeMode == 1 || resumeMode == 2)) ? null : (Job) resumeContext.get(JobKey.KEY);
                // Resumes normally when no job applies or the job is still active. Otherwise the
                // continuation gets the job's cancellation exception, after the onCancellation
                // hook has seen it.
                if (job == null || job.isActive()) {
                    if (exceptionalResult != null) {
                        continuation.resumeWith(new Failure(exceptionalResult));
                    } else {
                        continuation.resumeWith(getSuccessfulResult(state));
                    }
                } else {
                    CancellationException cancellation = job.getCancellationException();
                    onCancellation(cancellation);
                    continuation.resumeWith(ResultFactory.failure(cancellation));
                }
            } catch (Throwable thrown) {
                // Restoration is skipped only when an undispatched holder exists and
                // clearThreadContext() returns false.
                if (undispatched == null || undispatched.clearThreadContext()) {
                    ThreadContextUtil.restoreContext(context, oldValue);
                }
                throw thrown;
            }
            if (undispatched == null || undispatched.clearThreadContext()) {
                ThreadContextUtil.restoreContext(context, oldValue);
            }
        } catch (DispatchFailure e) {
            ExceptionHandling.handle(getDelegate().getContext(), e.cause);
        } catch (Throwable thrown) {
            handleFatalException(thrown);
        }
    }
}
