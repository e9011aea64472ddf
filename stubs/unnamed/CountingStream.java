// Stand-in for the encoders library: an output stream that only counts the bytes written to it.
package unnamed;

import java.io.OutputStream;

public final class CountingStream extends OutputStream {
    public long count;

    public CountingStream(int unused) {
    }

    @Override
    public void write(int b) {
        this.count++;
    }

    @Override
    public void write(byte[] b, int off, int len) {
        this.count += len;
    }
}
