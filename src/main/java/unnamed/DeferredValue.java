package unnamed;

public final class DeferredValue extends ValueCheck {
    public final Object value;
    public final CheckKey key;
    public final CheckPolicy policy;

    public DeferredValue(Object obj, CheckKey checkKey, CheckPolicy checkPolicy) {
        // A null value throws NullPointerException here.
        obj.getClass();
        this.value = obj;
        this.key = checkKey;
        this.policy = checkPolicy;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final ValueCheck filtered(String str, ValueTransformer predicate) {
        Object obj = this.value;
        // The predicate must return a Boolean; null throws on unboxing. On failure the FailedCheck
        // keeps the value, message, policy and key.
        return ((Boolean) predicate.transform(obj)).booleanValue() ? this : new FailedCheck(obj, str, this.policy, this.key);
    }
}
