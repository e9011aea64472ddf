// Stand-in for the camera library: the processor of capture sequences.
package unnamed;

public interface SequenceHandler {
}
