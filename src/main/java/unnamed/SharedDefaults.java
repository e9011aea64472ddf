/*
 * Exposes one shared static dispatcher, EmitFunction.EMIT, typed as TriFunction.
 */
package unnamed;

public abstract class SharedDefaults {
  public static final TriFunction dispatcher = EmitFunction.EMIT;
}
