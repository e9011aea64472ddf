// Stand-in for androidx.window's failed specification: it gives no value, and a further check leaves it failed.
package unnamed;

public final class FailedCheck extends ValueCheck {
    public FailedCheck(Object value, String message, CheckPolicy policy, CheckKey key) {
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
