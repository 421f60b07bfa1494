/*
 * Lets the user pick documents from a tree of folders, or through a text search, and add them to
 * the running new-document process. Tapping items toggles the selection through an action mode,
 * which also enables or disables the submit button. Submitting stores the selection in
 * mDocumentList and builds a DocumentTaskHelper from the current PdnNewDocumentData. It shows a
 * progress dialog and runs the tasks once that dialog is showing. Helper callbacks then drive the
 * rest: a validated identity check leads to verifying one document or to choosing one in
 * ChooseIdentityDocumentActivity, completion closes the screen, and failure shows an error before
 * closing. The chooser's result is stored in onActivityResult and handled on the next onResume.
 */
package com.solvanor.pdn.ui.activity.impl.document.add;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.solvanor.pdn.R;
import com.solvanor.pdn.cache.PdnNewDocumentData;
import com.solvanor.pdn.data.file.AbstractFile;
import com.solvanor.pdn.data.file.FileSelection;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.document.manager.DocumentTaskHelper;
import com.solvanor.pdn.document.manager.data.DocumentTaskConfig;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.AbstractRequest;
import com.solvanor.pdn.network.request.impl.file.document.SearchDocumentsRequest;
import com.solvanor.pdn.ui.action_mode.AbstractPdnActionMode;
import com.solvanor.pdn.ui.action_mode.impl.SelectedItemsActionMode;
import com.solvanor.pdn.ui.activity.AbstractTreeDocumentsActivity;
import com.solvanor.pdn.ui.activity.impl.document.ChooseIdentityDocumentActivity;
import com.solvanor.pdn.ui.adapter.AbstractAdapter;
import com.solvanor.pdn.ui.dialog.impl.PdnChoiceDialogFragment;
import com.solvanor.pdn.ui.dialog.impl.PdnErrorDialogFragment;
import com.solvanor.pdn.ui.dialog.impl.PdnProgressDialogStateFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogClickListener;
import com.solvanor.pdn.ui.dialog.listener.OnDialogShowingListener;
import com.solvanor.pdn.ui.fragment.impl.TreeDocumentsFragment;
import com.solvanor.pdn.ui.listener.interfaces.IDocumentAssociateEventListener;
import com.solvanor.pdn.ui.listener.interfaces.IPdnActionMode;
import com.solvanor.pdn.ui.widget.PdnButton;
import com.solvanor.pdn.utils.DialogUtils;
import com.solvanor.pdn.utils.FragmentManagerUtils;
import com.solvanor.pdn.utils.PdnLog;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * TreeDocumentsFragment activity
 */
