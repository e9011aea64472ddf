package unnamed;

/**
 * A task on the activity. Kind 18 is held in MainActivity.lifecycleTask, which nothing
 * runs, so no kind has a body.
 */
public final class ActivityTask {
    public final int kind;
    public final Object owner;

    public ActivityTask(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
