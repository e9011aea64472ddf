/*
 * Abstract callback that takes one primitive int; subclasses decide what accept does.
 */
package unnamed;

public abstract class IntCallback {
    public abstract void accept(int value);
}
