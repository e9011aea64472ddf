// Stand-in for kotlin.jvm.internal's KDeclarationContainer: the class that declares a callable.
package unnamed;

public class DeclarationOwner {
    public DeclarationOwner(Class jClass) {
    }
}
