/*
 * Shows a share's documents on tablets in a grid. initData creates the adapter and registers this
 * fragment as its click listener before initUI builds the grid and attaches the adapter, so that
 * order must hold. Each document list update refreshes the adapter and rewrites the toolbar title
 * with the document count, replacing the default folder title set in initUI. Tapping an item opens
 * its document's detail screen.
 */
package com.solvanor.pdn.ui.fragment.impl.detail;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.BindDimen;
import butterknife.BindInt;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.ui.activity.impl.document.DocumentDetailActivity;
import com.solvanor.pdn.ui.adapter.AbstractAdapter;
import com.solvanor.pdn.ui.adapter.item_decorator.SpaceItemDecoration;
import com.solvanor.pdn.ui.adapter.recyclerview.ShareDocumentsAdapter;

import java.util.List;

public class ShareDetailTabletFragment extends AbstractShareDetailFragment implements AbstractAdapter.OnItemClickListener {

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindDimen(R.dimen.grid_item_inset)
    int mItemInset;

    @BindInt(R.integer.grid_num_columns_standard)
    int mGridColumns;

    private ShareDocumentsAdapter mShareDocumentsAdapter;

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.fragment_share_detail_tablet;
    }

    @Override
    protected void initData(boolean firstOpening, boolean registerToBus) {
        super.initData(firstOpening, registerToBus);

        mShareDocumentsAdapter = new ShareDocumentsAdapter(getApplicationContext());
        mShareDocumentsAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initUI(boolean firstOpening, @Nullable String savedInstanceStateKey) {
        super.initUI(firstOpening, savedInstanceStateKey);
        // The header's own document count is hidden; the count goes into the toolbar title instead
        // once documents arrive.
        mShareDetailHeaderView.hideDocumentCount();
        setTitleActionDetailToolbar(getString(R.string.home_documents_default_folder_name));

        // The same column count is passed to the layout manager and to the spacing decoration, so
        // the two agree on the number of columns.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), mGridColumns));
        mRecyclerView.addItemDecoration(SpaceItemDecoration.newInstance(mItemInset, mItemInset, mGridColumns));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mShareDocumentsAdapter);
    }

    @Override
    protected void updateDocumentList(List<Document> shareDocuments) {
        mShareDocumentsAdapter.updateDataAndNotify(shareDocuments);
        // The count is formatted into a string resource; for example, 4 documents gives that
        // string with 4 as its argument.
        setTitleActionDetailToolbar(getString(R.string.documents_header_android, shareDocuments.size()));
    }

    @Override
    public void onItemClick(View view, int position) {
        Document document = mShareDocumentsAdapter.getItem(position);
        DocumentDetailActivity.start(getApplicationContext(), document);
    }
}
