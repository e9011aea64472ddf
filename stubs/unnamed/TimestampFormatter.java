// Stand-in for the camera library: the text form of an elapsedRealtimeNanos timestamp.
package unnamed;

public final class TimestampFormatter {
    public static String format(long nanos) {
        return (nanos / 1000000) + "ms";
    }
}
