// Stand-in for the Kotlin runtime's FunctionReferenceImpl: a reference to a function of owner; bit
// 1 of flags marks a top-level function.
package unnamed;

public abstract class FunctionBase extends SerializedReference {
    public FunctionBase(int arity, Class owner, String name, String signature, int flags) {
        super(null, owner, name, signature, (flags & 1) == 1);
    }

    @Override
    public CallableRef resolve() {
        return this;
    }
}
