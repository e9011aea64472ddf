// Stand-in for the dependency-injection runtime: a value the component is built with (the policy's settings).
package unnamed;

public interface ComponentSeed {
}
