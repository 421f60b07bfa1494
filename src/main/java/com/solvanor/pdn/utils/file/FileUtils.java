/*
 * Static helpers that place app files on disk. They build paths under a project_files folder in
 * the internal cache or files directory. They copy content-provider streams, authenticated
 * downloads and encoded bitmaps into those files, hash files with MD5, and empty the app's
 * document folders. Every copy goes through writeFile, which streams in 512-byte chunks. When no
 * name is given, a file is named after the current time, so two calls that get the same time
 * string map to the same path. Most failures are logged and returned as null or false rather than
 * thrown.
 */
package com.solvanor.pdn.utils.file;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.solvanor.pdn.data.User;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.ui.view.DocumentPreviewView;
import com.solvanor.pdn.utils.BitmapUtils;
import com.solvanor.pdn.utils.DateTimeUtils;
import com.solvanor.pdn.utils.PdnLog;
import com.squareup.okhttp.ResponseBody;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.io.FilenameUtils;
import org.joda.time.DateTime;

public class FileUtils {

    /**
     * Subfolder name used both when paths are built in getInternalOutputFilePath and when folders
     * are emptied in clearAllFilesDocument, inside the cache and the files directories.
     */
    public static final String PROJECT_FILES_DIRECTORY = "project_files";

    /**
     * Sentinel for compressSquareMax in writeBitmapToFile. It keeps the bitmap at its own size and
     * writes lossless PNG instead of a resized JPEG.
     */
    public static final int NO_COMPRESSION = -1;

    /**
     * Chunk size in bytes for the stream copy in writeFile and for the channel reads in
     * getMD5EncryptedString.
     */
    public static final int BYTES_BUFFER = 512;

    private static final String LOG_TAG = FileUtils.class.getName();

    private FileUtils() {
        // EMPTY
    }

    /**
     * Returns the uri of the document file in the user's external download dir,
     * deleting any existing file at that location.
     */
    public static Uri getDownloadDocumentUri(Context context, User user, Document document) {
        // Null when there is no user profile or the per-profile folder cannot be created.
        File exportDir = getExternalDownloadUserDir(context, user);
        if (exportDir != null) {
            // The name is the document id plus the extension of its original filename. For
            // example, id 7 and filename report.pdf give 7.pdf.
            File file = new File(exportDir, document.id
                    + "." + FilenameUtils.getExtension(document.filename));

            // Removing the old file lets a download target this Uri afresh; the result of delete
            // is not checked.
            if (file.exists()) {
                file.delete();
            }

            return Uri.fromFile(file);
        } else {
            return null;
        }

    }

