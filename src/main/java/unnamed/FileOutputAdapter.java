package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Forwards writes and flushes to the wrapped stream. close does nothing, so whoever opened that
 * stream must close it.
 */
public final class FileOutputAdapter extends OutputStream {
    public final FileOutputStream stream;

    public FileOutputAdapter(FileOutputStream fileOutputStream) {
        this.stream = fileOutputStream;
    }

    @Override
    public final void close() {
    }

    @Override
    public final void flush() throws IOException {
        this.stream.flush();
    }

    @Override
    public final void write(byte[] bArr) throws IOException {
        // A null array fails here with NullPointerException.
        bArr.getClass();
        this.stream.write(bArr);
    }

    @Override
    public final void write(int i) throws IOException {
        this.stream.write(i);
    }

    @Override
    public final void write(byte[] bArr, int i, int i2) throws IOException {
        bArr.getClass();
        this.stream.write(bArr, i, i2);
    }
}
