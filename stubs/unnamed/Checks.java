// Stand-in for the Kotlin standard library's require(condition) { message } (kotlin.require).
package unnamed;

public final class Checks {

    public static void require(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
