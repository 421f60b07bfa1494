package com.solvanor.pdn.ui.fragment;

import android.support.annotation.CallSuper;

public abstract class AbstractSimpleSelectableItemFragment<DetailFragment, DataItem>
        extends AbstractSelectableItemFragment<DetailFragment, DataItem> {

    @CallSuper
    protected boolean canShowSplitViewDetail(final int position) {
        return mSelectableItemListener != null && mSelectableItemListener.isOpenableInSplitView();
    }

    /**
     * Fire when item is selected and split view is not opened.
     *
     * @param position of item
     */
    protected abstract void onItemSimpleSelected(int position);

    /**
     * Fire when item is selected and has a detail.
     *
     * @param position of item
     */
    protected abstract void onItemSplitViewSelected(int position);

}
