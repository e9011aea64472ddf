package unnamed;

/**
 * Subclasses carry a fixed label, which toString returns unchanged.
 */
public abstract class LabeledValue {
    public final String label;

    public LabeledValue(String str) {
        this.label = str;
    }

    public String toString() {
        return this.label;
    }
}
