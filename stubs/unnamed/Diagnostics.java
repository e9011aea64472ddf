// Stand-in for Kotlin failure helpers: error (IllegalStateException) and require (IllegalArgumentException).
package unnamed;

public final class Diagnostics {

    public static void error(String message) {
        throw new IllegalStateException(message);
    }

    /** error(message + subject). */
    public static void warn(String message, Object subject) {
        throw new IllegalStateException(message + subject);
    }

    public static void report(String message) {
        throw new IllegalArgumentException(message);
    }
}
