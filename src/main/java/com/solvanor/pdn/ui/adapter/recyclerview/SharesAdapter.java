/*
 * Lists ShareDataAndDocuments rows and keeps at most one selected share, stored as its ShareData.
 * A row counts as selected when equals matches its shareData, not by row position.
 */
package com.solvanor.pdn.ui.adapter.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.solvanor.pdn.data.share.ShareData;
import com.solvanor.pdn.data.share.ShareDataAndDocuments;
import com.solvanor.pdn.ui.adapter.AbstractSimpleAdapter;
import com.solvanor.pdn.ui.adapter.ISimpleAdapterSelections;
import com.solvanor.pdn.ui.holders.share.ShareViewHolder;

/**
 * RecyclerView adapter listing the shares, with a single selection (the share to delete).
 */
public class SharesAdapter extends AbstractSimpleAdapter<ShareDataAndDocuments, ShareViewHolder> implements
        ISimpleAdapterSelections<ShareDataAndDocuments, ShareData> {

    /**
     * Null means nothing is selected; getSelectedCount derives 0 or 1 from it.
     */
    private ShareData mSelection;

    public SharesAdapter(Context context) {
        super(context);
    }

    @Override
    public ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ShareViewHolder.newInstance(mInflater, parent, mListener, mLongListener);
    }

    @Override
    public void toggleSelection(int position, View containerView) {
        ShareDataAndDocuments shareDataAndDocuments = getItem(position);
        // Single selection: the selected share is unselected, any other share replaces it.
        mSelection = isSelected(shareDataAndDocuments) ? null : shareDataAndDocuments.shareData;
        // The whole list is rebound, because the previously selected row must lose its mark too
        // and its position is not tracked.
        notifyDataSetChanged();
    }

    @Override
    public void resetSelectionAndNotify() {
        mSelection = null;
        notifyDataSetChanged();
    }

    @Override
    public ShareData getSelection() {
        return mSelection;
    }

    @Override
    public void setSelection(ShareData selection) {
        // No notify here, so rows already bound keep their old look until they are rebound.
        mSelection = selection;
    }

    @Override
    public int getSelectedCount() {
        return mSelection != null ? 1 : 0;
    }

    @Override
    public boolean isSelected(ShareDataAndDocuments shareDataAndDocuments) {
        return mSelection != null && mSelection.equals(shareDataAndDocuments.shareData);
    }
}
