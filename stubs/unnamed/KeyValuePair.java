// Stand-in for the Kotlin standard library's Pair (kotlin.Pair), read as a map entry: key is first, value second.
package unnamed;

public final class KeyValuePair<A, B> {
    public final A key;
    public final B value;

    public KeyValuePair(A first, B second) {
        this.key = first;
        this.value = second;
    }
}
