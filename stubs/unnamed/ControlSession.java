// Stand-in for a library session that is closed once.
package unnamed;

public class ControlSession {
    public volatile boolean closed;

    public void close() {
        this.closed = true;
    }
}
