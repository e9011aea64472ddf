package unnamed;

/**
 * When the path flapped back to the committed network, and the delay of the settle that was
 * cancelled then.
 */
public final class FlapRecord {
    public final double time;
    public final double delay;

    public FlapRecord(double time, double delay) {
        this.time = time;
        this.delay = delay;
    }
}
