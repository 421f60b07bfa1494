package com.solvanor.pdn.utils.file;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.solvanor.pdn.utils.PdnLog;

import java.io.File;

public class UriUtils {

    /**
     * Uses FileUtils' class name, so log lines from here carry the same tag as FileUtils.
     */
    private static final String LOG_TAG = FileUtils.class.getName();

    private UriUtils() {
        // EMPTY
    }


    /**
     * Reads OpenableColumns.DISPLAY_NAME from the first row and passes it to
     * FileNameUtils.getTitleWithoutExtension, or passes null when the provider returns no cursor.
     */
    public static String getDocumentNameFromReturnUri(Context context, Uri returnUri) {
        String documentName = null;
        Cursor returnCursor = context.getContentResolver().query(returnUri, null, null, null, null);
        if (returnCursor != null) {
            try {
                int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                returnCursor.moveToFirst();
                documentName = returnCursor.getString(nameIndex);
            } finally {
                returnCursor.close();
            }
        }
        return FileNameUtils.getTitleWithoutExtension(documentName);
    }

    /**
     * Maps the provider's MIME type to an extension, for example application/pdf to pdf. Null when
     * the provider or MimeTypeMap has no answer.
     */
    public static String getExtensionFromReturnUri(Context context, Uri returnUri) {
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        String mimeType = context.getContentResolver().getType(returnUri);
        return mime.getExtensionFromMimeType(mimeType);
    }

    public static String getRealPathFromURIv2(Context context, Uri contentUri) {

        String path = null;
        if (contentUri != null) {
            if (contentUri.getScheme().equals("file")) {
                path = contentUri.getPath();
            } else if (contentUri.getScheme().equals("content")) {
                // On KitKat and later, a Uri is treated as a document-provider Uri when the text
                // documents appears anywhere in it; other content Uris are queried directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && String.valueOf(contentUri).contains("documents")) {
                    path = getRealPathFromUriAPI19(context, contentUri);
                } else {
                    path = getRealPathFromUriAPI14to18(context, contentUri);
                }
            }

            // A found path is kept only if the file exists. Otherwise, and when no path was found,
            // the content is copied to the cache, which gives null for schemes other than content.
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (!file.exists()) {
                    path = FileUtils.importFileToTemp(context, contentUri);
                }
            } else {
                path = FileUtils.importFileToTemp(context, contentUri);
            }
        }
        return path;
    }

    @SuppressLint("NewApi")
    public static String getRealPathFromUriAPI19(Context context, Uri uri) {
        String filePath = null;
        try {
            // A document id such as image:1234 splits into image and 1234. Only the second part is
            // used, and it is always looked up in the external images table, whatever kind the
            // first part names.
            String[] splitArray = DocumentsContract.getDocumentId(uri).split(":");
            // Ids without a colon leave filePath null.
            if (splitArray.length > 1) {
                String id = splitArray[1]; // This is the id

                String[] column = {MediaStore.Images.Media.DATA};
                String sel = MediaStore.Images.Media._ID + "=?";

                Cursor cursor = context.getContentResolver().
                        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                column, sel, new String[]{id}, null);

                int columnIndex = cursor.getColumnIndex(column[0]);

                if (cursor.moveToFirst()) {
                    filePath = cursor.getString(columnIndex);
                }

                cursor.close();
            }
        } catch (IllegalArgumentException e) {
            PdnLog.d(LOG_TAG, e.getMessage(), e);
        }
        return filePath;
    }

    @SuppressLint("NewApi")
    public static String getRealPathFromUriAPI14to18(Context context, Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        String result = null;

        try {
            Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor != null) {
                try {
                    int column_index = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    if (cursor.moveToFirst()) {
                        result = cursor.getString(column_index);
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (IllegalArgumentException e) {
            PdnLog.d(LOG_TAG, e.getMessage(), e);
        }

        return result;
    }

}
