/*
 * Lets the user give a file, passed in by path, a name, a folder and an optional procedure with an
 * asset, then hands the file to PdnNewDocumentData for upload and closes the screen. The folder
 * and procedure choices come back from ChooseFolderActivity and ChooseProcedureActivity through
 * onActivityResult, and they survive recreation through the saved-instance bundle. Submitting
 * shows a progress dialog. Once it is showing, an identity-document asset first triggers a
 * CheckIdentityStatusRequest, and its success or failure event decides the next step, while any
 * other case uploads at once. Closing waits for both the upload call and a two-second timer,
 * tracked by mIsFinished and mCanBeFinished, and whichever comes last calls finishActivity.
 */
package com.solvanor.pdn.ui.activity.impl.document.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.f2prateek.dart.InjectExtra;
import com.solvanor.pdn.R;
import com.solvanor.pdn.cache.PdnNewDocumentData;
import com.solvanor.pdn.data.file.folder.Folder;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.data.procedure.Procedure;
import com.solvanor.pdn.document.manager.data.DocumentTaskConfig;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.profile.document.CheckIdentityStatusRequest;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.activity.impl.document.ChooseFolderActivity;
import com.solvanor.pdn.ui.activity.impl.document.ChooseProcedureActivity;
import com.solvanor.pdn.ui.dialog.impl.PdnChoiceDialogFragment;
import com.solvanor.pdn.ui.dialog.impl.PdnProgressDialogStateFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogClickListener;
import com.solvanor.pdn.ui.dialog.listener.OnDialogShowingListener;
import com.solvanor.pdn.ui.view.document.AddNameDocumentView;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.utils.DialogUtils;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

public class DocumentsAddAssociationImportActivity extends AbstractActivity implements AddNameDocumentView.NameDocumentListener {

    private static final String BUNDLE_FILE_PATH = "BUNDLE_FILE_PATH";
    /**
     * Milliseconds the fakeProgress timer waits before it sets mCanBeFinished, so the submit path
     * does not close the screen sooner than two seconds after the click.
     */
    private static final int DISMISS_DELAY = 2000;

    /**
     * Filled by the extra injector from the key that start() writes; injection throws if the key
     * is missing.
     */
    @InjectExtra(BUNDLE_FILE_PATH)
    String mFilePath;

    @Bind(R.id.view_document_association_footer_submit_button)
    Button submitButton;

    @Bind(R.id.view_document_association_add_name)
    AddNameDocumentView addNameDocumentView;
    @Bind(R.id.activity_association_document_folder)
    PdnTextView chooseFolderTextView;
    @Bind(R.id.activity_association_document_procedure)
    PdnTextView chooseProcedureTextView;

    private Folder mChosenFolder;
    private Procedure mChosenProcedure;
    private Asset mChosenAsset;
    /**
     * mCanBeFinished turns true when the fakeProgress timer fires, and mIsFinished turns true once
     * finishUploadDocument has handed the file off; the screen closes when the second of the two
     * happens.
     */
    private boolean mCanBeFinished;
    private boolean mIsFinished;


    /**
     * Stays -1 until a CheckIdentityStatusRequest is executed, then holds the code returned by
     * executeRequest, which both event handlers pass to isSame.
     */
    private int mCheckIdentityStatusRequestCode = -1;

    /**
     * Both dialog references are set when a dialog is shown and cleared in onPause, so null means
     * no dialog is currently held.
     */
    private PdnProgressDialogStateFragment mPdnProgressDialogStateFragment;
    private PdnChoiceDialogFragment mPdnChoiceDialogFragment;
    private PdnNewDocumentData mPdnNewDocumentData;

    /**
     * Launches the screen with filePath stored under BUNDLE_FILE_PATH, the same key the injector
     * requires.
     */
    public static void start(Activity from, @NonNull String filePath) {
        Intent intent = new Intent(from, DocumentsAddAssociationImportActivity.class);
        intent.putExtra(BUNDLE_FILE_PATH, filePath);
        from.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onActivityResult runs before onResume when a chooser returns, so the labels show the new
        // choice; with nothing chosen they fall back to the default strings.
        chooseFolderTextView.setText(mChosenFolder != null ? mChosenFolder.name : getString(R.string.documents_title));
        chooseProcedureTextView.setText(mChosenProcedure != null ? mChosenProcedure.title : getString(R.string.no_associated_procedure_text));
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Dismissed and nulled so later callbacks see null: finishActivity then calls finish
        // directly, and the failure handler skips setError.
        if (mPdnProgressDialogStateFragment != null) {
            mPdnProgressDialogStateFragment.dismiss();
            mPdnProgressDialogStateFragment = null;
        }
        if (mPdnChoiceDialogFragment != null) {
            mPdnChoiceDialogFragment.dismiss();
            mPdnChoiceDialogFragment = null;
        }
    }

