/*
 * Holds two field sources as a fixed pair exposed through SourceHolder; it has no behavior of its
 * own.
 */
package unnamed;

public final class FieldPair implements SourceHolder {

    public final FieldSource first;

    public final FieldSource second;

    public FieldPair(FieldSource first, FieldSource second) {
        this.first = first;
        this.second = second;
    }
}
