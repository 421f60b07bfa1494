package com.solvanor.pdn.ui.adapter.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.data.procedure.AssetSelection;
import com.solvanor.pdn.data.procedure.Procedure;
import com.solvanor.pdn.ui.adapter.AbstractFooterAdapter;
import com.solvanor.pdn.ui.adapter.ISimpleAdapterSelections;
import com.solvanor.pdn.ui.holders.asset.impl.ProcedureDetailAssetViewHolder;
import com.solvanor.pdn.ui.holders.footer.ProcedureDetailFooterHolder;

import java.util.ArrayList;

/**
 * RecyclerView adapter listing the assets of a procedure, followed by a footer row to add a new
 * document, with selection support on the assets.
 */
public class ProcedureDetailAdapter extends AbstractFooterAdapter<Asset, String, ProcedureDetailAssetViewHolder, ProcedureDetailFooterHolder>
        implements ISimpleAdapterSelections<Asset, AssetSelection> {

    private AssetSelection mSelection;

    public ProcedureDetailAdapter(Context context) {
        super(context);
        mSelection = new AssetSelection();
    }

    /**
     * A null procedure, or one without assets, leaves the footer row only. The selection is
     * cleared, since selected assets may no longer be in the list.
     */
    public void setData(@Nullable Procedure procedure) {
        updateDataAndNotify(procedure != null && procedure.assets != null ? procedure.assets : new ArrayList<Asset>(),
                getContext().getString(R.string.document_add_document));
        mSelection.clear();
    }

    /**
     * Only asset rows can be selected, never the footer.
     */
    public boolean isLongPressedAvailable(int position) {
        return !isFooter(position);
    }

    @Override
    public ProcedureDetailAssetViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return ProcedureDetailAssetViewHolder.newInstance(mInflater, parent, mListener, mLongListener);
    }

    @Override
    public ProcedureDetailFooterHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return ProcedureDetailFooterHolder.newInstance(mInflater, parent, mListener);
    }

    /**
     * Flips one asset's selection and updates its check mark in place, without rebinding the row.
     */
    @Override
    public void toggleSelection(int position, View containerView) {
        final Asset asset = getItem(position);
        final boolean isSelected = mSelection.isSelected(asset);
        mSelection.select(asset, isSelected);
        containerView.findViewById(R.id.selectedImageView).setVisibility(!isSelected ? View.VISIBLE : View.GONE);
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
    public void setSelection(AssetSelection assetSelection) {
        mSelection = assetSelection;
    }

    @Override
    public int getSelectedCount() {
        return mSelection.getAssetList().size();
    }

    @Override
    public boolean isSelected(Asset asset) {
        return mSelection.isSelected(asset);
    }
}
