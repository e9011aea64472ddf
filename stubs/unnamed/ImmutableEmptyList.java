// Stand-in for the Kotlin standard library's empty list (kotlin.collections.emptyList()).
package unnamed;

import java.util.List;

public final class ImmutableEmptyList {
    public static final List INSTANCE = EmptyList.INSTANCE;
}
