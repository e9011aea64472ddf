/*
 * Base for values whose string form is the fixed label given at construction.
 */
package unnamed;

public abstract class LabeledValue {
    public final String label;

    public LabeledValue(String label) {
        this.label = label;
    }

    public String toString() {
        return this.label;
    }
}
