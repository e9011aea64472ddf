// Stand-in for the library's message of two strings.
package unnamed;

public class BaseMessage {
    public BaseMessage(String first, String last) {
    }
}
