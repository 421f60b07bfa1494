/*
 * Wraps the Universal Image Loader's shared ImageLoader behind static methods, configured once
 * with a disk cache whose entries expire and memory-saving decode defaults. start must run before
 * any other method, because each one reads the single instance it creates; resume, pause and stop
 * forward lifecycle calls to the library. Images are either displayed straight into an ImageView,
 * delivered as a resized and padded Drawable through DrawableLoadingListener, or loaded up to four
 * at a time as a TextView's compound drawables.
 */
package com.solvanor.pdn.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DimenRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvanor.pdn.utils.BitmapUtils;
import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.nostra13.universalimageloader.utils.StorageUtils;

public class PdnImageLoader {

    /**
     * Set only by start; before that getInstance returns null and every other static method fails
     * with a NullPointerException when it dereferences it.
     */
    private static PdnImageLoader sInstance;

    // five days, in seconds
    private static final long DISC_CACHE_AGE_LIMIT = 432000L;

    private static final long ONE_DAY_IN_SECONDS = 24 * 60 * 60;

    private final Context context;

    private final ImageLoader imageLoader;

    private static PdnImageLoader getInstance() {
        return sInstance;
    }

    /**
     * Start and instantiate the image manager
     *
     * @param context The application context
     */
    public static void start(Context context) {
        sInstance = new PdnImageLoader(context);
    }

    public static void resume() {
        PdnImageLoader icp = getInstance();
        icp.imageLoader.resume();
    }

    public static void pause() {
        PdnImageLoader icp = getInstance();
        icp.imageLoader.pause();
    }

    public static void stop() {
        PdnImageLoader icp = getInstance();
        // Only the memory cache is cleared; files in the disk cache stay until they reach the age
        // limit.
        icp.imageLoader.clearMemoryCache();
    }

    private PdnImageLoader(Context context) {
        this.context = context;

        // The library's process-wide loader, so every static method here works on this one
        // configured instance.
        this.imageLoader = ImageLoader.getInstance();

        // RGB_565 takes 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap memory but
        // with no alpha channel; these defaults apply to calls that pass no options of their own.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        // The disk cache lives in the app's cache directory as chosen by StorageUtils.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(defaultOptions)
                .diskCache(
                        new LimitedAgeDiscCache(StorageUtils.getCacheDirectory(context), DISC_CACHE_AGE_LIMIT))
                .build();

        this.imageLoader.init(config);
    }

    public static ImageLoader getImageLoader() {
        PdnImageLoader icp = getInstance();
        return icp.imageLoader;
    }

    public static void getDrawableAsync(String imageURI, ImageSize size, DrawableLoadingListener listener) {
        // Zero padding on every side, so the drawable is only resized.
        getDrawableAsync(imageURI, size, new BitmapUtils.Padding(0), listener);
    }

