/*
 * Displays one document image. initData builds an ImageHelper from the current new-document data's
 * transformed-bitmaps cache and the file path taken from the intent, or finishes the activity when
 * no current data exists. initUI then asks that helper for a bitmap and puts it in the ImageView.
 */
package com.solvanor.pdn.ui.activity.impl.document;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import butterknife.Bind;

import com.f2prateek.dart.InjectExtra;
import com.solvanor.pdn.R;
import com.solvanor.pdn.cache.PdnBitmapsCache;
import com.solvanor.pdn.cache.PdnNewDocumentData;
import com.solvanor.pdn.helper.document.ImageHelper;
import com.solvanor.pdn.ui.activity.AbstractActivity;

public class PreviewDocumentImageActivity extends AbstractActivity {

    public static void startActivity(Activity activity, String filePath) {
        Intent intent = new Intent(activity, PreviewDocumentImageActivity.class);
        intent.putExtra(BUNDLE_IMAGE_FILE_PATH, filePath);
        activity.startActivity(intent);
    }

    @Bind(R.id.previewImageView)
    ImageView previewImageView;

    @InjectExtra(BUNDLE_IMAGE_FILE_PATH)
    String mFilePath;

    private static final String BUNDLE_IMAGE_FILE_PATH = "BUNDLE_IMAGE_FILE_PATH";

    private ImageHelper mImageHelper;

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_preview_document_image;
    }

    @Override
    protected void initData(boolean refresh, boolean reload) {
        // Refresh is forced to true while reload is passed through unchanged.
        super.initData(true, reload);
        final PdnNewDocumentData pdnNewDocumentData = PdnNewDocumentData.getCurrent();

        if (pdnNewDocumentData != null) {
            PdnBitmapsCache pdnBitmapsCache = pdnNewDocumentData.getPdnTransformedBitmapsCache();

            mImageHelper = new ImageHelper(this, pdnBitmapsCache, mFilePath);
        } else {
            // mImageHelper stays null on this path, which is why initUI checks it before use.
            finish();
        }
    }

    @Override
    protected void initUI(boolean refresh, boolean reload, boolean isLogin, @Nullable String pActionBarTitle) {
        // Unlike refresh and reload, which are forced to true, isLogin is passed through as
        // received.
        super.initUI(true, true, isLogin, pActionBarTitle);
        // A missing helper or a null bitmap leaves the ImageView showing whatever the layout
        // defines.
        Bitmap bitmap = mImageHelper != null ? mImageHelper.getBitmap(true) : null;
        if (bitmap != null)
            previewImageView.setImageBitmap(bitmap);
    }

}
