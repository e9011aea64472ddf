/*
 * Wraps an int mode. Equality, hash and text depend only on value, so two instances holding the
 * same number behave the same as map keys.
 */
package unnamed;

public final class TorchMode {
    public final int value;

    public TorchMode(int value) {
        this.value = value;
    }

    public final boolean equals(Object obj) {
        return (obj instanceof TorchMode) && this.value == ((TorchMode) obj).value;
    }

    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    public final String toString() {
        return "TorchMode(value=" + this.value + ")";
    }
}
