// Stand-in for androidx.window's failed specification: keeps the value and why it failed, and gives no value.
package unnamed;

public final class FailedCheck extends ValueCheck {
    public final Object value;
    public final String message;
    public final CheckPolicy policy;
    public final CheckKey key;

    public FailedCheck(Object value, String message, CheckPolicy policy, CheckKey key) {
        this.value = value;
        this.message = message;
        this.policy = policy;
        this.key = key;
    }

    @Override
    public Object getValue() {
        return null;
    }

    @Override
    public ValueCheck filtered(String message, ValueTransformer predicate) {
        return this;
    }
}
