package com.solvanor.pdn.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.support.annotation.Nullable;

/**
 * Bitmap decoding, scaling, rotation and padding helpers.
 */
public class BitmapUtils {

    private static final String LOG_TAG = BitmapUtils.class.getSimpleName();

    private BitmapUtils() {
        // No instance
    }

    /**
     * Transparent margins added around a bitmap, in pixels.
     */
    public static class Padding {

        public final int top;
        public final int left;
        public final int bottom;
        public final int right;

        public Padding(int padding) {
            this(padding, padding, padding, padding);
        }

        public Padding(int top, int left, int bottom, int right) {
            this.top = top;
            this.left = left;
            this.bottom = bottom;
            this.right = right;
        }
    }

    /**
     * Decodes an image file, subsampled by a power of two so that it stays at least
     * reqWidth x reqHeight. A size of 0 decodes at full size. Document images are decoded in full
     * colour (ARGB_8888), other images in RGB_565.
     *
     * @param onError run when the file cannot be decoded or memory runs out; may be null
     * @return the bitmap, or null on failure
     */
    public static Bitmap getOptimizedBitmap(Context context, String path, int reqWidth, int reqHeight,
                                            boolean isDocumentContext, @Nullable Runnable onError) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

            options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
            options.inPreferredConfig = isDocumentContext ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            PdnLog.e(LOG_TAG, e.getMessage(), e);
        }
        if (bitmap == null && onError != null) {
            onError.run();
        }
        return bitmap;
    }

    /**
     * @return the bitmap turned clockwise by degrees, or the same bitmap for 0 or null
     */
    public static Bitmap getRotatedBitmap(Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Scales the bitmap, keeping its ratio, to fit inside maxWidth x maxHeight.
     */
    public static Bitmap getResizedBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null || maxWidth <= 0 || maxHeight <= 0) {
            return bitmap;
        }
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        if (width == bitmap.getWidth() && height == bitmap.getHeight()) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * @return a bigger transparent bitmap with the given one drawn inside the padding
     */
    public static Bitmap addPaddingToBitmap(Bitmap bitmap, Padding padding) {
        if (bitmap == null || padding == null
                || (padding.top == 0 && padding.left == 0 && padding.bottom == 0 && padding.right == 0)) {
            return bitmap;
        }
        Bitmap padded = Bitmap.createBitmap(bitmap.getWidth() + padding.left + padding.right,
                bitmap.getHeight() + padding.top + padding.bottom, Bitmap.Config.ARGB_8888);
        new Canvas(padded).drawBitmap(bitmap, padding.left, padding.top, null);
        return padded;
    }

    private static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            while (width / (inSampleSize * 2) >= reqWidth && height / (inSampleSize * 2) >= reqHeight) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
