/*
 * Presents a FileOutputStream as an OutputStream that forwards writes and flushes but ignores
 * close. Code that closes this adapter therefore leaves the file stream open for whoever owns it.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class FileOutputAdapter extends OutputStream {
    public final FileOutputStream stream;

    public FileOutputAdapter(FileOutputStream stream) {
        this.stream = stream;
    }

    /**
     * Does nothing, so the wrapped stream has to be closed through the stream field.
     */
    @Override
    public final void close() {
    }

    @Override
    public final void flush() throws IOException {
        this.stream.flush();
    }

    @Override
    public final void write(byte[] bytes) throws IOException {
        // A null array throws NullPointerException before anything reaches the stream.
        bytes.getClass();
        this.stream.write(bytes);
    }

    @Override
    public final void write(int b) throws IOException {
        this.stream.write(b);
    }

    @Override
    public final void write(byte[] bytes, int offset, int length) throws IOException {
        bytes.getClass();
        this.stream.write(bytes, offset, length);
    }
}
