// Stand-in for a small common file helper: replaces a file's text in one step.
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class AtomicFiles {

    /**
     * Writes the text (UTF-8) to a temporary file beside the target and renames it over the target,
     * so a reader sees the old text or the new one, never a part.
     */
    public static void write(File file, String text) {
        File temp = new File(file.getPath() + ".tmp");
        try {
            try (FileOutputStream out = new FileOutputStream(temp)) {
                out.write(text.getBytes(TextCharsets.DEFAULT));
                out.getFD().sync();
            }
            if (!temp.renameTo(file)) {
                throw new IOException("cannot replace " + file);
            }
        } catch (IOException e) {
            temp.delete();
            throw FileIo.rethrow(e);
        }
    }
}
