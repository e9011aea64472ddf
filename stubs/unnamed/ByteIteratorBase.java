// Stand-in for the protobuf lite runtime: an iterator over the bytes of a byte sequence.
package unnamed;

import java.util.Iterator;

public abstract class ByteIteratorBase implements Iterator {
}
