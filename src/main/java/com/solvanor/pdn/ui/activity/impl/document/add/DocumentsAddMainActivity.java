/*
 * Lets the user choose how a new document is added: with the camera, by associating it with an
 * asset, or with a file from another app, and then routes to the next screen. A shared
 * PdnNewDocumentData process holds the document in progress, and most paths create or reuse it
 * through initNewDocumentIfNeeded before moving on and finishing. Results from other apps and from
 * permission prompts are only stored when they arrive and are acted on in onResume. There a picked
 * URI is resolved to a file path on a background task and then sorted into either the photo
 * selection or a single-file document.
 */
package com.solvanor.pdn.ui.activity.impl.document.add;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Optional;
import com.solvanor.pdn.R;
import com.solvanor.pdn.cache.PdnNewDocumentData;
import com.solvanor.pdn.cache.PdnSelectedPhotosCache;
import com.solvanor.pdn.data.file.folder.Folder;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.data.share.ShareDataAndDocuments;
import com.solvanor.pdn.document.manager.data.DocumentTaskConfig;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.activity.impl.document.camera.AbstractCameraActivity;
import com.solvanor.pdn.ui.dialog.impl.PdnChoiceDialogFragment;
import com.solvanor.pdn.ui.dialog.impl.PdnErrorDialogFragment;
import com.solvanor.pdn.ui.dialog.impl.PdnSimpleDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogClickListener;
import com.solvanor.pdn.ui.dialog.listener.OnDialogShowingListener;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.utils.CameraUtils;
import com.solvanor.pdn.utils.DialogUtils;
import com.solvanor.pdn.utils.PdnPermissionUtils;
import com.solvanor.pdn.utils.file.FileNameUtils;
import com.solvanor.pdn.utils.file.UriUtils;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;
import com.solvanor.pdn.xiti.click.XitiUtilsClick;
import com.solvanor.pdn.xiti.tag.XitiUtilsTag;

import java.io.File;

public class DocumentsAddMainActivity extends AbstractActivity {

    /**
     * Key that carries the picked but not yet imported URI across activity recreation.
     */
    public static final String BUNDLE_URI_TO_ADD = "BUNDLE_URI_TO_ADD";
    private static final String BUNDLE_SELECTED_FOLDER = "BUNDLE_SELECTED_FOLDER";
    private static final int CONTENT_INTENT_REQUEST_CODE = 12;

    private PdnNewDocumentData mPdnNewDocumentData;
    private Asset mAsset;
    private String mUserProcedureId;
    private ShareDataAndDocuments mShareDataAndDocuments;
    private PdnSelectedPhotosCache mPdnSelectedPhotosCache;

    /**
     * URI returned by the file chooser and waiting to be imported; it stays set until an import
     * task completes, so an import cancelled in onResume is retried from the start.
     */
    private Uri mCurrentUriToAdd;
    /**
     * Import task in flight; the task sets it itself in onPreExecute and clears it in
     * onPostExecute, so onResume and onDestroy can cancel it.
     */
    private ImportFileAsyncTask mImportFileAsyncTask;
    /**
     * Stored by onRequestPermissionsResult and acted on later from onResume; the camera result is
     * reset after use, the storage result never is.
     */
    private PdnPermissionUtils.PermissionResult mCameraPermissionResult;
    private PdnPermissionUtils.PermissionResult mStoragePermissionResult;

    @Bind(R.id.documents_add_main_camera)
    PdnTextView documentsAddMainCamera;
    @Bind(R.id.documents_add_main_documents)
    PdnTextView documentsAddMainDocuments;
    @Bind(R.id.documents_add_main_documents_separator)
    View separator;
    /**
     * Optional destination folder from the launching intent; when present it is put into any new
     * document configuration built here.
     */
    @InjectExtra(BUNDLE_SELECTED_FOLDER)
    @Optional
    protected Folder mSelectedFolder;

