// Stand-in for the Play services client base: a client's call timeout.
package unnamed;

public final class TimeoutSpec {
    public final long millis;

    public TimeoutSpec(long millis) {
        this.millis = millis;
    }
}
