/*
 * Serializable base for a callable reference that keeps its target, declaring class, name and
 * signature. The resolved delegate is transient, so it is not written during serialization.
 * Subclasses supply resolve.
 */
package unnamed;

import java.io.Serializable;

public abstract class SerializedReference implements CallableRef, Serializable {
    public transient CallableRef delegate;
    public final Object target;
    public final Class targetClass;
    public final String name;
    public final String signature;
    public final boolean isKotlin;

    public SerializedReference(Object target, Class targetClass, String name, String signature, boolean isKotlin) {
        this.target = target;
        this.targetClass = targetClass;
        this.name = name;
        this.signature = signature;
        this.isKotlin = isKotlin;
    }

    public abstract CallableRef resolve();

    /**
     * For Kotlin targets the owner is a PackageOwner over targetClass; otherwise
     * ReflectionBridge.ownerOf supplies it. In the Kotlin branch, a null ReflectionBridge.factory
     * throws NullPointerException.
     */
    public final DeclarationOwner getReflected() {
        if (this.isKotlin) {
            ReflectionBridge.factory.getClass();
            return new PackageOwner(this.targetClass);
        }
        return ReflectionBridge.ownerOf(this.targetClass);
    }
}
