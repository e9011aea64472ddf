// Stand-in for the Kotlin standard library's null-safe equality (kotlin.jvm.internal.Intrinsics.areEqual).
package unnamed;

public final class NullableStrings {

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
