/*
 * A message carrying two strings, passed straight to the base constructor.
 */
package unnamed;

public final class StringPair extends BaseMessage {
    public StringPair(String first, String last) {
        super(first, last);
    }
}
