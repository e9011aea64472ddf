// Stand-in for the Kotlin standard library's EnumEntries (kotlin.enums): an enum's constants as a list.
package unnamed;

import java.util.List;

public interface EnumEntries<E extends Enum<E>> extends List<E> {
}
