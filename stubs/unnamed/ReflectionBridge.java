// Stand-in for kotlin.jvm.internal.Reflection.
package unnamed;

public final class ReflectionBridge {
    public static final ReflectionBridge factory = new ReflectionBridge();

    public static DeclarationOwner ownerOf(Class jClass) {
        return new DeclarationOwner(jClass);
    }
}
