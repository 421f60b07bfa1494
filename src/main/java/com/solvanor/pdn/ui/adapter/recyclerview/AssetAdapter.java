/*
 * Shows assets in a RecyclerView and records the user's picks in an AssetSelection. Loading data
 * through updateDataAndNotify also empties the selection, so picks from an earlier list do not
 * carry over. A tap is routed to toggleSelection, which flips the asset's state in the selection
 * and shows or hides the check image of the tapped row directly, without a rebind.
 * resetSelectionAndNotify clears every pick and redraws the whole list.
 */
package com.solvanor.pdn.ui.adapter.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.data.procedure.AssetSelection;
import com.solvanor.pdn.ui.adapter.AbstractSimpleAdapter;
import com.solvanor.pdn.ui.adapter.ISimpleAdapterSelections;
import com.solvanor.pdn.ui.holders.asset.impl.AssetDetailViewHolder;

import java.util.List;

/**
 * RecyclerView adapter displaying assets, with selection support
 */
public class AssetAdapter extends AbstractSimpleAdapter<Asset, AssetDetailViewHolder> implements
        ISimpleAdapterSelections<Asset, AssetSelection> {

    /**
     * Not final because setSelection can replace it with the caller's object.
     */
    private AssetSelection mSelection;

    public AssetAdapter(Context context, boolean isSplitViewDetail) {
        super(context, isSplitViewDetail);
        mSelection = new AssetSelection();
    }

    public AssetAdapter(Context context) {
        this(context, false);
    }

    @Override
    public void updateDataAndNotify(List<Asset> data) {
        super.updateDataAndNotify(data);
        // Cleared after the base class swaps the data, so the selection never refers to assets
        // from the previous list.
        mSelection.clear();
    }

    @Override
    public void toggleSelection(int position, View containerView) {
        selectView(position, containerView);
    }

    @Override
    public void resetSelectionAndNotify() {
        mSelection.clear();
        notifyDataSetChanged();
    }

    @Override
    public AssetSelection getSelection() {
        return mSelection;
    }

    @Override
    public int getSelectedCount() {
        // The count is the size of the asset list held by the selection.
        return mSelection.getAssetList().size();
    }

    @Override
    public void setSelection(AssetSelection assetSelection) {
        // No notifyDataSetChanged is issued, so rows already on screen keep their current check
        // images.
        this.mSelection = assetSelection;
    }

    @Override
    public boolean isSelected(Asset asset) {
        return mSelection.isSelected(asset);
    }

    @Override
    public AssetDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return AssetDetailViewHolder.newInstance(mInflater, parent, mIsSplitViewDetail, mListener, mLongListener);
    }

    private void selectView(int position, View containerView) {
        final Asset asset = this.getItem(position);
        // The state is read before select is called, so select receives the pre-tap state and the
        // check image is shown exactly when that old state was false: an unselected asset becomes
        // visibly checked.
        final boolean isSelected = mSelection.isSelected(asset);
        // The container view passed in must hold a view with id selectedImageView, or the next
        // call on it throws.
        final View selectedView = containerView.findViewById(R.id.selectedImageView);
        mSelection.select(asset, isSelected);
        selectedView.setVisibility(!isSelected ? View.VISIBLE : View.GONE);
    }

}
