package com.solvanor.pdn.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.media.ExifInterface;
import android.provider.MediaStore;
import android.support.annotation.Nullable;

import com.solvanor.pdn.utils.file.ExifUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.joda.time.DateTime;

/**
 * Camera features of the device and storage of the pictures taken.
 */
public class CameraUtils {

    private static final String LOG_TAG = CameraUtils.class.getSimpleName();

    private CameraUtils() {
        // No instance
    }

    public static boolean hasCamera(Context context) {
        return hasBackCamera(context) || hasFrontCamera(context);
    }

    public static boolean hasBackCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    public static boolean hasFrontCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }

    public static boolean hasFlashMode(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * A new JPEG file named after the current time in the app's external cache, or in its internal
     * cache when external storage is missing. Null when the folder cannot be made.
     */
    @Nullable
    public static File getOutputMediaFile(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            PdnLog.e(LOG_TAG, "CAN'T CREATE DIRECTORY " + dir.getAbsolutePath());
            return null;
        }
        return new File(dir, "IMG_" + DateTimeUtils.getStringFromDateTime(new DateTime(), DateTimeUtils.DATE_TIME_FORMATTER_FILE) + ".jpg");
    }

    /**
     * Writes the JPEG bytes to the file, then stamps the capture date and, when given, the
     * location in its EXIF.
     *
     * @return the file path, or null when writing failed
     */
    @Nullable
    public static String savePictureTaken(byte[] data, File pictureFile, @Nullable Location location) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(pictureFile);
            out.write(data);
            out.close();
            out = null;

            ExifInterface exif = new ExifInterface(pictureFile.getAbsolutePath());
            exif.setAttribute(ExifInterface.TAG_DATETIME,
                    DateTimeUtils.getStringFromDateTime(new DateTime(), DateTimeUtils.DATE_TIME_FORMATTER_FILE_US));
            if (location != null) {
                exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, ExifUtils.convert(location.getLatitude()));
                exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, location.getLatitude() >= 0 ? "N" : "S");
                exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, ExifUtils.convert(location.getLongitude()));
                exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, location.getLongitude() >= 0 ? "E" : "W");
            }
            exif.saveAttributes();
            return pictureFile.getAbsolutePath();
        } catch (IOException e) {
            PdnLog.e(LOG_TAG, e.getMessage(), e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    PdnLog.e(LOG_TAG, e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Adds the bitmap to the device's picture gallery.
     *
     * @return true when the gallery accepted it
     */
    public static boolean saveBitmapInGallery(ContentResolver contentResolver, Bitmap bitmap, String title, String description) {
        return MediaStore.Images.Media.insertImage(contentResolver, bitmap, title, description) != null;
    }
}
