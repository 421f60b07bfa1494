package com.solvanor.pdn.ui.fragment;

import android.support.annotation.CallSuper;

/**
 * Selectable-item fragment for grouped lists, where items are addressed by group and child
 * position.
 */
public abstract class AbstractGroupedSelectableItemFragment<DetailFragment, DataItem>
        extends AbstractSelectableItemFragment<DetailFragment, DataItem> {

    /**
     * @param groupPosition position of group
     * @param childPosition position of item
     * @return TRUE if {@link AbstractGroupedSelectableItemFragment#onItemSplitViewSelected(int, int)} can be called,
     * otherwise {@link AbstractGroupedSelectableItemFragment#onItemSimpleSelected(int, int)} should be used
     */
    @CallSuper
    protected boolean canShowSplitViewDetail(final int groupPosition, final int childPosition) {
        // The positions are not used; the result depends only on the listener. It returns false
        // when no listener is set.
        return mSelectableItemListener != null && mSelectableItemListener.isOpenableInSplitView();
    }

    /**
     * Fire when item is selected and split view is not opened.
     *
     * @param groupPosition position of group
     * @param childPosition position of item
     */
    protected abstract void onItemSimpleSelected(int groupPosition, int childPosition);

    /**
     * Fire when item is selected and has a detail.
     *
     * @param groupPosition position of group
     * @param childPosition position of item
     */
    protected abstract void onItemSplitViewSelected(int groupPosition, int childPosition);

}
