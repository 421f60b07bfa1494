/*
 * Shows the image stored for a file path in the current new-document data and lets the user crop
 * it freely. The crop is not returned through an intent. On submit, the cropped bitmap is stored
 * in the transformed bitmaps cache under the same file path, where other code can read it.
 * initData needs current new-document data; without it the activity finishes and initUI sets no
 * image.
 */
package com.solvanor.pdn.ui.activity.impl.document;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.Bind;

import com.f2prateek.dart.InjectExtra;
import com.isseiaoki.simplecropview.CropImageView;
import com.solvanor.pdn.R;
import com.solvanor.pdn.cache.PdnBitmapsCache;
import com.solvanor.pdn.cache.PdnNewDocumentData;
import com.solvanor.pdn.helper.document.ImageHelper;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.utils.PdnLog;

import java.util.Map;

/**
 * Cette classe permet de gérer le recadrage d'une image.
 *
 *
 */
public class CropDocumentImageActivity extends AbstractActivity {

    /**
     * Le tag pour les logger.
     */
    private static final String LOG_TAG = CropDocumentImageActivity.class.getSimpleName();

    /**
     * Permet d'accéder aux propriétés de la classe contenus dans son paramètre Intent.
     */
    private static final String BUNDLE_CROP_IMAGE_FILE_PATH = "BUNDLE_CROP_IMAGE_FILE_PATH";

    /**
     * CropImageView du view.
     */
    @Bind(R.id.activity_camera_crop_image_view)
    CropImageView cropImageView;

    /**
     * Chemin du fichier à recadrer.
     */
    @InjectExtra(BUNDLE_CROP_IMAGE_FILE_PATH)
    String mFilePath;

    /**
     * Cache d'images.
     */
    private PdnBitmapsCache mCache;

    /**
     * Helper pour la gestion des images.
     */
    private ImageHelper mImageHelper;

    /**
     * Permet de créer l'intent pour le recadrage d'une image.
     *
     * @param activity activity qui appelle l'activité de recadrage.
     * @param filePath chemin du fichier à recadrer.
     */
    public static void start(final Activity activity, final String filePath) {
        Intent intent = new Intent(activity, CropDocumentImageActivity.class);
        intent.putExtra(BUNDLE_CROP_IMAGE_FILE_PATH, filePath);
        // Started without asking for a result; the crop only reaches other code through the shared
        // cache.
        activity.startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_crop, menu);
        // Returns true directly, so the base class's onCreateOptionsMenu is not called.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.menu_action_submit) {
            if (mCache != null) {
                Map<String, Bitmap> transformedBitmaps = mCache.getBitmaps();

                try {
                    // Replaces any bitmap already stored for this path, so cropping twice keeps
                    // only the latest crop.
                    transformedBitmaps.put(mFilePath, cropImageView.getCroppedBitmap());
                } catch (IllegalArgumentException e) {
                    // The failure is logged and a short toast is shown. Returning true keeps the
                    // activity open so the user can crop again.
                    PdnLog.e(LOG_TAG, e.getMessage(), e);
                    Toast.makeText(CropDocumentImageActivity.this, getString(R.string.error_crop_small), Toast.LENGTH_SHORT).show();
                    return true;
                }
            }

            // Also reached with no cache, and then the activity closes without storing anything.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_crop;
    }

    @Override
    protected void initData(boolean injectData, boolean registerEvent) {
        super.initData(true, false);

        PdnNewDocumentData pdnNewDocumentData = PdnNewDocumentData.getCurrent();

        if (pdnNewDocumentData != null) {
            mCache = pdnNewDocumentData.getPdnTransformedBitmapsCache();
            mImageHelper = new ImageHelper(this, mCache, mFilePath);
        } else {
            // Without current document data there is no cache to store a crop in, so the activity
            // closes. mImageHelper then stays null, which initUI checks.
            finish();
        }
    }

    @Override
    protected void initUI(boolean bind, boolean enableUpAction, boolean loginIsNeeded, @Nullable String actionBarTitle) {
        super.initUI(true, true, loginIsNeeded, actionBarTitle);

        // Null when initData ended early or the helper yields no bitmap, and the crop view then
        // gets no image or crop mode.
        Bitmap croppedImageBitmap = mImageHelper != null ? mImageHelper.getBitmap(true) : null;

        if (croppedImageBitmap != null) {
            cropImageView.setImageBitmap(croppedImageBitmap);
            cropImageView.setCropMode(CropImageView.CropMode.RATIO_FREE);
        }
    }
}
