/*
 * Maps files under the app's external files directory to content uris and back. getUriForFile
 * builds a uri from the file's canonical path relative to that root, and every provider call turns
 * the uri back into a file through getFileForUri before answering. query answers one row with the
 * name and size, getType guesses the mime type from the extension, and openFile opens the file
 * read-only whatever mode is asked. insert, update and delete always throw.
 */
package com.solvanor.pdn.document.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import org.apache.commons.io.FilenameUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Read-only provider, in the manner of the support FileProvider, sharing files of the app's
 * external files directory (getExternalFilesDir), which the support FileProvider of this library
 * version cannot address. Content uris look like content://authority/external_files/path.
 * <p>
 * Declared not exported, with grantUriPermissions, so other apps read only the uris granted.
 */
public class SupportExternalFileProvider extends ContentProvider {

    /**
     * First segment of every uri: getUriForFile writes it, and getFileForUri refuses any uri that
     * does not start with it.
     */
    private static final String EXTERNAL_FILES_PATH = "external_files";

    /**
     * Columns answered when query is given no projection.
     */
    private static final String[] COLUMNS = {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};

    /**
     * @throws IllegalArgumentException when the file is not in the external files directory
     */
    public static Uri getUriForFile(Context context, String authority, File file) {
        try {
            // Canonical paths resolve symbolic links and ".." segments, so the check below
            // compares where the file really lies.
            String rootPath = getRoot(context).getCanonicalPath();
            String path = file.getCanonicalPath();
            // The appended separator keeps a sibling such as /a/files2/x from passing for a root
            // /a/files; the root itself fails too, since its path has no trailing separator.
            if (!path.startsWith(rootPath + File.separator)) {
                throw new IllegalArgumentException("Failed to find configured root that contains " + path);
            }
            String relativePath = Uri.encode(path.substring(rootPath.length() + 1), "/");
            return new Uri.Builder().scheme("content").authority(authority)
                    .encodedPath(EXTERNAL_FILES_PATH + "/" + relativePath).build();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file, e);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = getFileForUri(uri);
        // Any asked column other than the two known ones is left null in the row.
        String[] columns = projection != null ? projection : COLUMNS;
        // Capacity 1, since the cursor only ever holds the one file's row.
        MatrixCursor cursor = new MatrixCursor(columns, 1);
        Object[] values = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            if (OpenableColumns.DISPLAY_NAME.equals(columns[i])) {
                values[i] = file.getName();
            } else if (OpenableColumns.SIZE.equals(columns[i])) {
                values[i] = file.length();
            }
        }
        cursor.addRow(values);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // The extension is lower-cased before the lookup, and when nothing matches the type falls
        // back to application/octet-stream.
        String extension = FilenameUtils.getExtension(getFileForUri(uri).getName()).toLowerCase();
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return mimeType != null ? mimeType : "application/octet-stream";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The requested mode is ignored, so even a caller asking for write access gets a read-only
        // descriptor.
        return ParcelFileDescriptor.open(getFileForUri(uri), ParcelFileDescriptor.MODE_READ_ONLY);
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
        throw new UnsupportedOperationException("No external deletes");
    }

    private static File getRoot(Context context) {
        // getExternalFilesDir gives null when external storage is not available, and every uri
        // built or resolved then fails.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            throw new IllegalArgumentException("External files directory unavailable");
        }
        return root;
    }

    private File getFileForUri(Uri uri) {
        String path = uri.getEncodedPath();
        String prefix = "/" + EXTERNAL_FILES_PATH + "/";
        // getEncodedPath keeps the leading slash, which is why the prefix starts with one.
        if (path == null || !path.startsWith(prefix)) {
            throw new IllegalArgumentException("Unable to find configured root for " + uri);
        }
        // Decodes the rest of the path, undoing the Uri.encode done in getUriForFile, and resolves
        // it under the current root.
        return new File(getRoot(getContext()), Uri.decode(path.substring(prefix.length())));
    }
}
