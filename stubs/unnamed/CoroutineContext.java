// Stand-in for kotlin.coroutines.CoroutineContext: elements found by key; in a sum the right side's
// element wins.
package unnamed;

public interface CoroutineContext {
    /** The element under key, or null. */
    Object get(Object key);

    default CoroutineContext plus(CoroutineContext other) {
        CoroutineContext left = this;
        return key -> {
            Object element = other.get(key);
            return element != null ? element : left.get(key);
        };
    }
}
