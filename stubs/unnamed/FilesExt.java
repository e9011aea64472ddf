// Stand-in for the Kotlin standard library's File.readText(charset) (kotlin.io).
package unnamed;

import java.io.File;
import java.nio.charset.Charset;

public final class FilesExt {

    public static String readText(File file, Charset charset) {
        return FileIo.readText(file, charset);
    }
}
