// Stand-in for the Kotlin coroutines library: what a full buffer does with a new element.
package unnamed;

public enum OverflowStrategy {
    SUSPEND,
    DROP_OLDEST,
    DROP_LATEST
}
