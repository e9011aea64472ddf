// Stand-in for the Kotlin standard library's failed require (kotlin.require), also thrown by the bundled collections' argument checks: IllegalArgumentException.
package unnamed;

public final class Failures {

    public static void raise(String message) {
        throw new IllegalArgumentException(message);
    }
}
