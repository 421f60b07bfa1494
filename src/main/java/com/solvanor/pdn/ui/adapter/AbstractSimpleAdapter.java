/*
 * Holds the item list for a RecyclerView and binds each item to its view holder, adding selection
 * state when both the adapter and the holder implement the selection interfaces.
 * updateDataAndNotify replaces the list contents and then rebinds everything. Binding reads items
 * through getItem, so a position outside the list binds null instead of throwing.
 */
package com.solvanor.pdn.ui.adapter;

import android.content.Context;

import com.solvanor.pdn.ui.holders.AbstractViewHolder;
import com.solvanor.pdn.ui.holders.IViewHolderSelections;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract class for adapters creation
 * @param <DataItem> item type
 * @param <ViewHolder> viewholder type
 */
public abstract class AbstractSimpleAdapter<DataItem, ViewHolder extends AbstractViewHolder>
        extends AbstractAdapter<DataItem, ViewHolder> {

    /**
     * Positive item
     */
    protected List<DataItem> mDataItems = new ArrayList<>();

    /**
     * Constructor
     * @param context
     */
    public AbstractSimpleAdapter(Context context) {
        super(context);
    }

    public AbstractSimpleAdapter(Context context, boolean isSplitViewDetail) {
        super(context,isSplitViewDetail);
    }

    @Override
    public int getItemCount() {
        return mDataItems != null ? mDataItems.size() : 0;
    }

    @Override
    public DataItem getItem(int position) {
        // Out-of-range positions return null rather than throwing; for example, position 3 in a
        // three-item list gives null.
        return mDataItems != null && position >= 0 && position < mDataItems.size() ? mDataItems.get(position) : null;
    }

    @Override
    public void onBindViewHolder(AbstractViewHolder holder, int position) {
        // dataItem can be null for a position outside the list, so holder.bind must accept null.
        DataItem dataItem = getItem(position);

        // holder binding
        holder.bind(dataItem);

        // +selection
        if (this instanceof IBaseAdapterSelections && holder instanceof IViewHolderSelections) {
            IBaseAdapterSelections baseAdapterSelections = (IBaseAdapterSelections) this;
            IViewHolderSelections viewHolderSelections = (IViewHolderSelections) holder;

            // Update view holder selection status
            boolean hasSelection = baseAdapterSelections.getSelectedCount() > 0;
            // hasSelection is true whenever any item is selected, so a row can show selection mode
            // while unselected; with two selected and this item not among them, the holder gets
            // (true, false).
            boolean isSelected = baseAdapterSelections.isSelected(dataItem);
            viewHolderSelections.bindSelection(hasSelection, isSelected, dataItem);
        }
    }

    /**
     * Update positive item list
     * @param items list
     */
    public void updateDataAndNotify(List<DataItem> items) {
        // Copies into the existing list rather than keeping the caller's list, so later changes to
        // the caller's list do not reach the adapter; a null argument makes addAll throw.
        mDataItems.clear();
        mDataItems.addAll(items);
        // A full data-set change rebinds every visible row, without item animations.
        notifyDataSetChanged();
    }

    public boolean isFirst(int position) {
        // Only position 0 is checked, so this is true even for an empty list.
        return mDataItems != null && position == 0;
    }

    public boolean isLast(int position) {
        // For an empty list size minus one is -1, so no valid position counts as last.
        return mDataItems != null && position == mDataItems.size() - 1;
    }
}
