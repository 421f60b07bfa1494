/*
 * Hosts the reference-documents split screen and, when launched with a document whose upload
 * failed, offers to retry it. getNewIntent builds the launch intent and adds clear-top and
 * new-task flags when the context is not an AbstractActivity. The current split item is created in
 * initUI on a fresh start, saved in onSaveInstanceState and rebuilt in onRestoreInstanceState. On
 * each resume, unless isLoginLaunched is true, the activity sends a tracking tag and shows the
 * retry confirmation while a failed document is still pending. Either dialog button clears that
 * document, so it is not offered again.
 */
package com.solvanor.pdn.ui.activity.impl.reference;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Optional;
import com.solvanor.pdn.R;
import com.solvanor.pdn.document.manager.PdnDocumentManager;
import com.solvanor.pdn.document.manager.data.DocumentToUpload;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.activity.AbstractSplitActivity;
import com.solvanor.pdn.ui.dialog.impl.PdnChoiceDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogClickListener;
import com.solvanor.pdn.ui.split_item.impl.ReferenceDocumentsSplitItem;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

public class ReferenceDocumentsActivity extends AbstractSplitActivity<ReferenceDocumentsSplitItem> {

    public static final String BUNDLE_DOCUMENT_TO_UPLOAD_AGAIN = "BUNDLE_DOCUMENT_TO_UPLOAD_AGAIN";

    @Optional
    @InjectExtra(BUNDLE_DOCUMENT_TO_UPLOAD_AGAIN)
    DocumentToUpload documentToUploadAgainAfterFailed;

    public static void start(AbstractActivity activity) {
        activity.startActivity(getNewIntent(activity));
    }

    public static Intent getNewIntent(Context context) {
        Intent intent = new Intent(context, ReferenceDocumentsActivity.class);
        if (!(context instanceof AbstractActivity)) {
            // A non-activity context such as the application context needs NEW_TASK to start an
            // activity. CLEAR_TOP brings an existing instance forward and drops the activities
            // above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Skipped while isLoginLaunched is true, so neither the tag nor the retry dialog fires
        // then.
        if (!isLoginLaunched()) {
            XitiManager.getInstance().sendTag(XitiConfig.Level2.DOCUMENTS_DE_REFERENCE, "Ajouter_une_categorie::Liste_des_categories");
            uploadAgainAfterFailed();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the split item only when one exists; its state goes into the same bundle that
        // super then saves.
        if (mCurrentSplitItem != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            mCurrentSplitItem.onSaveSplitItem(fragmentManager, outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Rebuilds the split item from the saved bundle, replacing whatever mCurrentSplitItem
        // held.
        mCurrentSplitItem = ReferenceDocumentsSplitItem.createFromInstanceState(this, fragmentManager,
                savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_split;
    }

    @Override
    protected void initUI(boolean bind, boolean enableUpAction, boolean loginIsNeeded,
                          @Nullable String actionBarTitle) {
        super.initUI(true, true, loginIsNeeded, getString(R.string.profile_document_title));
        // A new split item is created only on a fresh start; when there is saved state,
        // onRestoreInstanceState rebuilds it instead, so no second item is loaded.
        if (mCurrentSplitItem == null && getSavedInstantState() == null) {
            mCurrentSplitItem = new ReferenceDocumentsSplitItem();
            loadSplitItem(mCurrentSplitItem);
        }
    }

    private void uploadAgainAfterFailed() {
        if (documentToUploadAgainAfterFailed != null) {
            PdnChoiceDialogFragment.showConfirmation(this, getString(R.string
                    .home_upload_again_confirmation_document_android,
                    documentToUploadAgainAfterFailed.getDocumentName()),
                    new OnDialogClickListener() {
                        @Override
                        public void onClick(DialogFragment dialog) {
                            // The retry uploads the pending document for the current user and then
                            // clears it.
                            PdnDocumentManager.uploadDocument(PdnClient.getUser(), documentToUploadAgainAfterFailed);
                            clearDocumentToUpload();
                        }
                    }, new OnDialogClickListener() {
                        @Override
                        public void onClick(DialogFragment dialog) {
                            clearDocumentToUpload();
                        }
                    });
        }
    }

    /**
     * Clears both the field and the intent extra, so the next onResume finds nothing to offer and
     * the intent no longer carries the document.
     */
    private void clearDocumentToUpload() {
        documentToUploadAgainAfterFailed = null;
        getIntent().removeExtra(BUNDLE_DOCUMENT_TO_UPLOAD_AGAIN);
    }
}
