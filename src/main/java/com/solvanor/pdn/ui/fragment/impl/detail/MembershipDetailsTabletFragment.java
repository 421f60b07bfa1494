/*
 * Shows a membership's documents on tablets as a grid, with a toolbar icon taken from the
 * membership's sender. initData creates the file adapter before initUI attaches it to the
 * RecyclerView, so the adapter must already exist when the UI is built. loadDocuments puts the
 * empty view into its loading state, and updateData refreshes the adapter with the received list
 * and ends that state. Clicks on grid items open the item only when it is a document.
 */
package com.solvanor.pdn.ui.fragment.impl.detail;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.BindDimen;
import butterknife.BindInt;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.ui.adapter.AbstractAdapter;
import com.solvanor.pdn.ui.adapter.item_decorator.SpaceItemDecoration;
import com.solvanor.pdn.ui.adapter.recyclerview.FileAdapterNew;

import java.util.List;

public class MembershipDetailsTabletFragment extends AbstractMembershipDetailFragment implements AbstractAdapter.OnItemClickListener {

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindDimen(R.dimen.grid_item_inset)
    int mItemInset;

    @BindInt(R.integer.grid_num_columns_standard)
    int mGridColumns;

    public FileAdapterNew mFileAdapter;

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.fragment_membership_detail_tablet;
    }

    @Override
    protected void initData(boolean firstOpening, boolean registerToBus) {
        super.initData(firstOpening, registerToBus);

        mFileAdapter = new FileAdapterNew(mParentActivity, true);
        mFileAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initUI(boolean firstOpening, @Nullable String savedInstanceStateKey) {
        super.initUI(firstOpening, savedInstanceStateKey);

        // No icon is set when the membership has no sender. A sender for which isRh() is true gets
        // a bundled drawable instead of its logo URL.
        if(mMembership.sender != null) {
            if(mMembership.sender.isRh()) {
                setDetailIconToolbar(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_rh_sender_big));
            } else {
                setDetailIconToolbar(mMembership.sender.logoUrl);
            }
        }

        mRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), mGridColumns));
        mRecyclerView.addItemDecoration(SpaceItemDecoration.newInstance(mItemInset, mItemInset, mGridColumns));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mFileAdapter);
    }

    @Override
    protected void loadDocuments() {
        mListEmptyView.toLoadingInProgress(mRecyclerView);
        super.loadDocuments();
    }

    @Override
    public void updateData(@NonNull List<Document> data) {
        mFileAdapter.updateDataAndNotify(null, data);

        // Passes whether the list is empty, so the empty view can pick its finished state.
        mListEmptyView.toLoadingIsFinished(data.isEmpty(), mRecyclerView);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions that hold non-document items are ignored, so the cast below only runs on
        // documents.
        if(mFileAdapter.isDocument(position)) {
            Document document = (Document) mFileAdapter.getItem(position);
            openDocument(document);
        }
    }
}