    public static void start(AbstractActivity activity) {
        start(activity, null);
    }

    /**
     * The folder is added as an extra only when it is non-null, so the optional injected field
     * stays null otherwise.
     */
    public static void start(AbstractActivity activity, Folder folder) {
        Intent intent = new Intent(activity, DocumentsAddMainActivity.class);
        if (folder != null) {
            intent.putExtra(BUNDLE_SELECTED_FOLDER, folder);
        }
        activity.startActivity(intent);
    }

    /**
     * Order matters here. Stored permission results are handled first, then any import still
     * running is cancelled and its dialog dismissed, and finally a pending URI starts a fresh
     * import. A cancelled AsyncTask never reaches onPostExecute, so mCurrentUriToAdd is still set
     * and the same file is imported again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkStoragePermission();
        checkCameraPermissionResult();
        XitiUtilsTag.sendTagForDocumentOrReferenceDocumentWhenUserIsOnChoiceModePage();

        if (mImportFileAsyncTask != null && !mImportFileAsyncTask.isCancelled() && mImportFileAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            mImportFileAsyncTask.cancel(true);
            dismissDialogIfExist();
        }
        treatNewFileToAddIfNeeded();
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps the import's result callback from being delivered after the screen is
        // gone.
        if (mImportFileAsyncTask != null) {
            mImportFileAsyncTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        backProcess();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (data.getData() != null) {
                mCurrentUriToAdd = data.getData();
            } else if (data.getExtras() != null && data.getExtras().containsKey(Intent.EXTRA_STREAM)) {
                mCurrentUriToAdd = (Uri) data.getExtras().get(Intent.EXTRA_STREAM);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both results are only stored here; checkCameraPermissionResult and
        // checkStoragePermission act on them from onResume and do nothing while their field is
        // null.
        mCameraPermissionResult = PdnPermissionUtils.treatCameraPermissionResult(this, requestCode, grantResults);
        mStoragePermissionResult = PdnPermissionUtils.treatStoragePermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saving the pending URI lets an import interrupted by recreation restart once
        // onRestoreInstanceState puts it back.
        outState.putParcelable(BUNDLE_URI_TO_ADD, mCurrentUriToAdd);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mCurrentUriToAdd = savedInstanceState.getParcelable(BUNDLE_URI_TO_ADD);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        if (item.getItemId() == android.R.id.home) {
            backProcess();
            ret = true;
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_documents_add_main;
    }

    @Override
    protected void initData(boolean injectData, boolean registerEvent) {
        super.initData(injectData, registerEvent);
        if (PdnNewDocumentData.hasCurrentProcessIsRunning()) {
            initNewDocumentIfNeeded();
            if (mPdnNewDocumentData != null) {
                DocumentTaskConfig documentTaskConfig = mPdnNewDocumentData.getDocumentTaskConfig();
                mAsset = documentTaskConfig.getDocumentAsset();
                mUserProcedureId = documentTaskConfig.getUserProcedureId();
                mShareDataAndDocuments = documentTaskConfig.getShareDataAndDocuments();
                mPdnSelectedPhotosCache = mPdnNewDocumentData.getPdnSelectedPhotosCache();
            }
        }
    }

    @Override
    protected void initUI(boolean bind,
                          boolean enableUpAction,
                          boolean loginIsNeeded,
                          @Nullable String actionBarTitle) {
        // The caller's bind, up-action and title arguments are replaced with true, true and this
        // screen's title.
        super.initUI(true, true, loginIsNeeded, getString(R.string.document_add_document));
        boolean storagePermissionGranted = PdnPermissionUtils.checkStoragePermissions(getApplicationContext());
        if (!storagePermissionGranted) {
            // The answer arrives in onRequestPermissionsResult, and a refusal closes the screen on
            // the next resume through checkStoragePermission.
            PdnPermissionUtils.requestStoragePermission(this);
        }
        boolean cameraAvailable = CameraUtils.hasCamera(getApplicationContext());
        // Without a camera the button stays visible but disabled.
        documentsAddMainCamera.setEnabled(cameraAvailable);
        // The documents button shows when an asset or share data is known, the separator only when
        // an asset is known; with only share data the button shows without a separator.
        documentsAddMainDocuments.setVisibility((mAsset == null && mShareDataAndDocuments == null) ? View.GONE : View.VISIBLE);
        separator.setVisibility((mAsset == null) ? View.GONE : View.VISIBLE);
    }

    /**
     * Back keeps the document in progress by returning to its summary when it already has at least
     * one selected photo; otherwise the whole process is cancelled. The screen finishes in both
     * cases.
     */
    private void backProcess() {
        PdnNewDocumentData pdnNewDocumentData = PdnNewDocumentData.getCurrent();
        if (pdnNewDocumentData != null && pdnNewDocumentData.getPdnSelectedPhotosCache() != null
                && pdnNewDocumentData.getPdnSelectedPhotosCache().getSelectedPhotoSize() > 0) {
            DocumentsAddSummaryActivity.start(this, false);
        } else {
            PdnNewDocumentData.cancelCurrent();
        }
        finish();
    }

