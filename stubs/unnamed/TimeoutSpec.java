// Stand-in for the Play services client base: a client's call timeout.
package unnamed;

public final class TimeoutSpec {
    public TimeoutSpec(long millis) {
    }
}
