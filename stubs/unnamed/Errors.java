// Stand-in for Kotlin failure helpers: require's IllegalArgumentException and a when without a matching branch.
package unnamed;

import kotlin.NoWhenBranchMatchedException;

public final class Errors {

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void unreachable() {
        throw new NoWhenBranchMatchedException();
    }
}
