/*
 * A passing check result that carries a non-null value. Filtering either keeps this instance or
 * turns it into a FailedCheck that carries the given message along with this check's policy and
 * key.
 */
package unnamed;

public final class DeferredValue extends ValueCheck {
    public final Object value;
    public final CheckKey key;
    public final CheckPolicy policy;

    public DeferredValue(Object value, CheckKey key, CheckPolicy policy) {
        // Rejects a null value with NullPointerException.
        value.getClass();
        this.value = value;
        this.key = key;
        this.policy = policy;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final ValueCheck filtered(String message, ValueTransformer predicate) {
        Object value = this.value;
        // The predicate must return a Boolean; any other result throws ClassCastException, and
        // null throws NullPointerException on unboxing.
        return ((Boolean) predicate.transform(value)).booleanValue() ? this : new FailedCheck(value, message, this.policy, this.key);
    }
}
