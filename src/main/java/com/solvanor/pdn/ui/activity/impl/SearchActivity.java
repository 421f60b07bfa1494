/*
 * Runs a two-step search and shows documents and matching folders in one list. Each query of at
 * least three characters, after spaces are removed, starts a document search. When that search
 * succeeds or fails, the whole folder tree is fetched and filtered by name at every depth, and
 * then the adapter gets both lists. Each reply event is matched against the request code of the
 * latest request, so replies to an earlier term are dropped. currentRequest holds the request in
 * flight so that a new term can cancel it, and tapping a row opens either the folder's documents
 * or the document's details.
 */
package com.solvanor.pdn.ui.activity.impl;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.data.file.folder.Folder;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.AbstractRequest;
import com.solvanor.pdn.network.request.impl.file.document.SearchDocumentsRequest;
import com.solvanor.pdn.network.request.impl.file.folder.GetFoldersRequest;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.activity.impl.document.DocumentDetailActivity;
import com.solvanor.pdn.ui.activity.impl.document.DocumentsActivity;
import com.solvanor.pdn.ui.adapter.AbstractAdapter;
import com.solvanor.pdn.ui.adapter.item_decorator.DividerItemDecoration;
import com.solvanor.pdn.ui.adapter.recyclerview.FileAdapterNew;
import com.solvanor.pdn.ui.widget.EmptyView;
import com.solvanor.pdn.utils.PdnLog;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The onEventMainThread methods have no caller here and are named to receive the reply events of
 * the two requests this screen sends.
 */
