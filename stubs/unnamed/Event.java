// Stand-in for the data transport library: an event to send.
package unnamed;

public abstract class Event {
}
