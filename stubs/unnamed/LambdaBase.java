// Stand-in for kotlin.jvm.internal.Lambda: the base of a lambda class (its arity is not kept).
package unnamed;

public abstract class LambdaBase {
    public LambdaBase(int arity) {
    }
}
