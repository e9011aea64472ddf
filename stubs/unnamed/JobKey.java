// Stand-in for kotlinx.coroutines' Job.Key: the key of the job in a context.
package unnamed;

public final class JobKey {
    public static final JobKey KEY = new JobKey();
}
