// Stand-in for androidx.core's FileProvider.getUriForFile.
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public final class ShareFiles {
    /** The content uri ExportFileProvider (authority) serves file under. */
    public static Uri uriFor(Context context, String authority, File file) {
        return FileProviderBase.getUriForFile(context, authority, file);
    }
}