    public static void getDrawableAsync(String imageURI, final ImageSize size, final BitmapUtils.Padding padding, final DrawableLoadingListener listener) {
        PdnImageLoader icp = getInstance();
        final Context context = icp.context;
        ImageLoader imageLoader = icp.imageLoader;

        // resize and add padding after it has been downloaded
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .postProcessor(new BitmapProcessor() {
                    @Override
                    public Bitmap process(Bitmap bitmap) {
                        // The bitmap is resized to the requested width and height first, then the
                        // padding is added to the resized bitmap.
                        Bitmap resized = BitmapUtils.getResizedBitmap(bitmap, size.getWidth(), size.getHeight());
                        return BitmapUtils.addPaddingToBitmap(resized, padding);
                    }
                })
                .build();

        // Only onLoadingComplete is overridden; on failure or cancellation
        // SimpleImageLoadingListener does nothing, so the listener is never called in those cases.
        imageLoader.loadImage(imageURI, options, new SimpleImageLoadingListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Building the drawable with the context's Resources sets its density from them,
                // so it sizes correctly for the screen.
                listener.onDrawableLoaded(new BitmapDrawable(context.getResources(), loadedImage));
            }
        });
    }

    public interface DrawableLoadingListener {

        void onDrawableLoaded(Drawable drawable);
    }

    public static void displayImage(String url, ImageView target) {
        displayImage(url, target, null);
    }

    public static void displayImage(String url, ImageView target, ImageLoadingListener listener) {
        PdnImageLoader icp = getInstance();

        // A null listener picks the overload without one.
        if (listener != null) {
            icp.imageLoader.displayImage(url, target, listener);
        } else {
            icp.imageLoader.displayImage(url, target);
        }
    }

    public static void displayImage(final Context context, final TextView textView, String leftUrl, String topUrl, String rightUrl, String bottomUrl, @DimenRes int sizeRes) {
        // The dimension resource becomes pixels, used as one square ImageSize for all four sides.
        int size = context.getResources().getDimensionPixelSize(sizeRes);
        PdnImageLoader icp = getInstance();

        ImageSize imageSize = new ImageSize(size, size);
        // Shared by the four callbacks; indices 0 to 3 hold left, top, right and bottom, the
        // argument order of setCompoundDrawablesWithIntrinsicBounds.
        final Drawable[] sides = new Drawable[4];

        // A null or empty URL skips that side, leaving its slot null so no drawable is drawn
        // there.
        if (!TextUtils.isEmpty(leftUrl)) {
            icp.imageLoader.loadImage(leftUrl, imageSize, new SimpleImageLoadingListener() {

                @SuppressWarnings("deprecation")
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    Drawable drawable = new BitmapDrawable(context.getResources(), loadedImage);
                    sides[0] = drawable;
                    // All four slots are reapplied each time so a later load keeps the earlier
                    // ones; if right loads first the view gets (null, null, right, null), then
                    // (left, null, right, null) when left arrives.
                    textView.setCompoundDrawablesWithIntrinsicBounds(sides[0], sides[1], sides[2], sides[3]);
                }
            });
        }

        if (!TextUtils.isEmpty(topUrl)) {
            icp.imageLoader.loadImage(topUrl, imageSize, new SimpleImageLoadingListener() {

                @SuppressWarnings("deprecation")
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    Drawable drawable = new BitmapDrawable(context.getResources(), loadedImage);
                    // Slot 1 is the top drawable; the other slots are passed unchanged.
                    sides[1] = drawable;
                    textView.setCompoundDrawablesWithIntrinsicBounds(sides[0], sides[1], sides[2], sides[3]);
                }
            });
        }

        if (!TextUtils.isEmpty(rightUrl)) {
            icp.imageLoader.loadImage(rightUrl, imageSize, new SimpleImageLoadingListener() {

                @SuppressWarnings("deprecation")
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    Drawable drawable = new BitmapDrawable(context.getResources(), loadedImage);
                    // Slot 2 is the right drawable.
                    sides[2] = drawable;
                    textView.setCompoundDrawablesWithIntrinsicBounds(sides[0], sides[1], sides[2], sides[3]);
                }
            });
        }

        if (!TextUtils.isEmpty(bottomUrl)) {
            icp.imageLoader.loadImage(bottomUrl, imageSize, new SimpleImageLoadingListener() {

                @SuppressWarnings("deprecation")
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    Drawable drawable = new BitmapDrawable(context.getResources(), loadedImage);
                    // Slot 3 is the bottom drawable.
                    sides[3] = drawable;
                    textView.setCompoundDrawablesWithIntrinsicBounds(sides[0], sides[1], sides[2], sides[3]);
                }
            });
        }
    }

    /**
     * Cancels the loader's pending display task for this view, such as one started by
     * displayImage.
     */
    public static void cancelDisplayTask(ImageView imageView) {
        PdnImageLoader icp = getInstance();
        icp.imageLoader.cancelDisplayTask(imageView);
    }
}
