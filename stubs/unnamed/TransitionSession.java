// Stand-in for the session a TransitionListener is told about.
package unnamed;

public interface TransitionSession {
}
