// Stand-in for the data transport library's null checks.
package unnamed;

public final class Preconditions {
    public static void reportNull(String message) {
        throw new NullPointerException(message);
    }
}
