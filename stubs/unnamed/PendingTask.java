// Stand-in for the Play services task API (Task): the outcome of an asynchronous job, with
// listeners that run on a given executor once the job is complete.
package unnamed;

import java.util.concurrent.Executor;

public abstract class PendingTask {
    /** Complete, not canceled, and without an exception. */
    public abstract boolean isSuccessful();

    public abstract boolean isCanceled();

    /** Throws IllegalStateException while incomplete, CancellationException when canceled, and a
     * RuntimeException wrapping the exception when the task failed. */
    public abstract Object getResult();

    /** The failure, or null while incomplete, on success and on cancellation. */
    public abstract Exception getException();

    public abstract PendingTask addSuccessListener(Executor executor, SuccessCallback listener);

    public abstract PendingTask addFailureListener(Executor executor, FailureCallback listener);

    public abstract PendingTask addCompleteListener(Executor executor, CompleteCallback listener);

    public abstract PendingTask addCancelListener(Executor executor, CancelCallback listener);
}
