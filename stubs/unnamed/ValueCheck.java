// Stand-in for androidx.window's SpecificationComputer: a value that may fail a check.
package unnamed;

public abstract class ValueCheck {
    public abstract Object getValue();

    public abstract ValueCheck filtered(String message, ValueTransformer predicate);
}
