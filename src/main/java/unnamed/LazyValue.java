/*
 * Adapter whose text form is the computed value's text form.
 */
package unnamed;

public abstract class LazyValue {

    abstract public Object compute();

    @Override
    public final String toString() {
        // Calls compute again on every call. A null result throws NullPointerException.
        return this.compute().toString();
    }

}
