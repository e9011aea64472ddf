// Stand-in for the library's message of two strings.
package unnamed;

public class BaseMessage {
    public final String first;
    public final String last;

    public BaseMessage(String first, String last) {
        this.first = first;
        this.last = last;
    }
}
