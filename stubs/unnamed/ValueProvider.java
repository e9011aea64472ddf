// Stand-in for the Kotlin standard library's Lazy and Function0: something that gives a value.
package unnamed;

public interface ValueProvider {
    Object get();
}
