// Stand-in for the data transport library: the priority an event is sent with.
package unnamed;

public enum Priority {
    DEFAULT
}
