// Stand-in for the Kotlin standard library's null-safe equality (kotlin.jvm.internal.Intrinsics.areEqual).
package unnamed;

public final class Equality {

    public static boolean areEqual(Object first, Object second) {
        return NullableStrings.areEqual(first, second);
    }
}
