/*
 * Lets the user pick a document nature from an expandable list of profile reference documents and
 * associate the injected document with it. reloadData sends a GetAssetsProfileDocumentsRequest and
 * stores its request code, and the main-thread success and failure handlers act only on events
 * matching that code, either filling the adapter or showing an error in the empty view. Clicking a
 * NATURE child puts that asset on a shared config builder and shows a progress dialog. Once the
 * dialog shows, a DocumentTaskHelper runs the tasks and reports through the association callbacks,
 * which close the screen. The helper's listener is attached on resume and cleared on pause, and
 * pause also dismisses the dialog.
 */
package com.solvanor.pdn.ui.activity.impl.reference;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Bind;

import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Optional;
import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.data.procedure.Assets;
import com.solvanor.pdn.document.manager.DocumentTaskHelper;
import com.solvanor.pdn.document.manager.data.DocumentTaskConfig;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.profile.document.GetAssetsProfileDocumentsRequest;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.adapter.expandable.AssociateReferenceDocumentsExpandableAdapter;
import com.solvanor.pdn.ui.dialog.impl.PdnErrorDialogFragment;
import com.solvanor.pdn.ui.dialog.impl.PdnProgressDialogStateFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogClickListener;
import com.solvanor.pdn.ui.dialog.listener.OnDialogShowingListener;
import com.solvanor.pdn.ui.listener.interfaces.IDocumentAssociateEventListener;
import com.solvanor.pdn.ui.listener.interfaces.ILoadedData;
import com.solvanor.pdn.ui.widget.EmptyView;

public class AssociateDocumentsToReferenceDocumentActivity extends AbstractActivity implements ILoadedData<Assets>, IDocumentAssociateEventListener {

    /**
     * Document to associate
     */
    public static final String BUNDLE_DOCUMENT = "BUNDLE_DOCUMENT";
    /**
     * Document to associate
     */
    @InjectExtra(BUNDLE_DOCUMENT)
    @Optional
    public Document mDocument;
    /**
     * List of the reference documents
     */
    @Bind(R.id.documentReferencesExpandableListView)
    ExpandableListView mDocumentReferencesExpandableListView;
    /**
     * Empty view
     */
    @Bind(R.id.empty)
    EmptyView mEmptyView;
    /**
     * Progress dialog
     */
    private PdnProgressDialogStateFragment mPdnProgressDialogStateFragment;
    /**
     * Adapter of the reference documents
     */
    private AssociateReferenceDocumentsExpandableAdapter mAdapter;
    /**
     * Permit to associate a document
     */
    private DocumentTaskHelper mDocumentTaskHelper;
    /**
     * Request code of the profile documents request
     */
    private int mGetProfileDocumentsRequestCode = -1;
    /**
     * Created in initData, given the chosen asset in choiceItem and built only when the progress
     * dialog shows; a later click overwrites the asset on this same builder.
     */
    private DocumentTaskConfig.Builder mDocumentTaskConfigBuilder;

