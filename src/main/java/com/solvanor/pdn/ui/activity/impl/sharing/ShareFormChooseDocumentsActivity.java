/*
 * Lets the user pick documents from a tree fragment, either by browsing folders or by text search,
 * then passes the selection to ShareFormNameActivity and closes once that form returns. initData
 * creates the action mode and fragment, and initUI relies on both when it places the fragment and
 * wires the search view. Clicks on non-folder items toggle selection and drive the action mode,
 * whose state enables or disables the submit button. Search text of three or more characters
 * starts a SearchDocumentsRequest; its result event, matched by request code, replaces the
 * fragment's list, and closing the search restores the saved selection and navigation mode.
 */
package com.solvanor.pdn.ui.activity.impl.sharing;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.AbstractFile;
import com.solvanor.pdn.data.file.FileSelection;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.AbstractRequest;
import com.solvanor.pdn.network.request.impl.file.document.SearchDocumentsRequest;
import com.solvanor.pdn.ui.action_mode.AbstractPdnActionMode;
import com.solvanor.pdn.ui.action_mode.impl.SelectedItemsActionMode;
import com.solvanor.pdn.ui.activity.AbstractTreeDocumentsActivity;
import com.solvanor.pdn.ui.adapter.AbstractAdapter;
import com.solvanor.pdn.ui.fragment.impl.TreeDocumentsFragment;
import com.solvanor.pdn.ui.listener.interfaces.IPdnActionMode;
import com.solvanor.pdn.ui.widget.PdnButton;
import com.solvanor.pdn.utils.FragmentManagerUtils;
import com.solvanor.pdn.utils.PdnLog;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

import java.util.ArrayList;
import java.util.List;

