package unnamed;

import java.io.Serializable;

// Serializable holder of a single value; its string form is that of the value.
public final class ValueHolder implements Serializable {
    public Object value;

    @Override
    public final String toString() {
        // A null value gives the text "null" rather than throwing.
        return String.valueOf(this.value);
    }
}
