// Stand-in for the Kotlin standard library's LinesIterator (kotlin.text, behind lineSequence()).
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** The lines of a text, split at "\r\n", "\n" or "\r"; a text ending in a break gives a last empty line. */
public final class LinesIterator implements Iterator<String> {
    private final CharSequence text;
    private int start;
    private boolean done;

    public LinesIterator(CharSequence text) {
        this.text = text;
    }

    @Override
    public boolean hasNext() {
        return !done;
    }

    @Override
    public String next() {
        if (done) {
            throw new NoSuchElementException();
        }
        for (int i = start; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\n' || c == '\r') {
                String line = text.subSequence(start, i).toString();
                start = c == '\r' && i + 1 < text.length() && text.charAt(i + 1) == '\n' ? i + 2 : i + 1;
                return line;
            }
        }
        done = true;
        return text.subSequence(start, text.length()).toString();
    }
}
