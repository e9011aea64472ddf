package unnamed;

/** The automatic start came too soon after the last ones: retry after delaySeconds. */
public final class StartBackoff {
    public final double delaySeconds;

    public StartBackoff(double delaySeconds) {
        this.delaySeconds = delaySeconds;
    }
}
