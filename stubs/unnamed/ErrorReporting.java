// Stand-in for Guava's argument checks: a bad argument fails with its message.
package unnamed;

public final class ErrorReporting {
    public static void report(String message) {
        throw new IllegalArgumentException(message);
    }
}