    /**
     * The document travels under BUNDLE_DOCUMENT, the key the generated injector reads into
     * mDocument; no task flag is added because the caller is always an Activity.
     */
    public static void start(Activity activity, Document document) {
        Intent intent = new Intent(activity, AssociateDocumentsToReferenceDocumentActivity.class);
        intent.putExtra(BUNDLE_DOCUMENT, document);
        activity.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The helper exists only after a nature has been chosen; this gives it the activity back
        // as listener after onPause cleared it.
        if (mDocumentTaskHelper != null) {
            mDocumentTaskHelper.setAssociateDocumentListener(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nulling the field after dismissing makes associationIsFinished call finish directly
        // instead of going through a dismissed dialog.
        if (mPdnProgressDialogStateFragment != null) {
            mPdnProgressDialogStateFragment.dismiss();
            mPdnProgressDialogStateFragment = null;
        }
        // While paused the helper holds a null listener; onResume restores it.
        if (mDocumentTaskHelper != null) {
            mDocumentTaskHelper.setAssociateDocumentListener(null);
        }
    }

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_associate_documents_to_reference_document;
    }

    @Override
    protected void initData(boolean injectData, boolean registerEvent) {
        // The arguments are ignored: the base class is always asked to inject extras and register
        // for events.
        super.initData(true, true);

        // Adapter with no data
        mAdapter = new AssociateReferenceDocumentsExpandableAdapter(this, null);

        // Get config builder
        mDocumentTaskConfigBuilder = new DocumentTaskConfig.Builder();
    }

    @Override
    protected void initUI(boolean bind, boolean enableUpAction, boolean loginIsNeeded, @Nullable String actionBarTitle) {
        // Forces binding and the up action whatever the caller passed, so the bound list view
        // below is non-null.
        super.initUI(true, true, loginIsNeeded, getString(R.string.documents_title_add_profile_document));

        // Connect adapter
        mDocumentReferencesExpandableListView.setChoiceMode(ExpandableListView.CHOICE_MODE_SINGLE);
        // The adapter starts with no data; updateData fills it after the request returns.
        mDocumentReferencesExpandableListView.setAdapter(mAdapter);
        // Set child click action
        mDocumentReferencesExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Associate the document to the chosen nature
                choiceItem(groupPosition, childPosition);
                // Returning true marks the click as handled, even when choiceItem ignores it.
                return true;
            }
        });
    }

    /**
     * showLoader is ignored and the loading state is always shown; the stored code lets the event
     * handlers discard responses to any other request.
     */
    @Override
    public void reloadData(boolean showLoader) {
        // Loading in progress
        mEmptyView.toLoadingInProgress(mDocumentReferencesExpandableListView);

        // Launch get profile document
        mGetProfileDocumentsRequestCode = PdnRequestManager.executeRequest(new GetAssetsProfileDocumentsRequest());
    }

    /**
     * isEmpty is true for a null list as well as an empty one, e.g. a list of 0 items, and the
     * adapter still receives the list as is, possibly null.
     */
    @Override
    public void updateData(@NonNull Assets data) {

        // Check if data is empty
        boolean isEmpty = data.list == null || data.list.isEmpty();

        // Update data
        mAdapter.setData(data.list);

        // Loading finished
        mEmptyView.toLoadingIsFinished(isEmpty, mDocumentReferencesExpandableListView);
    }

    /**
     * The dialog is dismissed but the field is not cleared; acknowledging the error dialog
     * finishes the activity, so a failure always ends this screen.
     */
    @Override
    public void onAssociationFailed(String errorMessage) {
        if (mPdnProgressDialogStateFragment != null) {
            mPdnProgressDialogStateFragment.dismiss();
        }
        // Error
        PdnErrorDialogFragment.show(this, errorMessage, new OnDialogClickListener() {
            @Override
            public void onClick(DialogFragment dialogFragment) {
                finish();
            }
        });
    }

    @Override
    public void onAssociationIsFinished() {
        // Finish
        associationIsFinished();
    }

    /**
     * Identity validation needs no action on this screen.
     */
    @Override
    public void onCheckIdentityValidated() {
        // Do nothing
    }

    /**
     * On document references request success - We have all documents
     *
     * @param event success event
     */
    public void onEventMainThread(GetAssetsProfileDocumentsRequest.SuccessEvent event) {
        // Events from requests with another code are ignored.
        if (event.isSame(mGetProfileDocumentsRequestCode)) {
            // Update data
            updateData(event.getAssets());
        }
    }

    /**
     * On document references request in error
     *
     * @param event failure event
     */
    public void onEventMainThread(GetAssetsProfileDocumentsRequest.FailureEvent event) {
        // Only the error for the current request is shown, in place of the list.
        if (event.isSame(mGetProfileDocumentsRequestCode)) {
            // Show error
            mEmptyView.showError(event.getErrorLabel(this), mDocumentReferencesExpandableListView);
        }
    }

    /**
     * Associate the document to the chosen nature
     *
     * @param groupPosition group position
     * @param childPosition child position
     */
    private void choiceItem(int groupPosition, int childPosition) {
        // get asset
        Asset assetSelected = mAdapter.getChild(groupPosition, childPosition);
        // Only NATURE assets start an association; a null or other-typed child is ignored without
        // feedback.
        if (assetSelected != null &&
                assetSelected.type == Asset.AssetType.NATURE) {
            // Add reference to be sure document is on the right param
            mDocumentTaskConfigBuilder.setDocumentAsset(assetSelected);

            // Show dialog
            mPdnProgressDialogStateFragment =
                    PdnProgressDialogStateFragment.show(
                            AssociateDocumentsToReferenceDocumentActivity.this,
                            R.string.documents_add_upload_in_progress,
                            new OnDialogShowingListener() {
                                // The helper is created only once the dialog is visible, and the
                                // config is built at that moment with the asset just chosen.
                                @Override
                                public void isShowing() {
                                    // Init DocumentTaskHelper
                                    mDocumentTaskHelper = new DocumentTaskHelper(
                                            mDocumentTaskConfigBuilder.build(),
                                            mDocument,
                                            getApplicationContext(),
                                            AssociateDocumentsToReferenceDocumentActivity.this, false);

                                    // Set here directly because onResume already ran before the
                                    // helper existed.
                                    mDocumentTaskHelper.setAssociateDocumentListener(AssociateDocumentsToReferenceDocumentActivity.this);

                                    // Launch tasks
                                    mDocumentTaskHelper.executeTasks();
                                }
                            }
                    );
        }
    }

    /**
     * Association is finished
     */
    private void associationIsFinished() {
        // Dialog may have been dismissed while paused
        if (mPdnProgressDialogStateFragment == null) {
            // No dialog means pause already dismissed it, so the screen closes at once.
            finish();
            return;
        }
        // Otherwise the dialog shows its finished state first, and the activity closes in that
        // callback.
        mPdnProgressDialogStateFragment.setLoadingFinished(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }
}