public class SearchActivity extends AbstractActivity implements SearchView.OnQueryTextListener,
        AbstractAdapter.OnItemClickListener {
    /**
     * Constants
     */
    private static final String LOG_TAG = SearchActivity.class.getSimpleName();

    /**
     * Data
     */
    private AbstractRequest currentRequest;
    /**
     * Holds the last term sent, with spaces removed; it is null before the first valid query and
     * after clearData. It drives both the duplicate check in reloadData and the folder-name
     * filter.
     */
    private String searchTerm;
    /**
     * The list itself is final and refilled in place: filterFolders appends matches from every
     * depth, so the folder reply handler clears it before each fill.
     */
    private final List<Folder> folders = new ArrayList<Folder>();
    /**
     * Each document reply replaces this list rather than refilling it; after a failed search it
     * becomes empty, so folder matches can still be shown.
     */
    private List<Document> documents = new ArrayList<Document>();
    /**
     * Both codes are -1 while no request is awaited (before the first search, after a clear).
     * Callbacks compare each event against them, so responses for a superseded search are ignored.
     */
    private int getFoldersRequestCode = -1;
    private int getDocumentsRequestCode = -1;
    /**
     * Set by SearchActivity$$ViewBinder and set back to null by its unbind.
     */
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.emptyView)
    EmptyView mEmptyView;

    /**
     * Adapter
     */
    private FileAdapterNew mFileAdapter;

    /**
     * Static methods
     */
    public static void start(Activity activity) {
        // The intent carries no extras, so every search starts from an empty field.
        Intent intent = new Intent(activity, SearchActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, so returning to this screen from a result counts again.
        XitiManager.getInstance().sendTag(XitiConfig.Level2.RECHERCHE, "Moteur_de_recherche");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_search, menu);

        final MenuItem searchItem = menu.findItem(R.id.menu_action_search);
        // The action view is expanded as soon as the menu is built, so the search field is open
        // without a tap.
        MenuItemCompat.expandActionView(searchItem);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        // Reaches the SearchView's inner text field through the appcompat id so that the typed
        // text can be drawn in white.
        final TextView searchText = (TextView) searchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        searchText.setTextColor(Color.WHITE);

        // Assumes current activity is the searchable activity
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Typing and submitting both end in reloadData, through onQueryTextChange and
        // onQueryTextSubmit.
        searchView.setOnQueryTextListener(this);
        searchView.setIconified(false);
        // Both calls keep the field expanded instead of collapsing it to an icon.
        searchView.setIconifiedByDefault(false);


        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Abstract Activity methods
     */
    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData(boolean injectData, boolean registerEvent) {
        // The caller's flags are ignored: injectData is always false and registerEvent is always
        // true.
        super.initData(false, true);

        // The adapter is created here and attached to the RecyclerView in initUI.
        mFileAdapter = new FileAdapterNew(this);
        mFileAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initUI(boolean bind, boolean enableUpAction, boolean loginIsNeeded, @Nullable String actionBarTitle) {
        // The caller's arguments are replaced: views are bound, the up action is enabled, login is
        // required and no title is set.
        super.initUI(true, true, true, null);

        // Starts in the finished, empty state, so no spinner shows before the first query.
        mEmptyView.toLoadingIsFinished(true, mRecyclerView);
        mEmptyView.setProgressBarContentDescription(getString(R.string.accessibility_search_in_progress));

        // initializing Recycler view for list of files/folders
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        mRecyclerView.setAdapter(mFileAdapter);
    }

    /**
     * View methods
     */
    @Override
    public boolean onQueryTextSubmit(final String text) {
        // A false result, for a term that is too short or unchanged, leaves the submission to the
        // SearchView's own handling.
        return reloadData(text);
    }

    @Override
    public boolean onQueryTextChange(final String text) {
        return reloadData(text);
    }

    @Override
    public void onItemClick(View view, int position) {
        // isFolder is checked first; a position that is neither a folder nor a document does
        // nothing.
        if (mFileAdapter.isFolder(position)) {
            final Folder folder = (Folder) mFileAdapter.getItem(position);
            DocumentsActivity.start(this, folder.id);
        } else if (mFileAdapter.isDocument(position)) {
            final Document document = (Document) mFileAdapter.getItem(position);
            DocumentDetailActivity.start(this, document);
        }
    }


    /**
     * Network callbacks
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(SearchDocumentsRequest.SuccessEvent event) {
        // Only the reply to the latest document search passes; a reply to a superseded term
        // carries a different code.
        if (event.isSame(getDocumentsRequestCode)) {
            documents = event.getDocuments().list;

            // Folders are fetched only after documents arrive, so the adapter is updated once with
            // both. currentRequest now points at the folder request, so a new term cancels it
            // instead.
            currentRequest = new GetFoldersRequest(GetFoldersRequest.Type.FOLDER, null);
            getFoldersRequestCode = PdnRequestManager.executeRequest(currentRequest);

            // The tag reports the term and the document count only; folder matches are not
            // counted.
            XitiManager.Builder.makeTag(XitiConfig.Level2.RECHERCHE, "Resultat_de_recherche")
                    .setSearch(searchTerm, documents.size())
                    .send();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(SearchDocumentsRequest.FailureEvent event) {
        if (event.isSame(getDocumentsRequestCode)) {
            PdnLog.w(LOG_TAG, "Failed to get results for search [" + event.getErrorLabel(this) + "]");
            // A fresh empty list replaces the old results, so documents from the previous term are
            // not shown beside the new folders.
            documents = new ArrayList<Document>();
            // still load the folders so that matching folders can be shown
            currentRequest = new GetFoldersRequest(GetFoldersRequest.Type.FOLDER, null);
            getFoldersRequestCode = PdnRequestManager.executeRequest(currentRequest);
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(GetFoldersRequest.SuccessEvent event) {
        if (event.isSame(getFoldersRequestCode)) {
            // Needed because filterFolders only appends.
            folders.clear();
            filterFolders(event.getFolderList());
            // The returned flag decides whether the empty view covers the list.
            boolean isEmptyAfterFiltered = mFileAdapter.updateDataAndNotify(folders, documents);
            mEmptyView.toLoadingIsFinished(isEmptyAfterFiltered, mRecyclerView);
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(GetFoldersRequest.FailureEvent event) {
        if (event.isSame(getFoldersRequestCode)) {
            PdnLog.w(LOG_TAG, "Failed to get results for search [" + event.getErrorLabel(this) + "]");
            // Switches the empty view to its error state.
            mEmptyView.showError();
        }
    }

    /**
     * Private methods
     */
    private void filterFolders(List<Folder> folders) {
        // Case-insensitive substring test on the folder name; for example, the term "inv" keeps
        // "Invoices", because "invoices" contains "inv".
        final Predicate<Folder> filterFoldersPredicate = new Predicate<Folder>() {
            @Override
            public boolean apply(Folder folder) {
                return folder.name.toLowerCase().contains(searchTerm.toLowerCase());
            }
        };

        // Depth first: every subfolder list is filtered before its own level, so matching children
        // are added ahead of a matching parent.
        for (final Folder parentFolder : folders) {
            final List<Folder> subFolders = parentFolder.folders;
            filterFolders(subFolders);
        }
        // The parameter shadows the field: folders is the level being scanned, and this.folders
        // collects the matches. Collections2.filter returns a filtered view, which is copied into
        // a new list before it is added.
        this.folders.addAll(Lists.newArrayList(Collections2.filter(folders, filterFoldersPredicate)));
    }

    private void clearData() {
        // Cleared results forget their term, so typing it again searches again, and the replies
        // still on their way are no longer awaited.
        searchTerm = null;
        getDocumentsRequestCode = getFoldersRequestCode = -1;
        // Empties the adapter and shows the idle empty state, with no spinner.
        mFileAdapter.clearDataAndNotify();
        mEmptyView.toLoadingIsFinished(true, mRecyclerView);
    }

    /**
     * Returns true only when a new document search was sent. For example, "a b" becomes "ab",
     * which is too short, so the results are cleared and false is returned; "ABC" after "abc"
     * matches ignoring case, so nothing is sent and false is returned.
     */
    private boolean reloadData(String text) {
        boolean hasToReloadData = true;

        // remove white space from search
        text = text.replace(" ", "");

        if (!TextUtils.isEmpty(text) && text.length() > 2) {
            if (searchTerm == null || !searchTerm.equalsIgnoreCase(text)) {
                searchTerm = text;
                if (currentRequest != null) {
                    // The request cancelled may be either a pending document search or a folder
                    // fetch from the previous term.
                    PdnRequestManager.cancelRequest(currentRequest);
                }
                // The spinner stays until the folder reply, or a folder failure, ends the two-step
                // search.
                mEmptyView.toLoadingInProgress(mRecyclerView);
                currentRequest = new SearchDocumentsRequest(SearchDocumentsRequest.SearchType.TEXT, text);
                getDocumentsRequestCode = PdnRequestManager.executeRequest(currentRequest);
            } else {
                hasToReloadData = false;
            }
        } else {
            clearData();
            hasToReloadData = false;
        }
        return hasToReloadData;
    }

}
