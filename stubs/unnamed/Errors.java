// Stand-in for the Kotlin failure of a when without a matching branch (kotlin.NoWhenBranchMatchedException).
package unnamed;

import kotlin.NoWhenBranchMatchedException;

public final class Errors {

    public static void unreachable() {
        throw new NoWhenBranchMatchedException();
    }
}