public class DocumentsAddAssociateToAssetActivity extends AbstractTreeDocumentsActivity implements SearchView.OnQueryTextListener,
        IPdnActionMode, IDocumentAssociateEventListener {

    private static final String LOG_TAG = DocumentsAddAssociateToAssetActivity.class.getSimpleName();
    /**
     * Keys for the pending result and submitted documents, written in onSaveInstanceState and read
     * back in onRestoreInstanceState.
     */
    private static final String BUNDLE_CURRENT_REQUEST_CODE = "BUNDLE_CURRENT_REQUEST_CODE";
    private static final String BUNDLE_CURRENT_DATA_RESULT = "BUNDLE_CURRENT_DATA_RESULT";
    private static final String BUNDLE_DOCUMENT_LIST = "BUNDLE_DOCUMENT_LIST";

    @Bind(R.id.searchView)
    SearchView searchView;
    @Bind(R.id.hintSearchText)
    TextView searchHint;
    @Bind(R.id.document_add_submit)
    PdnButton documentAddButton;

    /**
     * Progress dialog shown during submission; when it exists, actionIsDone waits for its
     * loading-finished callback before closing.
     */
    private PdnProgressDialogStateFragment mPdnProgressDialogStateFragment;
    /**
     * Snapshot of the selection taken when the user navigates into a folder; it is restored into
     * the fragment when the search bar closes.
     */
    private List<Document> selectedDocumentsList = new ArrayList<>();
    private SelectedItemsActionMode<AbstractFile, FileSelection> mActionMode;
    /**
     * Last search request sent, kept so it can be cancelled when a new query starts.
     */
    private AbstractRequest request;
    private List<Document> documentsList = new ArrayList<>();
    /**
     * Code returned by executeRequest for the latest search; both event handlers ignore events
     * with another code, so results of superseded searches are dropped.
     */
    private int mSearchDocumentsRequestCode = -1;
    /**
     * Last query sent; reset to null when search closes so the same text can be searched again.
     */
    private String searchTerm;
    private PdnNewDocumentData mPdnNewDocumentData;
    private DocumentTaskHelper mDocumentTaskHelper;

    /**
     * Documents captured on submit; passed to the task helper or the chooser and saved across
     * recreation.
     */
    private ArrayList<Document> mDocumentList;
    private PdnChoiceDialogFragment mPdnChoiceDialogFragment;

    /**
     * A value of -1 means no activity result is waiting to be handled.
     */
    private int currentRequestCodeToTreat = -1;
    private Intent currentDataResultToTreat;

    //-------------------------------------------------------------------
    // Lifecycle
    //-------------------------------------------------------------------

    public static void start(Activity from) {
        Intent intent = new Intent(from, DocumentsAddAssociateToAssetActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Dialogs are dismissed only when canDismiss allows it; the reference is then dropped so a
        // later actionIsDone closes the screen directly.
        if (mPdnProgressDialogStateFragment != null && mPdnProgressDialogStateFragment.canDismiss()) {
            mPdnProgressDialogStateFragment.dismiss();
            mPdnProgressDialogStateFragment = null;
        }

        if (mPdnChoiceDialogFragment != null && mPdnChoiceDialogFragment.canDismiss()) {
            mPdnChoiceDialogFragment.dismiss();
            mPdnChoiceDialogFragment = null;
        }

        // Detaches the activity so helper callbacks do not arrive while it is paused; onResume
        // attaches it again.
        if (mDocumentTaskHelper != null) {
            mDocumentTaskHelper.setAssociateDocumentListener(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mDocumentTaskHelper != null) {
            mDocumentTaskHelper.setAssociateDocumentListener(this);
        }

        XitiManager.getInstance().sendTag(
                XitiConfig.Level2.DOCUMENTS_DE_REFERENCE,
                "Ajouter_un_document::Selection_dans_le_porte_document");

        // A stored activity result is handled here, after the listener is reattached, instead of
        // inside onActivityResult.
        this.treatRequestCode();
    }

    @Override
    public void onBackPressed() {
        // If the fragment does not consume the back press, the main add screen is opened and this
        // one finishes; if the fragment is null, back does nothing.
        if (mTreeDocumentsFragment != null && !mTreeDocumentsFragment.onBackPressed()) {
            DocumentsAddMainActivity.start(this);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK result is stored for treatRequestCode; any other result clears the
        // pending code but leaves the earlier data in place.
        if (resultCode == Activity.RESULT_OK) {
            this.currentRequestCodeToTreat = requestCode;
            this.currentDataResultToTreat = data;
        } else {
            this.currentRequestCodeToTreat = -1;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The pending result and the documents it verifies are saved so that it is still handled if
        // the activity is recreated before onResume runs.
        outState.putInt(BUNDLE_CURRENT_REQUEST_CODE, this.currentRequestCodeToTreat);
        outState.putParcelable(BUNDLE_CURRENT_DATA_RESULT, this.currentDataResultToTreat);
        outState.putParcelableArrayList(BUNDLE_DOCUMENT_LIST, mDocumentList);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        this.currentRequestCodeToTreat = savedInstanceState.getInt(BUNDLE_CURRENT_REQUEST_CODE);
        this.currentDataResultToTreat = savedInstanceState.getParcelable(BUNDLE_CURRENT_DATA_RESULT);
        this.mDocumentList = savedInstanceState.getParcelableArrayList(BUNDLE_DOCUMENT_LIST);
    }

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_procedure_add_documents;
    }

    @Override
    protected void initData(boolean injectData, boolean registerEvent) {
        // Event registration is forced on regardless of the argument, so the search success and
        // failure handlers below receive events.
        super.initData(injectData, true);

        // The action mode is created here and handed to the fragment so its adapter can use it
        // once initialised; initUI later attaches the toolbar to it.
        mActionMode = new SelectedItemsActionMode<>(this, false);
        mActionMode.setActionModeListener(this);
        mTreeDocumentsFragment = TreeDocumentsFragment.newInstance(true, true);
        mTreeDocumentsFragment.setOnItemClickListener(mOnItemClickListener);
        mTreeDocumentsFragment.setOnItemLongClickListener(mOnItemLongClickListener);
        mTreeDocumentsFragment.setActionModeToSetAdapterAfterInit(mActionMode);
    }

    @Override
    protected void initUI(boolean bind,
                          boolean enableUpAction,
                          boolean loginIsNeeded,
                          @Nullable String actionBarTitle) {

        // bind and the up action are always enabled, and the title is replaced with the
        // select-documents string.
        super.initUI(true, true, loginIsNeeded, getString(R.string.document_select_action));

        if (mActionMode != null && mMainToolbar != null) {
            mActionMode.setCabToolbar(mMainToolbar);
        }

        // Places the tree fragment created in initData into the layout, then sets up the bound
        // search view.
        FragmentManagerUtils.replaceFragment(this, R.id.frame_layout, mTreeDocumentsFragment);

        initSearchView();
    }


    //-------------------------------------------------------------------
    // Event Bus
    //-------------------------------------------------------------------
    public void onEventMainThread(SearchDocumentsRequest.SuccessEvent event) {

        // Only the response to the latest request is applied; its list replaces both the local
        // list and the fragment's list.
        if (event.isSame(mSearchDocumentsRequestCode)) {
            documentsList = event.getDocuments().list;
            mTreeDocumentsFragment.setDocumentsList(documentsList);
        }
    }

    public void onEventMainThread(SearchDocumentsRequest.FailureEvent event) {

        if (event.isSame(mSearchDocumentsRequestCode)) {
            // A failed search is only logged; the tree fragment's list is not changed.
            PdnLog.w(LOG_TAG, "Failed to get results for search [" + event.getErrorLabel(this) + "]");
        }
    }

    //-------------------------------------------------------------------
    // Clicks
    //-------------------------------------------------------------------

    @OnClick(R.id.hintSearchText)
    public void onClickToMembershipHintText() {

        // Tapping the hint expands the search view.
        searchView.setIconified(false);
    }

    @OnClick(R.id.document_add_cancel)
    public void onClickToDocumentAddCancel() {
        DialogUtils.showCancelAddDocumentsDialog(this);
    }

    @OnClick(R.id.document_add_submit)
    public void onClickToDocumentAddSubmit() {

        // Null when there is no fragment or selection, in which case nothing is submitted; the
        // cast keeps the list as an ArrayList so it can be saved in the bundle.
        mDocumentList = (mTreeDocumentsFragment != null && mTreeDocumentsFragment.getSelection() != null) ?
                (ArrayList<Document>) mTreeDocumentsFragment.getSelection().getDocumentsSelected() : null;

        if (mDocumentList != null) {
            submitAddDocument();
        }
    }


    //-------------------------------------------------------------------
    // Search
    //-------------------------------------------------------------------

    @Override
    public boolean onQueryTextSubmit(String text) {
        return reloadData(text);
    }

    @Override
    public boolean onQueryTextChange(String text) {
        return reloadData(text);
    }

    /**
     * Search change
     *
     * @param text the text query
     * @return true if a new search request was launched
     */
    private boolean reloadData(String text) {
        boolean result = false;
        // Needs more than two characters and text that differs from the last query ignoring case.
        // For example, "ab" sends nothing, "abc" sends a request, and "ABC" right after "abc"
        // sends nothing. Cleared or empty text leaves searchTerm unchanged.
        if (!TextUtils.isEmpty(text) && text.length() > 2 && (searchTerm == null || !searchTerm.equalsIgnoreCase(text))) {
            result = true;
            searchTerm = text;
            // The previous request is cancelled and the local list cleared before the new search.
            // The fragment keeps showing its current list until a success event arrives.
            if (request != null) {
                PdnRequestManager.cancelRequest(request);
            }
            documentsList.clear();
            request = new SearchDocumentsRequest(SearchDocumentsRequest.SearchType.TEXT, text);
            mSearchDocumentsRequestCode = PdnRequestManager.executeRequest(request);
        }
        return result;
    }

    private void initSearchView() {

        // Uses the searchable configuration registered for this activity's component.
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(this);

        // Configure
        searchView.setQueryHint(getString(R.string.action_search));

        // Corresponds to closing the search bar
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Keeps the view expanded and shows the hint again, restores the folder-navigation
                // selection snapshot if it is not empty, and reloads the tree. searchTerm is reset
                // and the fragment returns to navigation mode. Returning false does not override
                // the SearchView's default close handling.
                searchView.setIconified(false);
                searchHint.setVisibility(View.VISIBLE);
                if (selectedDocumentsList != null && !selectedDocumentsList.isEmpty()) {
                    mTreeDocumentsFragment.getSelection().setDocumentsSelected(selectedDocumentsList);
                }
                mTreeDocumentsFragment.reloadData();
                searchTerm = null;
                mTreeDocumentsFragment.setMode(TreeDocumentsFragment.MODE.NAVIGATION);
                return false;
            }
        });

        // Corresponds to opening the search bar
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening search hides the hint and switches the fragment to search mode.
                searchHint.setVisibility(View.INVISIBLE);
                mTreeDocumentsFragment.setMode(TreeDocumentsFragment.MODE.SEARCH);
            }
        });
    }

    //-------------------------------------------------------------------
    // Listeners
    //-------------------------------------------------------------------
    private final AbstractAdapter.OnItemClickListener mOnItemClickListener = new AbstractAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {

            // If it is a folder, we navigate
            if (!mTreeDocumentsFragment.isFolder(position)) {
                handleSelection(view, position);
            }
            else {
                mTreeDocumentsFragment.onListItemSelected(position);
                selectedDocumentsList = mTreeDocumentsFragment.getSelection().getDocumentsSelected();
            }

        }
    };

    private final AbstractAdapter.OnItemLongClickListener mOnItemLongClickListener = new AbstractAdapter.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(View view, int position) {

            boolean result = false;

            // A long press on a folder returns false, so it is not consumed.
            if (!mTreeDocumentsFragment.isFolder(position)) {
                handleSelection(view, position);
                result = true;
            }

            return result;
        }
    };



    private void handleSelection(View view, int position) {

        // The item is toggled before the action mode, and the selected-count text is updated only
        // while the action mode is shown.
        mTreeDocumentsFragment.toggleSelection(position, view);
        mActionMode.toggle();
        if (mActionMode.isShown()) {
            mActionMode.updateSelectedText(mTreeDocumentsFragment.getSelectedCount());
        }
    }

    @Override
    public AbstractPdnActionMode getActionMode() {
        return mActionMode;
    }

    @Override
    public void onActionModeStateChanged(boolean hidden) {

        // Hiding the action mode clears the selection; showing it refreshes the list. The submit
        // button is enabled only while the action mode is shown.
        if (hidden) {
            mTreeDocumentsFragment.resetSelectionAndNotifiy();
        } else {
            mTreeDocumentsFragment.notifyDataSetChanged();
        }
        // Enable or disable button
        documentAddButton.setEnabled(!hidden);
    }

    @Override
    public boolean onActionModeActionClicked(int action) {
        // No action-mode action is handled here.
        return false;
    }

    // ------------------------------------------------------------------------
    // Process overrides
    // ------------------------------------------------------------------------

    private void finishAddDocument() {

        // Runs once the progress dialog is showing and uses the helper built by
        // initDocumentConfig.
        mDocumentTaskHelper.setAssociateDocumentListener(this);
        mDocumentTaskHelper.executeTasks();

    }

    private void documentIsAdded() {

        // One non-null document is verified directly. Any other list (several documents, an empty
        // list or a single null entry) opens ChooseIdentityDocumentActivity, whose result
        // treatRequestCode handles.
        if (mDocumentList != null) {
                if (mDocumentList.size() == 1 && mDocumentList.get(0) != null) {
                    verifyDocument(mDocumentList.get(0).id);
                } else {
                    ChooseIdentityDocumentActivity.startForResult(this, mDocumentList);
                }
        }
    }

    private void verifyDocument(String documentId) {

        // Requires mPdnNewDocumentData, which is set in initDocumentConfig() or taken from the
        // current process when the activity was recreated.
        if (mPdnNewDocumentData == null && PdnNewDocumentData.hasCurrentProcessIsRunning()) {
            mPdnNewDocumentData = PdnNewDocumentData.getCurrent();
        }
        if (mPdnNewDocumentData == null) {
            PdnLog.w(LOG_TAG, "No current document process to verify document [" + documentId + "]");
            return;
        }
        DocumentTaskConfig documentTaskConfig= mPdnNewDocumentData.getDocumentTaskConfig();
        // Marks the chosen document for verification and turns on the identity asset check. The
        // tasks are then run again on the existing helper, which is created here only if none
        // exists yet.
        documentTaskConfig.setDocumentIdToVerify(documentId);
        documentTaskConfig.setCheckDocumentIdentityAsset(true);
        if (mDocumentTaskHelper == null) {
            mDocumentTaskHelper = new DocumentTaskHelper(documentTaskConfig, mDocumentList, getApplicationContext(), this, false);
        }

        mDocumentTaskHelper.setAssociateDocumentListener(this);
        mDocumentTaskHelper.executeTasks();
    }

    private void actionIsDone() {

        // When a progress dialog exists, closing waits until it reports that loading is finished.
        if (mPdnProgressDialogStateFragment != null) {
            mPdnProgressDialogStateFragment.setLoadingFinished(new Runnable() {
                @Override
                public void run() {
                    close();
                }
            });
        } else {
            close();
        }
    }

    private void close() {
        finish();
        // Finishing the screen also cancels the current new-document process.
        PdnNewDocumentData.cancelCurrent();
    }

    private void treatRequestCode() {

        if (currentRequestCodeToTreat != -1) {

            // Only the identity chooser's code is handled and then cleared. Any other stored code
            // stays set and is ignored on each resume.
            switch (currentRequestCodeToTreat) {
                // Result of the identity document choice
                case ChooseIdentityDocumentActivity.REQUEST_CODE_ACTION:
                    if (this.currentDataResultToTreat != null) {
                        // Verification runs only when the result carries a document id; the
                        // pending code is cleared either way.
                        if (this.currentDataResultToTreat.hasExtra("BUNDLE_RESULT_DOCUMENT_ID")) {
                            String documentToVerifyId = currentDataResultToTreat.getStringExtra("BUNDLE_RESULT_DOCUMENT_ID");
                            verifyDocument(documentToVerifyId);
                        }
                    }
                    this.currentRequestCodeToTreat = -1;
                    break;

                default: break;
            }
        }
    }

    /**
     * launch last add document
     */
    private void submitAddDocument() {

        initDocumentConfig();

        // Message chosen by quantity, so one document and, say, three documents use their own
        // plural forms.
        String dialogMessage = getResources().getQuantityString(R.plurals.documents_added, mDocumentList.size());

        // The tasks start only from the dialog's showing callback, so they begin once the progress
        // dialog is visible.
        mPdnProgressDialogStateFragment = PdnProgressDialogStateFragment.show(this, dialogMessage,
                new OnDialogShowingListener() {
                    @Override
                    public void isShowing() {
                        finishAddDocument();
                    }
                });
    }

    private void initDocumentConfig() {
        // Without a running process, the previous mPdnNewDocumentData is kept; if it is null, no
        // helper is built.
        if (PdnNewDocumentData.hasCurrentProcessIsRunning()) {
            mPdnNewDocumentData = PdnNewDocumentData.getCurrent();
        }

        if (mPdnNewDocumentData != null) {
            DocumentTaskConfig documentTaskConfig = mPdnNewDocumentData.getDocumentTaskConfig();
            mDocumentTaskHelper = new DocumentTaskHelper(documentTaskConfig, mDocumentList, getApplicationContext(), this, false);
        }
    }

    @Override
    public void onAssociationFailed(String errorMessage) {

        // On failure the progress dialog is dismissed, and the screen closes when the error dialog
        // is clicked.
        if (mPdnProgressDialogStateFragment != null) {
            mPdnProgressDialogStateFragment.dismiss();
        }

        PdnErrorDialogFragment.show(this, errorMessage, new OnDialogClickListener() {
            @Override
            public void onClick(DialogFragment dialogFragment) {
                close();
            }
        });
    }

    @Override
    public void onAssociationIsFinished() {
        // Completion goes through actionIsDone so a visible progress dialog can finish before
        // closing.
        actionIsDone();
    }

    @Override
    public void onCheckIdentityValidated() {
        // A validated identity check moves on to verifying a document or choosing one.
        documentIsAdded();
    }
}
