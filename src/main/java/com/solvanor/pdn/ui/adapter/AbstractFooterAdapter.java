package com.solvanor.pdn.ui.adapter;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.view.ViewGroup;

import com.solvanor.pdn.ui.holders.AbstractViewHolder;

import java.util.List;

/**
 * Abstract class for adapters creation
 * Provide a footer item
 * @param <DataItem> item type
 * @param <ItemViewHolder> viewholder type
 */
public abstract class AbstractFooterAdapter<DataItem, FooterItem, ItemViewHolder extends AbstractViewHolder, FooterViewHolder extends AbstractViewHolder>
        extends AbstractSimpleAdapter<DataItem, AbstractViewHolder> {

    /**
     * getItemViewType returns these values and onCreateViewHolder compares against them. Any value
     * other than VIEW_TYPE_FOOTER is treated as an item.
     */
    protected static final int	VIEW_TYPE_ITEM		= 0;
    protected static final int	VIEW_TYPE_FOOTER	= 1;
    /**
     * footer item
     */
    protected FooterItem        mFooterItem;

    /**
     * Constructor
     */
    public AbstractFooterAdapter(Context context) {
        super(context);
    }

    /**
     * Method for view type
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? VIEW_TYPE_FOOTER : VIEW_TYPE_ITEM;
    }

    @Override
    public final AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == VIEW_TYPE_FOOTER ? onCreateFooterViewHolder(parent, viewType) : onCreateItemViewHolder(parent, viewType);
    }

    public abstract ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract FooterViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType);

    @CallSuper
    public void onBindItemViewHolder(ItemViewHolder holder, int position) {
        // This binds getItem(position) and, where supported, the selection state through
        // AbstractSimpleAdapter.
        super.onBindViewHolder(holder, position);
    }

    @CallSuper
    public void onBindFooterViewHolder(FooterViewHolder holder, FooterItem footerItem) {
        // The footer item is null until updateDataAndNotify has passed one.
        holder.bind(footerItem);
    }

    /**
     * These casts are unchecked. They hold because the holder created for a footer view type is
     * only bound at a footer position.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final void onBindViewHolder(AbstractViewHolder holder, final int position) {

        if(isFooter(position)) {
            onBindFooterViewHolder((FooterViewHolder) holder, mFooterItem);
        } else {
            onBindItemViewHolder((ItemViewHolder) holder, position);
        }
    }

    /**
     * Check if we are on a footer item
     * Last item always
     * @param position
     * @return
     */
    public boolean isFooter(int position) {
        // The footer sits one past the last data item. With 3 items, positions 0 to 2 are items
        // and position 3 is the footer.
        return position == mDataItems.size();
    }

    /**
     * Get the footer items
     * @return footer item
     */
    public FooterItem getFooterItem() {
        return mFooterItem;
    }

    @Override
    public int getItemCount() {
        // The count is one more than the data size, so the footer row exists even with no data.
        return mDataItems != null ? mDataItems.size() + 1 : 1;
    }

    /**
     * Update positive item list
     * @param dataItems list
     */
    public void updateDataAndNotify(List<DataItem> dataItems, FooterItem footerItem) {
        super.updateDataAndNotify(dataItems);

        this.mFooterItem = footerItem;
    }
}
