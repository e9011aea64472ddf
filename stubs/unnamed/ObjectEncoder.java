// Stand-in for the encoders library: an encoder that writes one value into an encoder context.
package unnamed;

import java.io.IOException;

public interface ObjectEncoder {
    void encode(Object value, Object context) throws IOException;
}
