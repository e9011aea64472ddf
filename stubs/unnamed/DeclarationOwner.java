// Stand-in for kotlin.jvm.internal's KDeclarationContainer: the class that declares a callable.
package unnamed;

public class DeclarationOwner {
    public final Class jClass;

    public DeclarationOwner(Class jClass) {
        this.jClass = jClass;
    }
}
