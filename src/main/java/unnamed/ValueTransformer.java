/*
 * Resolvable that also maps one value to another through transform.
 */
package unnamed;

public interface ValueTransformer extends Resolvable {
    Object transform(Object value);
}