    @Override //allows to save instance of activity, when user mSelects screen orientation
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys match the ones read in onRestoreInstanceState; a choice that was never made
        // is stored as null and restored as null.
        outState.putParcelable("BUNDLE_RESULT_FOLDER", mChosenFolder);
        outState.putParcelable("BUNDLE_CHOSEN_PROCEDURE", mChosenProcedure);
        outState.putParcelable("BUNDLE_CHOSEN_ASSET", mChosenAsset);
    }

    @Override //used to allow app to remember it's state during screen orientation rotation
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        mChosenFolder = savedInstanceState.getParcelable("BUNDLE_RESULT_FOLDER");
        mChosenProcedure = savedInstanceState.getParcelable("BUNDLE_CHOSEN_PROCEDURE");
        mChosenAsset = savedInstanceState.getParcelable("BUNDLE_CHOSEN_ASSET");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled folder pick leaves the previously chosen folder in place.
        if (requestCode == ChooseFolderActivity.REQUEST_CODE_ACTION && resultCode == Activity.RESULT_OK) {
            mChosenFolder = data.getParcelableExtra("BUNDLE_RESULT_FOLDER");
        } else if (requestCode == ChooseProcedureActivity.REQUEST_CODE_ACTION) {
            // Any result code from the procedure chooser other than RESULT_OK or RESULT_DISSOCIATE
            // keeps the current procedure and asset.
            if (resultCode == Activity.RESULT_OK) {
                mChosenProcedure = data.getParcelableExtra("BUNDLE_CHOSEN_PROCEDURE");
                mChosenAsset = data.getParcelableExtra("BUNDLE_CHOSEN_ASSET");
            } else if (resultCode == ChooseProcedureActivity.RESULT_DISSOCIATE) {
                // procedure association removed by the user
                mChosenAsset = null;
                mChosenProcedure = null;
            }
        }
    }

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_document_association_import;
    }

    @Override
    protected void initData(final boolean EVENT_BUS_IS_REQUIRED, final boolean GA_IS_REQUIRED) {
        // Ignores the incoming flags and always passes true for both of them to the parent.
        super.initData(true, true);

        XitiManager.getInstance().sendTag(XitiConfig.Level2.DOCUMENTS, "Import_document::Page_import_document");

        mIsFinished = false;
        // A newly constructed PdnNewDocumentData and DocumentTaskConfig are created for each
        // screen; finishUploadDocument later fills in that config.
        mPdnNewDocumentData = PdnNewDocumentData.init(new DocumentTaskConfig());
    }

    @Override
    protected void initUI(boolean BUTTER_KNIFE_IS_REQUIRED, final boolean ACTION_BAR_IS_REQUIRED, final boolean SEARCH_IS_REQUIRED, @Nullable final String ACTION_BAR_TITLE) {
        // Forces Butter Knife binding and the action bar on, with the add-document title; only the
        // search flag is passed through unchanged.
        super.initUI(true, true, SEARCH_IS_REQUIRED, getString(R.string.document_add_document));

        addNameDocumentView.init(this, this, false);
    }

    /**
     * Handles a successful identity check. A null asset status asks the user to confirm: the first
     * listener uploads with the identity check and the second uploads without it. A non-null
     * status uploads with the check straight away. Events that isSame does not match to the stored
     * code are ignored.
     */
    public void onEventMainThread(final CheckIdentityStatusRequest.SuccessEvent event) {
        if (event.isSame(mCheckIdentityStatusRequestCode)) {
            Asset currentAssetStatus = event.getAssetStatus();

            if (currentAssetStatus == null) {
                mPdnChoiceDialogFragment = PdnChoiceDialogFragment.showConfirmation(this, getString(R.string.profile_dialog_verify_message), new OnDialogClickListener() {
                    @Override
                    public void onClick(DialogFragment dialogFragment) {
                        finishUploadDocument(true);
                    }
                }, new OnDialogClickListener() {
                    @Override
                    public void onClick(DialogFragment dialogFragment) {
                        finishUploadDocument(false);
                    }
                });

            } else {
                finishUploadDocument(true);
            }
        }
    }

    /**
     * On failure the error label is shown in the progress dialog, if the dialog is still held; no
     * upload happens and mIsFinished stays false, so the timer alone does not close the screen.
     */
    public void onEventMainThread(final CheckIdentityStatusRequest.FailureEvent event) {
        if (event.isSame(mCheckIdentityStatusRequestCode) && mPdnProgressDialogStateFragment != null) {
            mPdnProgressDialogStateFragment.setError(event.getErrorLabel(this));
        }
    }

    @OnClick(R.id.view_document_association_footer_submit_button)
    public void onClickToSubmitButton() {

        XitiManager.getInstance().sendClick(XitiConfig.Level2.DOCUMENTS, "Import_document::Valider_import");

        // isShowing runs once the dialog is displayed, so the request or the upload starts only
        // after the progress UI is up.
        mPdnProgressDialogStateFragment = PdnProgressDialogStateFragment.show(this, R.string.documents_add_upload_in_progress, new OnDialogShowingListener() {
            @Override
            public void isShowing() {
                // Only an asset that reports itself as an identity document needs the status
                // check; with no asset, or any other asset, the upload goes ahead with
                // checkDocumentIdentity set to false.
                if (mChosenAsset != null && mChosenAsset.isIdentityDocument()) {
                    mCheckIdentityStatusRequestCode = PdnRequestManager.executeRequest(new CheckIdentityStatusRequest());
                } else {
                    finishUploadDocument(false);
                }
            }
        });
        // Started right after the dialog is shown, so the two-second timer runs alongside the
        // identity check or the upload.
        fakeProgress();
    }

    @OnClick(R.id.view_document_association_footer_cancel_button)
    public void onClickToCancelButton() {

        XitiManager.getInstance().sendClick(XitiConfig.Level2.DOCUMENTS, "Import_document::Annuler_import");
        DialogUtils.showCancelAddDocumentsDialog(this);
    }

    @OnClick(R.id.activity_association_document_folder)
    public void onClickToChooseFolder() {
        XitiManager.getInstance().sendTag(XitiConfig.Level2.DOCUMENTS, "Import_document::Selection_dossier");

        ChooseFolderActivity.startForResult(this, getString(R.string.choice_folder_title));
    }

    @OnClick(R.id.activity_association_document_procedure)
    public void onClickToChooseProcedure() {

        XitiManager.getInstance().sendTag(XitiConfig.Level2.DOCUMENTS, "Import_document::Association_de_demarche");
        // The last argument tells the chooser whether a procedure has already been chosen.
        ChooseProcedureActivity.startForResult(this,getString(R.string.documents_add_import_cancel_procedure_message),  mChosenProcedure != null);
    }

    /**
     * checkDocumentIdentity is stored on the task config as given. The folder is set even when it
     * is null, while the asset and the procedure id are set only when both a procedure and an
     * asset are chosen.
     */
    private void finishUploadDocument(boolean checkDocumentIdentity) {
        addNameDocumentView.finishUploadDocument();

        DocumentTaskConfig documentTaskConfig = mPdnNewDocumentData.getDocumentTaskConfig();
        documentTaskConfig.setFolder(mChosenFolder);
        if (mChosenProcedure != null && mChosenAsset != null) {
            documentTaskConfig.setDocumentAsset(mChosenAsset);
            documentTaskConfig.setProcedureUserId(mChosenProcedure.userProcedureId);
        }
        documentTaskConfig.setCheckDocumentIdentityAsset(checkDocumentIdentity);

        mPdnNewDocumentData.setFilePath(mFilePath);
        mPdnNewDocumentData.uploadDocument();

        // Example: if this runs at 500 ms, mCanBeFinished is still false and the timer closes the
        // screen at 2000 ms; if it runs at 3000 ms after an identity check, the timer has already
        // set mCanBeFinished and the screen closes here.
        mIsFinished = true;
        if (mCanBeFinished) {
            finishActivity();
        }
    }

    // Keeps the progress dialog shown for at least DISMISS_DELAY ms
    private void fakeProgress() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // mIsFinished is read before mCanBeFinished is set: if the upload has already been
                // handed off, the timer closes the screen; otherwise finishUploadDocument does so
                // later.
                if (mIsFinished) {
                    finishActivity();
                }
                mCanBeFinished = true;
            }
        }, DISMISS_DELAY);
    }

    private void finishActivity() {
        // the progress dialog is released in onPause
        if (mPdnProgressDialogStateFragment == null) {
            finish();
            return;
        }
        // While the dialog is still held, finish is deferred to the callback passed to
        // setLoadingFinished.
        mPdnProgressDialogStateFragment.setLoadingFinished(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @Override
    public void onNameValidityChanged(boolean validity) {
        // Called through the NameDocumentListener interface; the submit button stays enabled only
        // while the name is reported valid.
        submitButton.setEnabled(validity);
    }
}