public class ShareFormChooseDocumentsActivity
        extends AbstractTreeDocumentsActivity
        implements SearchView.OnQueryTextListener, IPdnActionMode {


    /** === ATTRIBUTES === **/

    /** LOG TAG */
    private static final String LOG_TAG = ShareFormChooseDocumentsActivity.class.getSimpleName();

    /**
     * Snapshot of the fragment's selected documents, refreshed each time a folder is opened;
     * onClose writes it back into the selection when it is non-empty.
     */
    private List<Document> selectedDocumentsList = new ArrayList<>();

    /** Item selection mode */
    private SelectedItemsActionMode<AbstractFile, FileSelection> mActionMode;

    @Bind(R.id.hintSearchText)
    TextView mSearchHint;

    @Bind(R.id.sharing_add_submit)
    PdnButton mSharingAddSubmitButton;

    @Bind(R.id.searchView)
    SearchView searchView;

    /**
     * Last query sent, used to skip repeats case-insensitively; reset to null on close so the same
     * text can run again.
     */
    private String searchTerm;

    /**
     * Kept so a newer query can cancel this request while it may still be running.
     */
    private AbstractRequest request;

    /** Search documents request code */
    private int mSearchDocumentsRequestCode = -1;


    /**
     * Called when an item is clicked
     */
    private final AbstractAdapter.OnItemClickListener mOnItemClickListener = new AbstractAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {

            // A document toggles its selection; a folder is opened instead and the selection
            // snapshot is taken afterwards.
            if(!mTreeDocumentsFragment.isFolder(position)) {
                handleSelection(view, position);
            } else {
                mTreeDocumentsFragment.onListItemSelected(position);
                selectedDocumentsList = mTreeDocumentsFragment.getSelection().getDocumentsSelected();
            }

        }
    };

    /**
     * Called when an item is long clicked
     */
    private final AbstractAdapter.OnItemLongClickListener mOnItemLongClickListener = new AbstractAdapter
            .OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(View view, int position) {
            // A long press on a document is consumed; on a folder it returns false, leaving the
            // long press unconsumed.
            if(!mTreeDocumentsFragment.isFolder(position)) {
                handleSelection(view, position);
                return true;
            }
            return false;
        }
    };


    /** === METHODS ACTIVITY === **/

    public static void start(Activity from) {
        Intent intent = new Intent(from, ShareFormChooseDocumentsActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, so coming back from the name form tags the screen again.
        XitiManager.getInstance().sendTag(XitiConfig.Level2.PARTAGE, "Creer_un_nouveau_partage" +
                "::Selection_dossier_ou_document");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /* Share name form closed (validated or cancelled) -> close this screen too */
        if(requestCode == ShareFormNameActivity.REQUEST_CODE &&
                (resultCode == RESULT_OK || resultCode == RESULT_CANCELED)) {
            // Any other request code or result code leaves this screen open.
            finish();
        }
    }


    /** === METHODS FOR LAYOUT === **/

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_sharing_add_documents;
    }


    /** === INIT DATA PAGE === **/

    @Override
    protected void initData(boolean injectData, boolean registerEvent) {
        // No extras are injected for this screen, and event registration is forced on whatever the
        // caller passes, so search result events reach the handlers below.
        super.initData(false, true);

        // Created here because initUI later attaches the toolbar to it, and handleSelection and
        // onActionModeStateChanged use it.
        mActionMode = new SelectedItemsActionMode<>(this, false);
        mActionMode.setActionModeListener(this);

        mTreeDocumentsFragment = TreeDocumentsFragment.newInstance(true, true);
        mTreeDocumentsFragment.setOnItemClickListener(mOnItemClickListener);
        mTreeDocumentsFragment.setOnItemLongClickListener(mOnItemLongClickListener);
        mTreeDocumentsFragment.setActionModeToSetAdapterAfterInit(mActionMode);
    }


    /** === INIT UI PAGE === **/


    /**
     * <p>Initialisation of the UI: Bind views, load the documents tree fragment, init the search view.</p>
     *
     * @param bind                  True to bind view, False otherwise
     * @param loginIsNeeded         True if login is needed
     * @param enableUpAction        True to show UP arrow
     * @param actionBarCustomTitle  Custom title for ActionBar
     */
    @Override
    protected void initUI(boolean bind, boolean enableUpAction, boolean loginIsNeeded, @Nullable final String
            actionBarCustomTitle) {
        // The caller's bind, up and title arguments are replaced: views are always bound before
        // initSearchView uses searchView, and the title is fixed.
        super.initUI(true, true, loginIsNeeded, getString(R.string.document_select_action));

        /* INIT FRAGMENT TREE ! ... */
        FragmentManagerUtils.replaceFragment(this, R.id.activity_sharing_add_frame_layout, mTreeDocumentsFragment);

        /** Init search view */
        initSearchView();

        mActionMode.setCabToolbar(mMainToolbar);

    }


    /** === EVENTS === **/

    /** Received when success to search documents */
    @SuppressWarnings("unused")
    public void onEventMainThread(SearchDocumentsRequest.SuccessEvent event) {
        // Only the latest request's code is stored, so results from a superseded or foreign search
        // are dropped.
        if(event.isSame(mSearchDocumentsRequestCode)) {
            /* TRY TO SHOW SEARCH RESULTS ! ... */
            mTreeDocumentsFragment.setDocumentsList(event.getDocuments().list);
        }
    }

    /** Received when failed to search documents */
    @SuppressWarnings("unused")
    public void onEventMainThread(SearchDocumentsRequest.FailureEvent event) {
        // As with success, failures of older searches are ignored.
        if(event.isSame(mSearchDocumentsRequestCode)) {
            /* SILENT ERROR ... WITHOUT ANY NOTIFICATION -> just log problem ... */
            PdnLog.w(LOG_TAG, "Failed to get results for search [" + event.getErrorLabel(this) + "]");
        }
    }


    /** === CALLBACKS === **/

    @OnClick(R.id.sharing_add_submit)
    @SuppressWarnings("unused")
    public void onClickToSharingAddSubmitButton() {
        XitiManager.getInstance().sendClick(XitiConfig.Level2.PARTAGE, "Selectionner_les_documents::Valider");
        // The selection is read from the fragment at click time, not from the
        // selectedDocumentsList snapshot.
        ShareFormNameActivity.startForResult(this, mTreeDocumentsFragment.getSelection().getDocumentsSelected());

    }

    @OnClick(R.id.hintSearchText)
    @SuppressWarnings("unused")
    public void onClickToSearchHintText() {
        // Expands the search field when the hint text is tapped.
        searchView.setIconified(false);

    }


    /** === INTERFACES === **/

    /** IPdnActionMode **/

    @Override
    public AbstractPdnActionMode getActionMode() {
        return mActionMode;
    }

    @Override
    public void onActionModeStateChanged(boolean hidden) {
        /* if action mode is quit -> then force deselect items ! ... */
        if (hidden) {
            // REFRESH VIEW AFTER DESELECT ITEMS ...
            mTreeDocumentsFragment.resetSelectionAndNotifiy();
        } else {
            // When the action mode is shown, the list is redrawn so the selection state appears.
            mTreeDocumentsFragment.notifyDataSetChanged();
        }

        /* MANAGE SUBMIT BUTTON STATE ... */
        mSharingAddSubmitButton.setEnabled(mActionMode.hasSelection());
    }

    @Override
    public boolean onActionModeActionClicked(int actionClicked) {
        // No actions are handled here, so every click reports false.
        return false;
    }


    /** === HELPERS === **/

    /**
     * Handle the selection
     */
    private void handleSelection(View view, int position) {

        /* CHANGE ITEM STATE SELECT / UNSELECT ! ... */
        mTreeDocumentsFragment.toggleSelection(position, view);

        /* ENABLE / DISABLE MODE SELECTION WHEN ITEMS SELECTED ARE CHANGED ! ... */
        mActionMode.toggle();

        /* UPDATE SELECTION COUNTER FOR ACTION MODE ... */
        if (mActionMode.isShown()) {
            // The counter is only updated while the action mode is visible.
            mActionMode.updateSelectedText(mTreeDocumentsFragment.getSelectedCount());
        }
    }

    /**
     * Starts a search only for new, long enough text and returns whether it did. For example, "ab"
     * is ignored; "abc" sends a request; a following "ABC" is ignored as the same term; "abcd"
     * cancels the "abc" request and sends a new one.
     */
    private boolean reloadData(String newText) {
        boolean queryHasBeenConsumed = false;

        // The text must be non-empty, at least 3 characters long, and differ from the last term
        // ignoring case.
        if (!TextUtils.isEmpty(newText) && newText.length() > 2 && (searchTerm == null || !searchTerm.equalsIgnoreCase
                (newText))) {
            /* QUERY SUBMITTED IS GOOD AND IS DIFFERENT THAN LAST SEARCH -> TRY TO QUERY SEARCH REQUEST ! ... */
            searchTerm = newText;
            /* CANCEL LAST REQUEST (MAYBE STILL RUNNING) ! ... */
            if(request != null) {
                // Cancels the previous request so its late result cannot compete with the new one.
                PdnRequestManager.cancelRequest(request);
            }
            /* EXECUTE REQUEST WITH NEW QUERY ! ... */
            request = new SearchDocumentsRequest(SearchDocumentsRequest.SearchType.TEXT, newText);
            // Stores the code that the event handlers match against.
            mSearchDocumentsRequestCode = PdnRequestManager.executeRequest(request);
            /* CONSUME QUERY ! ... */
            queryHasBeenConsumed = true;
        }

        return queryHasBeenConsumed;
    }


    /** === LISTENERS === **/

    /**
     * Initialize search view
     */
    private void initSearchView() {

        /* GET SEARCH SERVICE ... */
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        // The searchable configuration is looked up for this activity's own component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint(getString(R.string.action_search));

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Keeps the field expanded and shows the hint again; returning false leaves
                // SearchView's default close handling in place.
                searchView.setIconified(false);
                mSearchHint.setVisibility(View.VISIBLE);

                if (selectedDocumentsList != null && !selectedDocumentsList.isEmpty()) {


                    // Puts back the selection captured when a folder was last opened, before the
                    // tree reloads.
                    mTreeDocumentsFragment.getSelection().setDocumentsSelected(selectedDocumentsList);
                }

                mTreeDocumentsFragment.reloadData();
                // Clearing the term lets the same query run again after reopening the search.
                searchTerm = null;
                mTreeDocumentsFragment.setMode(TreeDocumentsFragment.MODE.NAVIGATION);


                return false;
            }
        });

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the hint and switches the fragment to search mode; onClose reverses both.
                mSearchHint.setVisibility(View.INVISIBLE);
                mTreeDocumentsFragment.setMode(TreeDocumentsFragment.MODE.SEARCH);

            }
        });

    }


    /** === QUERY TEXT LISTENER === **/

    @Override
    public boolean onQueryTextSubmit(String newText) {
        // Returning false when no request was sent lets SearchView perform its default submit
        // action.
        return reloadData(newText);
    }



    @Override
    public boolean onQueryTextChange(String newText) {
        // Every keystroke goes through the same filter, so a request is sent at most once per
        // distinct term of 3 or more characters.
        return reloadData(newText);
    }
}
