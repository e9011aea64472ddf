// Stand-in for kotlinx.coroutines' scheduler Task: a runnable with its submission time and whether
// it blocks.
package unnamed;

public abstract class ScheduledTask implements Runnable {
    public final long submissionTime;
    public final boolean blocking;

    public ScheduledTask(long submissionTime, boolean blocking) {
        this.submissionTime = submissionTime;
        this.blocking = blocking;
    }
}