    /**
     * Creates an empty JPEG file in the shared Pictures directory. createTempFile adds random
     * characters after the timestamp prefix, so calls within the same second get distinct files.
     * Throws IOException when the file cannot be created.
     */
    public static File createPublicImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "digiposte_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpeg", storageDir);
    }

    /**
     * Cache path for a rendered preview: the document id directly followed by the preview size
     * constant's name, with no separator, as a png under project_files.
     */
    public static File getInternalCachePreviewFile(Context context, String documentId, DocumentPreviewView.PreviewSize previewSize) {
        return getInternalOutputFile(context, documentId + previewSize.name(), "png", true);
    }

    /**
     * Timestamp-named pdf path in the app-specific external Downloads folder; neither the file nor
     * a directory is created here.
     */
    public static File getExternalTempPdfFile(Context context) {
        String pdfFileName = DateTimeUtils.getStringFromDateTime(new DateTime(), DateTimeUtils.DATE_TIME_FORMATTER_FILE);

        File filePath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return new File(filePath, pdfFileName + ".pdf");
    }

    /**
     * Timestamp-named pdf path in cache/project_files; the folder is created, the file is not.
     */
    public static File getTempPdfFile(Context context) {
        return getInternalOutputFile(context, null, "pdf", true);
    }

    /**
     * Copies a content Uri's bytes into cache/project_files, under a timestamp name and the
     * extension MimeTypeMap gives for the provider's MIME type. Returns the absolute path, or null
     * when dataUri is null, the provider refuses access or the copy fails.
     */
    @WorkerThread
    public static String copyToTemp(Context context, Uri dataUri) {
        String filePath = null;
        if (dataUri != null) {
            try {
                ContentResolver cr = context.getContentResolver();
                MimeTypeMap mime = MimeTypeMap.getSingleton();
                String extension = mime.getExtensionFromMimeType(cr.getType(dataUri));
                File outFile = FileUtils.getInternalOutputFile(context, null, extension, true);

                try {
                    // openInputStream can throw FileNotFoundException, which is an IOException and
                    // is caught by the outer block.
                    InputStream in = cr.openInputStream(dataUri);
                    FileOutputStream out = new FileOutputStream(outFile);
                    filePath = writeFile(in, out) ? outFile.getAbsolutePath() : null;
                } catch (SecurityException e) {
                    PdnLog.e(LOG_TAG, e.getMessage(), e);
                }
            } catch (IOException e) {
                PdnLog.e(LOG_TAG, e.getMessage(), e);
            }
        }

        return filePath;
    }

    /**
     * Downloads dataUri through DownloaderUtils.downloadAuthenticateContent and streams the body
     * into the caller's outFile. Returns outFile's absolute path, or null when there is no
     * response body or the copy fails.
     */
    @WorkerThread
    public static String copyAuthenticatedUrlFileToTemp(String dataUri, File outFile) {
        String filePath = null;
        try {
            try {
                ResponseBody urlPdf = DownloaderUtils.downloadAuthenticateContent(dataUri);
                if (urlPdf != null) {
                    InputStream in = urlPdf.byteStream();
                    OutputStream out = new FileOutputStream(outFile);
                    filePath = writeFile(in, out) ? outFile.getAbsolutePath() : null;
                }

            } catch (SecurityException e) {
                PdnLog.e(LOG_TAG, e.getMessage(), e);
            }
        } catch (IOException e) {
            PdnLog.e(LOG_TAG, e.getMessage(), e);
        }

        return filePath;
    }

    /**
     * Resolves a cache/project_files path from name and extension first; for example, scan and jpg
     * give project_files/scan.jpg. A null or empty name falls back to a timestamp.
     */
    @WorkerThread
    public static Uri writeBitmapToFile(Context context, @NonNull Bitmap bitmap, int compressSquareMax, @Nullable String name, @NonNull String extension) {
        File outputImageFile = getInternalOutputFile(context, name, extension, true);
        return writeBitmapToFile(bitmap, compressSquareMax, outputImageFile);
    }

    @WorkerThread
    public static Uri writeBitmapToFile(@NonNull Bitmap bitmap, int compressSquareMax, @NonNull File outputImageFile) {
        Uri fileUri = null;

        // Creates the file only when it is absent; any existing content is truncated later by the
        // FileOutputStream opened below.
        initFileDeleteIfExistAndCreate(outputImageFile);

        Bitmap finalBitmap = bitmap;
        // The whole image is encoded into memory first, and the bytes are then copied to disk
        // through writeFile.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // With a limit, the bitmap is resized with compressSquareMax as both target dimensions and
        // saved as JPEG at quality 60. With NO_COMPRESSION it keeps its size and is saved as PNG.
        // The encoding does not follow the file's extension.
        if (compressSquareMax != NO_COMPRESSION) {
            // resize bitmap
            finalBitmap = BitmapUtils.getResizedBitmap(bitmap, compressSquareMax, compressSquareMax);

            // Compress bitmap
            int quality = 60;
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);

        } else {
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        }

        try {
            InputStream in = new ByteArrayInputStream(bos.toByteArray());

            FileOutputStream out = new FileOutputStream(outputImageFile);
            // A file Uri is returned only when writeFile finished the whole copy.
            fileUri = (writeFile(in, out)) ? Uri.fromFile(outputImageFile) : null;

        } catch (FileNotFoundException e) {
            PdnLog.e(LOG_TAG, e.getMessage(), e);
        }

        return fileUri;
    }

    /**
     * Copies in to out in BYTES_BUFFER chunks until read returns -1, then closes both streams, so
     * callers must not reuse them. Returns true only when the loop completes; any exception,
     * including a failed write, is logged and gives false. A null input returns false without
     * touching out.
     */
    @WorkerThread
    private static boolean writeFile(@Nullable InputStream in, OutputStream out) {
        boolean isWrite = false;

        if (in != null) {
            try {

                byte[] buff = new byte[BYTES_BUFFER];
                int size;

                while ((size = in.read(buff)) != -1) {
                    out.write(buff, 0, size);
                }

                isWrite = true;
            } catch (Exception e) {
                PdnLog.e(LOG_TAG, e.getMessage(), e);
            } finally {
                try {
                    in.close();
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    PdnLog.e(LOG_TAG, e.getMessage(), e);
                }
            }
        }

        return isWrite;
    }

    /**
     * Checks if external storage is available for read and write
     */
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * Checks if external storage is available to at least read
     */
    public static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        return (Environment.MEDIA_MOUNTED.equals(state)
                || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state));
    }

    /**
     * Reads the file through its channel in 512-byte chunks and feeds each chunk to MD5. flip
     * limits the buffer to the bytes just read, and clear resets it for the next read; without
     * them update would see stale or no data.
     */
    public static String getMD5EncryptedString(@NonNull File file) {
        MessageDigest md;
        FileInputStream fis = null;
        String hashValue = null;
        try {
            fis = new FileInputStream(file);
            md = MessageDigest.getInstance("MD5");
            FileChannel ch = fis.getChannel();

            ByteBuffer buff = ByteBuffer.allocate(BYTES_BUFFER);
            while ((ch.read(buff)) != -1) {
                buff.flip();
                md.update(buff);
                buff.clear();
            }
            byte[] hashBytes = md.digest();
            // The 16 digest bytes are decoded as text in the platform default charset, not
            // hex-encoded, so compare the result only with values produced the same way.
            hashValue = new String(hashBytes);
        } catch (NoSuchAlgorithmException | OutOfMemoryError | IOException e) {
            PdnLog.e(LOG_TAG, e.getMessage(), e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    PdnLog.e(LOG_TAG, e.getMessage(), e);
                }
            }

        }
        // Null when the file cannot be opened, MD5 is unavailable or memory runs out.
        return hashValue;
    }

    /**
     * Deletes depth-first, removing each child before its parent, and stops with false at the
     * first child that fails. With onlyChildren true the directory itself stays and the result is
     * false even when every child was removed. Otherwise the result tells whether pathFile itself
     * was deleted.
     */
    public static boolean deleteFile(File pathFile, boolean onlyChildren) {
        boolean isDeleted = false;
        if (pathFile != null && pathFile.isDirectory()) {
            String[] children = pathFile.list();
            for (String aChildren : children) {
                // Children are always deleted whole, so onlyChildren applies only at the top
                // level.
                boolean success = deleteFile(new File(pathFile, aChildren), false);
                if (!success) {
                    return isDeleted;
                }
            }
        }

        if (!onlyChildren && pathFile != null && pathFile.exists()) {
            isDeleted = pathFile.delete();
        }

        return isDeleted;
    }

    /**
     * Empties, without removing them, the external cache, the external Downloads folder including
     * the per-profile download folders, and the project_files folders in the internal cache and
     * files directories. Each step runs only if its folder exists.
     */
    public static void clearAllFilesDocument(Context context) {
        // external files document
        File fileToDelete = context.getExternalCacheDir();
        if (fileToDelete != null && fileToDelete.exists()) {
            deleteFile(fileToDelete, true);
            PdnLog.d(LOG_TAG, "DELETE FILES, PATH : " + fileToDelete.getAbsolutePath());
        }

        fileToDelete = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (fileToDelete != null && fileToDelete.exists()) {
            deleteFile(fileToDelete, true);
            PdnLog.d(LOG_TAG, "DELETE FILES, PATH : " + fileToDelete.getAbsolutePath());
        }

        // internal files document
        fileToDelete = new File(context.getCacheDir().getAbsolutePath() + File.separator + PROJECT_FILES_DIRECTORY);
        if (fileToDelete.exists()) {
            deleteFile(fileToDelete, true);
            PdnLog.d(LOG_TAG, "DELETE FILES, PATH : " + fileToDelete.getAbsolutePath());
        }

        // internal files document
        fileToDelete = new File(context.getFilesDir().getAbsolutePath() + File.separator + PROJECT_FILES_DIRECTORY);
        if (fileToDelete.exists()) {
            deleteFile(fileToDelete, true);
            PdnLog.d(LOG_TAG, "DELETE FILES, PATH : " + fileToDelete.getAbsolutePath());
        }
    }

    protected static String importFileToTemp(Context context, Uri contentUri) {
        String scheme = contentUri.getScheme();
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return FileUtils.copyToTemp(context, contentUri);
        }
        return null;
    }

    /**
     * Per-profile folder named by the profile id under the app-specific external Downloads
     * directory. mkdir creates only that last level. Null when there is no user or profile, or
     * when the folder cannot be made.
     */
    private static File getExternalDownloadUserDir(Context context, User user) {
        File file = null;
        if (user != null && user.getProfile() != null) {

            File exportPath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            Log.d(LOG_TAG, "BASE : " + exportPath);
            File mediaStorageDir = new File(exportPath, user.getProfile().id);

            if (mediaStorageDir.exists() || mediaStorageDir.mkdir()) {
                file = mediaStorageDir;
            }
        }

        return file;
    }

    /**
     * Creates an empty file when none exists; an existing file is not deleted here. A failure is
     * only logged, and the later FileOutputStream either creates the file or throws.
     */
    private static void initFileDeleteIfExistAndCreate(@NonNull File outputImageFile) {
        if (!outputImageFile.exists()) {
            try {
                if (!outputImageFile.createNewFile()) {
                    PdnLog.e(LOG_TAG, "CAN'T CREATE FILE");
                }
            } catch (IOException e) {
                PdnLog.e(LOG_TAG, e.getMessage(), e);
            }
        }
    }

    private static File getInternalOutputFile(Context context, @Nullable String name, String extension, boolean isCache) {
        return new File(getInternalOutputFilePath(context, name, extension, isCache));
    }

    /**
     * Builds cache-or-files dir/project_files/name.extension and creates project_files if needed.
     * For example, abc, png and isCache true give cacheDir/project_files/abc.png. A null extension
     * is appended as the text null.
     */
    private static String getInternalOutputFilePath(Context context, @Nullable String name, String extension, boolean isCache) {
        // A null or empty name is replaced by the current time formatted with
        // DATE_TIME_FORMATTER_FILE.
        String newName = (!TextUtils.isEmpty(name)) ? name : DateTimeUtils.getStringFromDateTime(new DateTime(), DateTimeUtils.DATE_TIME_FORMATTER_FILE);

        File file = isCache ? context.getCacheDir() : context.getFilesDir();
        File fileDir = new File(file.getPath() + File.separator + PROJECT_FILES_DIRECTORY);
        //noinspection ResultOfMethodCallIgnored
        fileDir.mkdirs();
        return fileDir.getPath() + File.separator + newName + "." + extension;
    }

}
