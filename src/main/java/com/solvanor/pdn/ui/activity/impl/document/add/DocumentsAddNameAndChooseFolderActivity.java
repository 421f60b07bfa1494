/*
 * Runs the add-document step where the user names the document and picks its destination folder.
 * It works on the shared draft returned by PdnNewDocumentData.getCurrent, and finishes at once
 * when there is none. Submitting shows a progress dialog and starts work only once that dialog is
 * showing. Identity documents first go through a CheckIdentityStatusRequest, whose result events
 * are matched by request code and may ask the user to confirm. finishUploadDocument then writes
 * the chosen folder and the check flag into the draft, starts the upload and closes the screen
 * when the dialog reports loading finished.
 */
package com.solvanor.pdn.ui.activity.impl.document.add;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.f2prateek.dart.InjectExtra;
import com.solvanor.pdn.R;
import com.solvanor.pdn.cache.PdnNewDocumentData;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.profile.document.CheckIdentityStatusRequest;
import com.solvanor.pdn.ui.activity.AbstractTreeDocumentsActivity;
import com.solvanor.pdn.ui.dialog.impl.PdnChoiceDialogFragment;
import com.solvanor.pdn.ui.dialog.impl.PdnProgressDialogStateFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogClickListener;
import com.solvanor.pdn.ui.dialog.listener.OnDialogShowingListener;
import com.solvanor.pdn.ui.fragment.impl.TreeDocumentsFragment;
import com.solvanor.pdn.ui.view.document.AddNameDocumentView;
import com.solvanor.pdn.utils.DialogUtils;
import com.solvanor.pdn.utils.FragmentManagerUtils;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

public class DocumentsAddNameAndChooseFolderActivity extends AbstractTreeDocumentsActivity implements AddNameDocumentView.NameDocumentListener {

    /**
     * Required: the extra injector throws when the launching intent lacks this key, so start
     * always supplies it.
     */
    @InjectExtra(BUNDLE_IS_GENERATED_FILE)
    public boolean mIsGeneratedFile;

    private static final String BUNDLE_IS_GENERATED_FILE = "BUNDLE_IS_GENERATED_FILE";

    @Bind(R.id.view_document_association_add_name)
    AddNameDocumentView addNameDocumentView;

    @Bind(R.id.document_folder_info_text_view)
    TextView folderInfoTextView;

    @Bind(R.id.view_document_association_footer_submit_button)
    Button submitButton;

    /**
     * Null when no draft exists; backAction then does nothing, and initUI falls back to no
     * preselected folder.
     */
    private PdnNewDocumentData mPdnNewDocumentData;

    /**
     * Kept only so onPause can dismiss it; null means no confirmation dialog is open.
     */
    private PdnChoiceDialogFragment mPdnChoiceDialogFragment;

    /**
     * -1 means no identity check has been sent yet; once set, events carrying other request codes
     * are ignored.
     */
    private int mCheckIdentityStatusRequestCode = -1;
    /**
     * Non-null only between submit and onPause; finishUploadDocument closes the screen at once
     * when it is null.
     */
    private PdnProgressDialogStateFragment mPdnProgressDialogStateFragment;

