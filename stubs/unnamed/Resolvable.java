// Stand-in for the Kotlin function type the callbacks implement (kotlin.jvm.functions.Function1); ValueTransformer declares its method.
package unnamed;

public interface Resolvable {
}
