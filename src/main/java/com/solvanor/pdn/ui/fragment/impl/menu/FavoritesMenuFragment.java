/*
 * Shows the favorite documents in a list inside the side menu, newest first by creation date.
 * reloadData sends a favorite search and keeps its request code. The matching success or failure
 * event, delivered on the main thread, feeds updateData, which sorts the list, hands it to the
 * adapter and moves the empty view out of its loading state. A remove event from a row opens a
 * progress dialog and, once that dialog is showing, sends a request to clear the favorite flag.
 * The result of that request either updates the adapter or shows an error.
 */
package com.solvanor.pdn.ui.fragment.impl.menu;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.data.file.document.Documents;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.file.document.ChangeFavoriteStatusDocumentRequest;
import com.solvanor.pdn.network.request.impl.file.document.SearchDocumentsRequest;
import com.solvanor.pdn.ui.activity.impl.document.DocumentDetailActivity;
import com.solvanor.pdn.ui.adapter.AbstractAdapter;
import com.solvanor.pdn.ui.adapter.item_decorator.DividerItemDecoration;
import com.solvanor.pdn.ui.adapter.recyclerview.FavoritesMenuAdapter;
import com.solvanor.pdn.ui.dialog.impl.PdnErrorDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogShowingListener;
import com.solvanor.pdn.ui.fragment.AbstractFragment;
import com.solvanor.pdn.ui.holders.file.FavoritesDocumentViewHolder;
import com.solvanor.pdn.ui.listener.interfaces.ILoadedData;
import com.solvanor.pdn.ui.widget.EmptyView;
import com.solvanor.pdn.utils.DialogUtils;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FavoritesMenuFragment extends AbstractFragment implements ILoadedData<List<Document>>, AbstractAdapter.OnItemClickListener {

    @Bind(R.id.dashboard_favorites_recyclerview)
    RecyclerView recyclerView;
    @Bind(R.id.dashboard_favorites_emptyview)
    EmptyView emptyView;

    private FavoritesMenuAdapter mAdapter;
    /**
     * Code of the last request sent of each kind, -1 until one is sent; a handler that calls
     * isSame reacts only to the response carrying the stored code.
     */
    private int mSearchDocumentsRequestCode = -1;
    private int mChangeFavoriteStatusDocumentRequestCode = -1;

    public static FavoritesMenuFragment newInstance() {
        return new FavoritesMenuFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        XitiManager.getInstance().sendTag(XitiConfig.Level2.FAVORIS, "Ecran_favoris");
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissDialogIfExist();
    }

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.fragment_menu_favorites;
    }

    @Override
    protected void initData(boolean injectData, boolean registerEvent) {
        // Passes fixed flag values instead of the caller's arguments.
        super.initData(false, true);
        // initUI attaches this adapter to the list, so it has to exist before initUI runs.
        mAdapter = new FavoritesMenuAdapter(getApplicationContext());
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initUI(boolean bind, @Nullable String actionBarTitle) {
        // bind is forced to true so that recyclerView and emptyView are set before the lines below
        // use them.
        super.initUI(true, actionBarTitle);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), 1, R.color.ab_stacked_color));
    }

    public void onEventMainThread(SearchDocumentsRequest.SuccessEvent event) {
        // Only the response to this fragment's own last search is used; other searches post the
        // same event type.
        if (event.isSame(mSearchDocumentsRequestCode)) {
            Documents documents = event.getDocuments();
            // A missing result or list is shown as an empty list, so the empty state appears
            // instead of a crash.
            if (documents != null && documents.list != null)
                updateData(documents.list);
            else
                updateData(new ArrayList<Document>());
        }
    }

    public void onEventMainThread(SearchDocumentsRequest.FailureEvent event) {
        if (event.isSame(mSearchDocumentsRequestCode)) {
            // The dialog is kept in abstractDialogFragment so that onPause can dismiss it; the
            // list is then emptied to end the loading state.
            abstractDialogFragment = PdnErrorDialogFragment.show(mParentActivity, event.getErrorLabel(getActivity()));
            updateData(new ArrayList<Document>());
        }
    }

    public void onEventMainThread(ChangeFavoriteStatusDocumentRequest.SuccessEvent event) {
        // Not filtered by request code, so a favorite change from any request is applied when the
        // document is already listed or is now a favorite; the progress dialog is then closed.
        if (mAdapter.isInList(event.getDocument()) || event.getDocument().favorite) {
            mAdapter.updateAndNotify(event.getDocument());
            dismissDialogIfExist();
        }
    }

    public void onEventMainThread(ChangeFavoriteStatusDocumentRequest.FailureEvent event) {
        // The progress dialog is closed before the error dialog is shown, because both are held in
        // the same field.
        if (event.isSame(mChangeFavoriteStatusDocumentRequestCode)) {
            dismissDialogIfExist();
            abstractDialogFragment = PdnErrorDialogFragment.show(mParentActivity, event.getErrorLabel(getActivity()));
        }
    }

    public void onEventMainThread(FavoritesDocumentViewHolder.RemoveDocumentFromFavoriteEvent event) {
        removeDocumentFromFavorites(event.getDocument());
    }

    @Override
    public void reloadData(boolean showLoader) {
        if (showLoader)
            emptyView.toLoadingInProgress(recyclerView);
        // The returned code replaces the previous one, so a reply to an older search is ignored.
        mSearchDocumentsRequestCode = PdnRequestManager.executeRequest(new SearchDocumentsRequest(SearchDocumentsRequest.SearchType.FAVORITE, null));
    }

    @Override
    public void updateData(@NonNull List<Document> data) {
        // Sorts the caller's list in place, so the list that was passed in is reordered as well.
        sortFavorites(data);
        mAdapter.updateDataAndNotify(data);
        // An empty list switches to the empty state; otherwise the list is shown.
        emptyView.toLoadingIsFinished(data.isEmpty(), recyclerView);
    }

    @Override
    public void onItemClick(View itemView, int position) {
        Document document = mAdapter.getItem(position);
        // A position with no document gives null here and the tap is ignored.
        if (document != null)
            DocumentDetailActivity.start(getActivity(), document);
    }

    private void sortFavorites(List<Document> favoritesDocuments) {
        Collections.sort(favoritesDocuments, new Comparator<Document>() {
            @Override
            public int compare(Document o1, Document o2) {
                // Arguments are compared in reverse, so later dates come first: a document created
                // after another is placed above it.
                return o2.createdAt.compareTo(o1.createdAt);
            }
        });
    }

    private void removeDocumentFromFavorites(final Document document) {
        if (document != null) {
            // The request is sent only once the progress dialog is on screen; the dialog is stored
            // so that the success or failure handler can dismiss it.
            abstractDialogFragment = DialogUtils.showProgressDialog(mParentActivity, new OnDialogShowingListener() {
                @Override
                public void isShowing() {
                    mChangeFavoriteStatusDocumentRequestCode = PdnRequestManager.executeRequest(new ChangeFavoriteStatusDocumentRequest(document, false));
                }
            });
        }
    }
}
