// Stand-in for kotlin.jvm.internal's PackageReference: the file class of top-level callables.
package unnamed;

public final class PackageOwner extends DeclarationOwner {
    public PackageOwner(Class jClass) {
        super(jClass);
    }
}
