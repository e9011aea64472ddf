// Stand-in for Kotlin standard-library file functions (kotlin.io File.readText, File.appendText).
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/** As in Kotlin, an IOException is thrown without being declared. */
public final class FileIo {

    public static String readText(File file, Charset charset) {
        try (FileInputStream in = new FileInputStream(file)) {
            return new String(in.readAllBytes(), charset);
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    /** Appends the text in UTF-8, creating the file when it is missing. */
    public static void appendText(File file, String text) {
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write(text.getBytes(TextCharsets.DEFAULT));
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    // Rethrows any throwable without declaring it
    static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
