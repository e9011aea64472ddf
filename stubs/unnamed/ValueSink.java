// Stand-in for the encoders library: the context a value encoder writes one value to.
package unnamed;

import java.io.IOException;

public interface ValueSink {
    void add(String value) throws IOException;

    void add(boolean value) throws IOException;
}
