package unnamed;

/** Too many automatic starts (count in the last ten minutes): no more until the user connects. */
public final class StartSuppressed {
    public final int count;

    public StartSuppressed(int count) {
        this.count = count;
    }
}
