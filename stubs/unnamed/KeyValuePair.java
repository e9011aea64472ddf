// Stand-in for the Kotlin standard library's Pair (kotlin.Pair), also read as a map entry (key, value).
package unnamed;

/** key is the same value as first, value the same as second. */
public final class KeyValuePair<A, B> {
    public final A first;
    public final B second;
    public final A key;
    public final B value;

    public KeyValuePair(A first, B second) {
        this.first = first;
        this.second = second;
        this.key = first;
        this.value = second;
    }
}