    public static void start(Activity from, boolean isGeneratedFile) {
        Intent intent = new Intent(from, DocumentsAddNameAndChooseFolderActivity.class);
        intent.putExtra(BUNDLE_IS_GENERATED_FILE, isGeneratedFile);
        from.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The tree fragment gets the back press first, and the activity leaves this step only when
        // the fragment reports it did not consume it.
        boolean result = mTreeDocumentsFragment.onBackPressed();
        if (!result) {
            backAction();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both dialogs are dismissed and forgotten, so an identity-check result that still arrives
        // afterwards finds no progress dialog: a failure is not shown, and a success finishes the
        // screen at once.
        if (mPdnProgressDialogStateFragment != null) {
            mPdnProgressDialogStateFragment.dismiss();
            mPdnProgressDialogStateFragment = null;
        }
        if (mPdnChoiceDialogFragment != null) {
            mPdnChoiceDialogFragment.dismiss();
            mPdnChoiceDialogFragment = null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_document_add_name_and_choose_folder, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Both menu branches still fall through to super.onOptionsItemSelected.
        if (item.getItemId() == R.id.menu_action_add_folder) {
            XitiManager.getInstance().sendClick(XitiConfig.Level2.DOCUMENTS, "Ajout_document::Nommer_le_document::Creer_un_nouveau_dossier");
            mTreeDocumentsFragment.addFolder(true);
        } else if (item.getItemId() == android.R.id.home) {
            backAction();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_document_association;
    }

    @Override
    protected void initData(boolean injectData, boolean registerEvent) {
        // The caller's flags are ignored and true is passed for both.
        super.initData(true, true);

        XitiManager.getInstance().sendTag(XitiConfig.Level2.DOCUMENTS,
                "Ajouter_un_document::Nommer_document_et_choix_dossier");

        mPdnNewDocumentData = PdnNewDocumentData.getCurrent();

        // finish does not stop this method or later setup, which is why initUI checks
        // mPdnNewDocumentData for null again.
        if (mPdnNewDocumentData == null) {
            finish();
        }
    }

    @Override
    protected void initUI(boolean bind, boolean enableUpAction, boolean loginIsNeeded, @Nullable String actionBarTitle) {
        super.initUI(true, true, loginIsNeeded, getString(R.string.document_add_document));
        supportInvalidateOptionsMenu();
        // Passing this as the listener makes the view report name validity back through
        // onNameValidityChanged.
        addNameDocumentView.init(this, this, mIsGeneratedFile);
        // The tree opens on the folder already stored in the draft's task config, or on no folder
        // (null) when there is no draft or no folder is set.
        mTreeDocumentsFragment = TreeDocumentsFragment.newInstance(false, false, (mPdnNewDocumentData != null && mPdnNewDocumentData.getDocumentTaskConfig().getFolder() != null) ? mPdnNewDocumentData.getDocumentTaskConfig().getFolder().id : null, true);
        mTreeDocumentsFragment.setEmptyMessage(getString(R.string.document_folder_folder_empty));
        FragmentManagerUtils.replaceFragment(this, R.id.activity_association_document_frame_layout, mTreeDocumentsFragment);

    }

    public void onEventMainThread(CheckIdentityStatusRequest.SuccessEvent event) {
        if (event.isSame(mCheckIdentityStatusRequestCode)) {
            Asset currentAssetStatus = event.getAssetStatus();
            // A null status leads to a yes/no confirmation, where yes uploads with the check flag
            // true and no with false; any non-null status uploads with true without asking.
            if (currentAssetStatus == null) {
                mPdnChoiceDialogFragment = PdnChoiceDialogFragment.showConfirmation(this,
                        getString(R.string.profile_dialog_verify_message)
                        , new OnDialogClickListener() {
                            @Override
                            public void onClick(DialogFragment dialogFragment) {
                                XitiManager.getInstance().sendClick(XitiConfig.Level2.PROFIL_MES_INFORMATIONS,
                                        "Verification_piece_d_identite::Confirmation_verification_piece_d_identite::Oui");
                                finishUploadDocument(true);

                            }
                        },
                        new OnDialogClickListener() {
                            @Override
                            public void onClick(DialogFragment dialogFragment) {
                                XitiManager.getInstance().sendClick(XitiConfig.Level2.PROFIL_MES_INFORMATIONS,
                                        "Verification_piece_d_identite::Confirmation_verification_piece_d_identite::Non");
                                finishUploadDocument(false);
                            }
                        });
            } else {
                finishUploadDocument(true);
            }
        }
    }

    public void onEventMainThread(CheckIdentityStatusRequest.FailureEvent event) {
        if (event.isSame(mCheckIdentityStatusRequestCode)) {
            if (mPdnProgressDialogStateFragment != null) {
                // The error appears inside the still-open progress dialog, and no upload is
                // started.
                mPdnProgressDialogStateFragment.setError(event.getErrorLabel(this));
            }
        }
    }

    @OnClick(R.id.view_document_association_footer_submit_button)
    public void onClickToSubmitButton() {

        XitiManager.getInstance().sendClick(XitiConfig.Level2.DOCUMENTS, "Ajout_document::Nommer_le_document::Valider");

        // Work runs only from isShowing, so the dialog is already on screen before any request
        // result or finishUploadDocument can use it.
        mPdnProgressDialogStateFragment = PdnProgressDialogStateFragment.show(this, R.string.documents_add_upload_in_progress, new OnDialogShowingListener() {
            @Override
            public void isShowing() {
                Asset asset = mPdnNewDocumentData.getDocumentTaskConfig().getDocumentAsset();
                // A missing asset or a non-identity asset skips the check and uploads with the
                // flag false.
                if (asset != null && asset.isIdentityDocument()) {
                    mCheckIdentityStatusRequestCode = PdnRequestManager.executeRequest(new CheckIdentityStatusRequest());
                } else {
                    finishUploadDocument(false);
                }
            }
        });
    }

    @OnClick(R.id.view_document_association_footer_cancel_button)
    public void onClickToCancelButton() {

        XitiManager.getInstance().sendClick(XitiConfig.Level2.DOCUMENTS, "Ajout_document::Nommer_le_document::Annuler");

        DialogUtils.showCancelAddDocumentsDialog(this);
    }

    /**
     * Without a draft nothing happens and the screen stays. Otherwise, no file paths or at least
     * one selected photo (for example 3) leads to the summary screen, while files with zero photos
     * lead back to the main add screen.
     */
    private void backAction() {
        if (mPdnNewDocumentData != null) {
            int photoSize = 0;
            if (mPdnNewDocumentData.getPdnSelectedPhotosCache() != null) {
                photoSize = mPdnNewDocumentData.getPdnSelectedPhotosCache().getSelectedPhotoSize();
            }
            if (mPdnNewDocumentData.getFilesPath().isEmpty() || photoSize != 0) {
                DocumentsAddSummaryActivity.start(this, false);
            } else {
                DocumentsAddMainActivity.start(this);
            }
            finish();
        }
    }

    private void finishUploadDocument(boolean checkDocumentIdentityStatus) {
        // The name view is finalized first, then the folder and the check flag are stored in the
        // task config before uploadDocument is called.
        addNameDocumentView.finishUploadDocument();

        mPdnNewDocumentData.getDocumentTaskConfig().setFolder(mTreeDocumentsFragment.getCurrentFolder());
        mPdnNewDocumentData.getDocumentTaskConfig().setCheckDocumentIdentityAsset(checkDocumentIdentityStatus);

        mPdnNewDocumentData.uploadDocument();

        // The activity closes only after the progress dialog reports that loading has finished,
        // or at once when the dialog is already gone.
        if (mPdnProgressDialogStateFragment == null) {
            finish();
            return;
        }
        mPdnProgressDialogStateFragment.setLoadingFinished(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @Override
    public void onNameValidityChanged(boolean validity) {
        // Submit stays usable only while the name view reports a valid name.
        submitButton.setEnabled(validity);
    }
}
