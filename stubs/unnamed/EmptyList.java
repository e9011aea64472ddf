// Stand-in for the Kotlin standard library's empty list object (kotlin.collections.EmptyList).
package unnamed;

import java.util.Collections;
import java.util.List;

public final class EmptyList {
    public static final List INSTANCE = Collections.emptyList();
}
