// Stand-in for kotlinx.coroutines' JobNode: a handler installed on a job.
package unnamed;

public abstract class CompletionNode {
    /** The job the node is installed on, set when it is installed. */
    public Job job;

    public Job job() {
        return this.job;
    }

    /** True when the node is called as soon as the job is cancelling, not only once it completes. */
    public abstract boolean isPersistent();

    /** Called once with the job's failure cause, or null after normal completion. */
    public abstract void handleFailure(Throwable cause);
}
