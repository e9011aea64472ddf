// Stand-in for the Kotlin standard library's empty list (kotlin.collections.emptyList()).
package unnamed;

import java.util.List;

public final class EmptyCollections {
    public static final List LIST = EmptyList.INSTANCE;
}
