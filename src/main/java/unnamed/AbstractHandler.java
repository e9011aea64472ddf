/*
 * Abstract base type that only implements SourceHolder and declares no members of its own.
 */
package unnamed;

public abstract class AbstractHandler implements SourceHolder {}
