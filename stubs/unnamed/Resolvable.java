// Stand-in for the Kotlin function type the callbacks implement (kotlin.jvm.functions.Function1), also called with a boolean.
package unnamed;

public interface Resolvable {
    Object transform(Object obj);

    default Object apply(boolean value) {
        return transform(Boolean.valueOf(value));
    }
}
