// Stand-in for a source of one field of a FieldPair.
package unnamed;

public interface FieldSource {
}
