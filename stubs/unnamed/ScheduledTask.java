// Stand-in for kotlinx.coroutines' scheduler Task: a runnable; its submission time and whether it
// blocks are not kept, as nothing here schedules by them.
package unnamed;

public abstract class ScheduledTask implements Runnable {
    public ScheduledTask(long submissionTime, boolean blocking) {
    }
}
