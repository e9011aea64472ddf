// Stand-in for androidx.core's FileProvider: a content provider that serves the files under the paths its meta-data names.
package unnamed;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The paths come from the provider's meta-data "android.support.FILE_PROVIDER_PATHS" (an xml with
 * files-path and cache-path entries, each a name and a path under that root). A file's uri is
 * content://authority/name/relative-path; only files under a configured root have one.
 */
public class FileProviderBase extends ContentProvider {
    private static final Map<String, Map<String, File>> rootsByAuthority = new LinkedHashMap<>();
    private String authority;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        if (info.exported) {
            throw new SecurityException("Provider must not be exported");
        }
        if (!info.grantUriPermissions) {
            throw new SecurityException("Provider must grant uri permissions");
        }
        this.authority = info.authority.split(";")[0];
    }

    /** The content uri of file under authority; IllegalArgumentException when no configured root holds it. */
    public static Uri getUriForFile(Context context, String authority, File file) {
        String path;
        try {
            path = file.getCanonicalPath();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
        Map.Entry<String, File> best = null;
        for (Map.Entry<String, File> root : roots(context, authority).entrySet()) {
            String rootPath = root.getValue().getPath();
            if ((path.equals(rootPath) || path.startsWith(rootPath.endsWith("/") ? rootPath : rootPath + "/"))
                    && (best == null || rootPath.length() > best.getValue().getPath().length())) {
                best = root;
            }
        }
        if (best == null) {
            throw new IllegalArgumentException("Failed to find configured root that contains " + path);
        }
        String rootPath = best.getValue().getPath();
        String relative = path.substring(rootPath.endsWith("/") ? rootPath.length() : Math.min(path.length(), rootPath.length() + 1));
        return new Uri.Builder().scheme("content").authority(authority)
                .encodedPath(Uri.encode(best.getKey()) + "/" + Uri.encode(relative, "/")).build();
    }

    /** The file behind uri; IllegalArgumentException for a uri outside the roots. */
    public static File getFileForUri(Context context, String authority, Uri uri) {
        String path = uri.getEncodedPath();
        int split = path.indexOf('/', 1);
        String name = Uri.decode(path.substring(1, split < 0 ? path.length() : split));
        String relative = split < 0 ? "" : Uri.decode(path.substring(split + 1));
        File root = roots(context, authority).get(name);
        if (root == null) {
            throw new IllegalArgumentException("Unable to find configured root for " + uri);
        }
        File file;
        try {
            file = new File(root, relative).getCanonicalFile();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + uri);
        }
        String rootPath = root.getPath();
        if (!file.getPath().equals(rootPath) && !file.getPath().startsWith(rootPath.endsWith("/") ? rootPath : rootPath + "/")) {
            throw new SecurityException("Resolved path jumped beyond configured root");
        }
        return file;
    }

    private static Map<String, File> roots(Context context, String authority) {
        synchronized (rootsByAuthority) {
            Map<String, File> roots = rootsByAuthority.get(authority);
            if (roots != null) {
                return roots;
            }
            roots = new LinkedHashMap<>();
            try {
                PackageManager pm = context.getPackageManager();
                ProviderInfo info = pm.resolveContentProvider(authority, PackageManager.GET_META_DATA);
                if (info == null) {
                    throw new IllegalArgumentException("Couldn't find meta-data for provider with authority " + authority);
                }
                XmlResourceParser in = info.loadXmlMetaData(pm, "android.support.FILE_PROVIDER_PATHS");
                if (in == null) {
                    throw new IllegalArgumentException("Missing android.support.FILE_PROVIDER_PATHS meta-data");
                }
                int type;
                while ((type = in.next()) != XmlResourceParser.END_DOCUMENT) {
                    if (type != XmlResourceParser.START_TAG) {
                        continue;
                    }
                    String tag = in.getName();
                    String name = in.getAttributeValue(null, "name");
                    String path = in.getAttributeValue(null, "path");
                    // Only files-path and cache-path entries become roots in this stub, whereas
                    // androidx's FileProvider also reads root-path and the external-path kinds.
                    File base = "files-path".equals(tag) ? context.getFilesDir() : "cache-path".equals(tag) ? context.getCacheDir() : null;
                    // An entry without a name is skipped silently here, whereas the library throws
                    // IllegalArgumentException for an empty name.
                    if (base != null && name != null) {
                        roots.put(name, new File(base, path != null ? path : "").getCanonicalFile());
                    }
                }
            } catch (IllegalArgumentException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalArgumentException("Failed to parse android.support.FILE_PROVIDER_PATHS meta-data", e);
            }
            rootsByAuthority.put(authority, roots);
            return roots;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = getFileForUri(getContext(), authority, uri);
        String[] columns = projection != null ? projection : new String[]{"_display_name", "_size"};
        MatrixCursor cursor = new MatrixCursor(columns, 1);
        Object[] row = new Object[columns.length];
        // Projection columns other than _display_name and _size stay in the row as null here,
        // whereas the library drops unknown columns from the cursor it returns.
        for (int i = 0; i < columns.length; i++) {
            if ("_display_name".equals(columns[i])) {
                row[i] = file.getName();
            } else if ("_size".equals(columns[i])) {
                row[i] = Long.valueOf(file.length());
            }
        }
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        File file = getFileForUri(getContext(), authority, uri);
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1));
            if (mime != null) {
                return mime;
            }
        }
        return "application/octet-stream";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = getFileForUri(getContext(), authority, uri);
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        File file = getFileForUri(getContext(), authority, uri);
        return file.delete() ? 1 : 0;
    }
}
