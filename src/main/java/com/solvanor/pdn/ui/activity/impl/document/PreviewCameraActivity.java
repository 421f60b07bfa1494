/*
 * Previews a photo from the file path passed in the intent and lets the user keep or discard it.
 * Keeping adds the path to the selected-photos cache of the current new-document data when that
 * data and cache both exist. Keeping, discarding and the back button each start the camera screen
 * and then finish this activity. A flag read in onResume can show a camera-permission dialog once
 * before it is reset.
 */
package com.solvanor.pdn.ui.activity.impl.document;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.f2prateek.dart.InjectExtra;
import com.solvanor.pdn.R;
import com.solvanor.pdn.cache.PdnNewDocumentData;
import com.solvanor.pdn.image.PdnImageLoader;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.activity.impl.document.camera.AbstractCameraActivity;
import com.solvanor.pdn.ui.dialog.impl.PdnSimpleDialogFragment;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

public class PreviewCameraActivity extends AbstractActivity {

    /**
     * A null path makes the extra injector throw when the activity injects its extras, so callers
     * must pass a real path.
     */
    public static void start(Activity activity, String bitmapPath) {
        Intent intent = new Intent(activity, PreviewCameraActivity.class);
        intent.putExtra(BUNDLE_PREVIEW_BITMAP, bitmapPath);
        activity.startActivity(intent);
    }

    @InjectExtra(BUNDLE_PREVIEW_BITMAP)
    String mFilePath;

    private static final String BUNDLE_PREVIEW_BITMAP = "BUNDLE_PREVIEW_BITMAP";

    @Bind(R.id.preview_camera_picture_taken)
    ImageView previewCameraPictureTaken;

    /**
     * onResume resets this after showing the dialog, so each time it is set the dialog appears
     * only once.
     */
    private boolean showCameraPermissionInformation = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (showCameraPermissionInformation) {
            PdnSimpleDialogFragment.show(this, R.string.permission_camera_title, getString(R.string.permission_camera_text));
            showCameraPermissionInformation = false;
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns to the camera, like the take-back button, but without sending the analytics
        // click.
        restartCamera();
    }

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_preview_camera;
    }

    @Override
    protected void initData(boolean refresh, boolean reload) {
        // The incoming flags are ignored: refresh is always true and reload always false.
        super.initData(true, false);
    }

    @Override
    protected void initUI(boolean refresh, boolean reload,
                          boolean isLogin, @Nullable String pActionBarTitle) {
        super.initUI(true, true, true, pActionBarTitle);
        if (!TextUtils.isEmpty(mFilePath))
            PdnImageLoader.displayImage("file://" + mFilePath, previewCameraPictureTaken);
    }

    private void restartCamera() {
        AbstractCameraActivity.start(PreviewCameraActivity.this);
        // The camera screen is started before finishing, so this preview closes only after the
        // next screen has been requested.
        finish();
    }

    @OnClick(R.id.preview_camera_take_back)
    public void onClickToPreviewCameraTakeBack() {
        XitiManager.getInstance().sendClick(XitiConfig.Level2.DOCUMENTS, "Ajout_document::Choisir_photo::Annuler");
        restartCamera();
    }

    @OnClick(R.id.preview_camera_submit)
    public void onClickToPreviewCameraSubmit() {
        XitiManager.getInstance().sendClick(XitiConfig.Level2.DOCUMENTS, "Ajout_document::Choisir_photo::Selectionner");

        PdnNewDocumentData pdnNewDocumentData = PdnNewDocumentData.getCurrent();
        // If the data, the path or the cache is null, the photo is dropped without notice, yet the
        // camera still restarts below.
        if (pdnNewDocumentData != null && mFilePath != null && pdnNewDocumentData.getPdnSelectedPhotosCache() != null)
            pdnNewDocumentData.getPdnSelectedPhotosCache().addPhotoFromCamera(mFilePath);

        restartCamera();
    }
}
