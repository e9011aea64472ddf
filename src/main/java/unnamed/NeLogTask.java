/*
 * Runs as a TaskCallable, and only kind 2 is handled; any other kind throws. It seeks straight to
 * the tail with RandomAccessFile instead of reading the whole log.
 */
package unnamed;

import com.alrotro.mobileclient.MainActivity;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * Kind 2 ("neLog") reads the last maxBytes of the kernel log that the service writes
 * (no-backup files/native/kernel.log) as UTF-8 text; "" when there is no log.
 */
public final class NeLogTask implements TaskCallable {
    public final MainActivity activity;
    public final int maxBytes;
    public final int kind;

    public NeLogTask(MainActivity activity, int maxBytes, int kind) {
        this.activity = activity;
        this.maxBytes = maxBytes;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 2:
                File log = new File(new File(this.activity.getNoBackupFilesDir(), "native"), "kernel.log");
                if (!log.isFile()) {
                    return "";
                }
                try (RandomAccessFile file = new RandomAccessFile(log, "r")) {
                    long length = file.length();
                    // count is the file length capped at maxBytes. For example, a 10000-byte log
                    // with maxBytes 4096 reads bytes 5904 through 9999, and a shorter log is read
                    // whole.
                    int count = (int) Math.min(length, this.maxBytes);
                    byte[] tail = new byte[count];
                    file.seek(length - count);
                    file.readFully(tail);
                    // A cut can split a multi-byte UTF-8 character; decoding substitutes a
                    // replacement character there rather than failing.
                    return new String(tail, StandardCharsets.UTF_8);
                } catch (java.io.IOException e) {
                    // I/O errors are rethrown unchecked, with the cause kept.
                    throw new IllegalStateException("读不出内核日志:" + e.getMessage(), e);
                }
            default:
                throw new IllegalStateException("NeLogTask kind " + this.kind);
        }
    }
}