    /**
     * Creates the shared document process from this screen's fields when none is running, or
     * adopts the running one. Share data takes precedence, and when it is set the procedure user
     * id is not passed; the asset is passed either way. Only the creating branch refreshes
     * mPdnSelectedPhotosCache.
     */
    private void initNewDocumentIfNeeded() {
        if (!PdnNewDocumentData.hasCurrentProcessIsRunning()) {
            DocumentTaskConfig.Builder documentTaskConfig = new DocumentTaskConfig.Builder();
            if (mShareDataAndDocuments != null) {
                documentTaskConfig.setDocumentAsset(mAsset).setShareDataAndDocuments(mShareDataAndDocuments);
            } else {
                documentTaskConfig.setDocumentAsset(mAsset).setProcedureUserId(mUserProcedureId);
            }

            if (mSelectedFolder != null) {
                documentTaskConfig.setFolder(mSelectedFolder);
            }

            mPdnNewDocumentData = PdnNewDocumentData.init(documentTaskConfig.build());
            mPdnSelectedPhotosCache = mPdnNewDocumentData.getPdnSelectedPhotosCache();
        } else {
            mPdnNewDocumentData = PdnNewDocumentData.getCurrent();
        }
    }

    private void treatNewFileToAddIfNeeded() {
        if (mCurrentUriToAdd != null) {
            // The task starts only once the progress dialog reports that it is showing, so the
            // dialog exists before onPostExecute dismisses it.
            abstractDialogFragment = DialogUtils.showProgressDialog(this, new OnDialogShowingListener() {
                @Override
                public void isShowing() {
                    new ImportFileAsyncTask().execute(mCurrentUriToAdd);
                }
            });
        }
    }

