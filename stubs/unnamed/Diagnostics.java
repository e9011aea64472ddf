// Stand-in for the Kotlin standard library's error (kotlin.error): IllegalStateException.
package unnamed;

public final class Diagnostics {

    public static void error(String message) {
        throw new IllegalStateException(message);
    }

    /** error(message + subject). */
    public static void error(String message, Object subject) {
        throw new IllegalStateException(message + subject);
    }
}
