package com.solvanor.pdn.helper.document;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.ExifInterface;
import android.view.Display;

import com.solvanor.pdn.cache.PdnBitmapsCache;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.utils.BitmapUtils;
import com.solvanor.pdn.utils.PdnLog;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Loads image (bitmap) in memory.
 */
public class ImageHelper {

    /*
    -------------------------------------------------------
    Field(s)
    -------------------------------------------------------
     */

    private final static String LOG_TAG = ImageHelper.class.getSimpleName();

    /*
    -------------------------------------------------------
    Member(s)
    -------------------------------------------------------
     */

    private WeakReference<AbstractActivity> mActivity;

    private PdnBitmapsCache mCache;

    private String mFilePath;

    /*
    -------------------------------------------------------
    Constructor(s)
    -------------------------------------------------------
     */

    /**
     * Class constructor.
     *
     * @param activity {@link com.solvanor.pdn.ui.activity.AbstractActivity}
     * @param filePath file path of the desired bitmap
     */
    public ImageHelper(final AbstractActivity activity, final String filePath) {
        this(activity, null, filePath);
    }

    /**
     * Constructor with cache.
     *
     * @param activity {@link com.solvanor.pdn.ui.activity.AbstractActivity}
     * @param cache    {@link com.solvanor.pdn.cache.PdnBitmapsCache}
     * @param filePath file path of the desired bitmap
     */
    public ImageHelper(final AbstractActivity activity, final PdnBitmapsCache cache, final String filePath) {
        // The activity is held weakly so this helper does not keep a finished activity alive;
        // getBitmap then returns null.
        mActivity = new WeakReference<>(activity);
        mCache = cache;
        mFilePath = filePath;
    }

    /*
    -------------------------------------------------------
    Method(s)
    -------------------------------------------------------
     */

    /**
     * Gets the bitmap.
     *
     * @param isDocumentContext {@code true} if the bitmap is loaded in a document context, {@code false} else
     * @return {@link android.graphics.Bitmap}
     */
    public Bitmap getBitmap(final boolean isDocumentContext) {
        final AbstractActivity activity = mActivity.get();
        // Returns null when the activity is gone or no path was given.
        if (activity != null && mFilePath != null) {
            Bitmap bitmap;
            // A cache hit skips decoding. Cached bitmaps are rotated again below, so the cache
            // must hold them as decoded, before rotation.
            if (mCache != null && mCache.getBitmaps() != null && mCache.getBitmaps().containsKey(mFilePath)) {
                bitmap = mCache.getBitmaps().get(mFilePath);
            } else {
                // The display size is the decode target, for example 1080 x 1920 on a portrait
                // phone.
                final Display display = activity.getWindowManager().getDefaultDisplay();

                final Point size = new Point();
                display.getSize(size);
                final int width = size.x;
                final int height = size.y;

                // The callback ends the activity whenever BitmapUtils invokes it.
                bitmap = BitmapUtils.getOptimizedBitmap(activity, mFilePath, width, height, isDocumentContext, new Runnable() {
                    @Override
                    public void run() {
                        activity.finish();
                    }
                });

            }
            return getRotatedBitmap(bitmap);
        }

        return null;
    }

    /**
     * Gets the good bitmap rotation in order to get the good orientation.
     *
     * @param bitmap the bitmap to rotate
     * @return {@link android.graphics.Bitmap}
     */
    private Bitmap getRotatedBitmap(Bitmap bitmap) {
        try {
            // Orientation comes from the file's EXIF data, not from the bitmap. An IOException
            // leaves the bitmap unrotated.
            final ExifInterface exif = new ExifInterface(mFilePath);
            // The tag is read as text, so it is compared with the constants' string form;
            // ORIENTATION_ROTATE_90 is 6, so the text "6" turns the bitmap 90 degrees. Mirrored
            // orientations match none of the branches and are left as is.
            final String orientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);

            // The orientation tag may be missing, in which case the bitmap is kept as is
            if (String.valueOf(ExifInterface.ORIENTATION_ROTATE_90).equalsIgnoreCase(orientation)) {
                bitmap = BitmapUtils.getRotatedBitmap(bitmap, 90);
            } else if (String.valueOf(ExifInterface.ORIENTATION_ROTATE_180).equalsIgnoreCase(orientation)) {
                bitmap = BitmapUtils.getRotatedBitmap(bitmap, 180);
            } else if (String.valueOf(ExifInterface.ORIENTATION_ROTATE_270).equalsIgnoreCase(orientation)) {
                bitmap = BitmapUtils.getRotatedBitmap(bitmap, 270);
            }
        } catch (IOException e) {
            PdnLog.e(LOG_TAG, e.getMessage(), e);
        }

        return bitmap;
    }

}