    /**
     * Resolves the picked URI to a local file path off the main thread and hands the path,
     * possibly empty, to treatNewFilePath.
     */
    private class ImportFileAsyncTask extends AsyncTask<Uri, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Registering here lets onResume and onDestroy cancel the task.
            mImportFileAsyncTask = this;
        }

        @Override
        protected String doInBackground(Uri... data) {
            // Only the first URI is read; the single execute call passes exactly one.
            Uri currentUriToAdd = data[0];
            return UriUtils.getRealPathFromURIv2(getApplicationContext(), currentUriToAdd);
        }

        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);
            dismissDialogIfExist();
            // Uses the activity field rather than the task argument; they match because onResume
            // cancels any running task before it starts another.
            treatNewFilePath(mCurrentUriToAdd, path);
            mCurrentUriToAdd = null;
            mImportFileAsyncTask = null;
        }
    }

    /**
     * Name and extension come first from the URI's own metadata and otherwise from the last
     * segment of the resolved path, e.g. a path ending in /scans/receipt.pdf falls back to
     * receipt.pdf. With photos already selected, an image is appended, while a non-image asks
     * before replacing the photos. With no photos, a non-image becomes a single-file document and
     * an image starts the selection. An empty path shows an import error.
     */
    private void treatNewFilePath(Uri uri, final String path) {
        if (!TextUtils.isEmpty(path)) {
            String fileName = new File(path).getName();
            String extension = UriUtils.getExtensionFromReturnUri(getApplicationContext(), uri);
            if (extension == null) {
                extension = FileNameUtils.getExtension(fileName);
            }
            String documentName = UriUtils.getDocumentNameFromReturnUri(getApplicationContext(), uri);
            if (documentName == null) {
                documentName = FileNameUtils.getTitleWithoutExtension(fileName);
            }
            initNewDocumentIfNeeded();
            final String finalDocumentName = documentName;
            boolean selectedImageExist = mPdnNewDocumentData != null
                    && mPdnNewDocumentData.getPdnSelectedPhotosCache().getSelectedPhotoSize() > 0;
            if (selectedImageExist) {
                if (!FileNameUtils.isImage(extension)) {
                    // Choosing no leaves the selection and the screen as they are; yes discards
                    // the photos through setSelection.
                    abstractDialogFragment = PdnChoiceDialogFragment.show(this,
                            R.string.documents_add_main_alert_dialog_title,
                            getString(R.string.documents_add_main_alert_dialog_remove_photos_message),
                            R.string.common_no,
                            R.string.common_yes, new OnDialogClickListener() {
                                @Override
                                public void onClick(DialogFragment dialog) {
                                }
                            }, new OnDialogClickListener() {
                                @Override
                                public void onClick(DialogFragment dialog) {
                                    setSelection(path, finalDocumentName);
                                }
                            });
                } else {
                    addImageToSelection(path);
                }
            } else if (!FileNameUtils.isImage(extension)) {
                setSelection(path, finalDocumentName);
            } else {
                addImageToSelection(path);
            }
        } else {
            PdnErrorDialogFragment.show(this, getString(R.string.document_name_bad_data_import));
        }
    }

    /**
     * An identity document that already holds two documents refuses more images. Otherwise the
     * path is appended to the photo cache and the user moves on to the summary; an empty path does
     * nothing and the screen stays open.
     */
    private void addImageToSelection(String path) {
        if (mPdnNewDocumentData == null) {
            return;
        }
        if (mPdnNewDocumentData.isAnIdentityDocumentWithTwoDocument()) {
            PdnSimpleDialogFragment.showError(this, getString(R.string.camera_max_count_reach_message_error));
            return;
        }
        if (!TextUtils.isEmpty(path)) {
            mPdnSelectedPhotosCache.addPhotoFromGallery(path);
            DocumentsAddSummaryActivity.start(this, false);
            finish();
        }
    }

    /**
     * Cancelling first discards any selected photos, so the following init builds a fresh process
     * from this screen's fields that holds only this file. The name is optional, and the user
     * continues to naming and folder choice.
     */
    private void setSelection(String path, String documentName) {
        PdnNewDocumentData.cancelCurrent();
        initNewDocumentIfNeeded();
        mPdnNewDocumentData.setFilePath(path);
        if (documentName != null) {
            mPdnNewDocumentData.setDocumentName(documentName);
        }
        DocumentsAddNameAndChooseFolderActivity.start(this, false);
        finish();
    }

    /**
     * Because the result is never reset, it is checked again on every resume. When
     * permissionAlreadyDenied is set, an explanation is shown that closes the screen when its
     * button is clicked; a plain refusal closes the screen at once; a grant does nothing.
     */
    private void checkStoragePermission() {
        if (mStoragePermissionResult != null) {
            if (mStoragePermissionResult.permissionAlreadyDenied) {
                PdnSimpleDialogFragment.show(
                        DocumentsAddMainActivity.this,
                        R.string.permission_storage_title,
                        getString(R.string.permission_storage_text),
                        new OnDialogClickListener() {
                            @Override
                            public void onClick(DialogFragment dialog) {
                                DocumentsAddMainActivity.this.finish();
                            }
                        });
            } else if (!mStoragePermissionResult.permissionGranted) {
                finish();
            }
        }
    }

    /**
     * Handled once and then reset: permissionAlreadyDenied shows an explanation, a grant opens the
     * camera, and a plain refusal leaves the screen as it is.
     */
    private void checkCameraPermissionResult() {
        if (mCameraPermissionResult != null) {
            if (mCameraPermissionResult.permissionAlreadyDenied) {
                PdnSimpleDialogFragment.show(
                        DocumentsAddMainActivity.this,
                        R.string.permission_camera_title,
                        getString(R.string.permission_camera_text));
            } else if (mCameraPermissionResult.permissionGranted) {
                startCameraScreen();
            }
            mCameraPermissionResult = null;
        }
    }

    private void startCameraScreen() {
        XitiManager.getInstance().sendClick(XitiConfig.Level2.DOCUMENTS, "Ajout_document::Appareil_Photo");
        // Ensures a document process exists before the camera screen opens, because this screen
        // finishes right after starting it.
        initNewDocumentIfNeeded();
        AbstractCameraActivity.start(DocumentsAddMainActivity.this);
        finish();
    }

    /**
     * Without camera permission only the request is made; the camera opens later from
     * checkCameraPermissionResult once a grant is reported.
     */
    @OnClick(R.id.documents_add_main_camera)
    public void onClickToCamera() {
        boolean cameraPermissionGranted = PdnPermissionUtils.checkCameraPermissions(getApplicationContext());
        if (!cameraPermissionGranted) {
            PdnPermissionUtils.requestCameraPermission(this);
        } else {
            startCameraScreen();
        }
    }

    /**
     * When photos are already selected, the user must confirm before they are discarded and a
     * fresh process is created, and no keeps everything as it is. Otherwise, or after yes, the
     * user moves to DocumentsAddAssociateToAssetActivity and this screen finishes.
     */
    @OnClick(R.id.documents_add_main_documents)
    public void onClickToDocuments() {
        initNewDocumentIfNeeded();
        boolean selectedImageExist = mPdnNewDocumentData.getPdnSelectedPhotosCache() != null
                && mPdnNewDocumentData.getPdnSelectedPhotosCache().getSelectedPhotoSize() > 0;
        if (selectedImageExist) {
            abstractDialogFragment = PdnChoiceDialogFragment.show(this,
                    R.string.documents_add_main_alert_dialog_title,
                    getString(R.string.documents_add_main_alert_dialog_remove_photos_message),
                    R.string.common_no,
                    R.string.common_yes, new OnDialogClickListener() {
                        @Override
                        public void onClick(DialogFragment dialog) {
                        }
                    }, new OnDialogClickListener() {
                        @Override
                        public void onClick(DialogFragment dialog) {
                            PdnNewDocumentData.cancelCurrent();
                            initNewDocumentIfNeeded();
                            finish();
                            DocumentsAddAssociateToAssetActivity.start(DocumentsAddMainActivity.this);
                        }
                    });
        } else {
            finish();
            DocumentsAddAssociateToAssetActivity.start(this);
        }
    }

    @OnClick(R.id.documents_add_main_get_file)
    public void onClickToGetFile() {
        XitiUtilsClick.sendClickDocumentOrProfileDocumentWhenUserChooseToAddDocumentWithHisPhone();
        Intent target = new Intent(Intent.ACTION_GET_CONTENT);
        target.addCategory(Intent.CATEGORY_OPENABLE);
        target.setType("*/*");
        Intent intent = Intent.createChooser(target, getString(R.string.documents_add_main_get_file));
        startActivityForResult(intent, CONTENT_INTENT_REQUEST_CODE);
    }

}
