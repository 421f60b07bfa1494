/*
 * Base for list fragments that pick an item and build a detail fragment for it from a DataItem.
 */
package com.solvanor.pdn.ui.fragment;

import com.solvanor.pdn.ui.listener.interfaces.ILoadableDetailItemFragment;

public abstract class AbstractSelectableItemFragment<DetailFragment, DataItem> extends AbstractFragment {

    /**
     * May be null; the subclasses treat null as meaning the split view detail is not available.
     */
    protected ILoadableDetailItemFragment mSelectableItemListener;

    /**
     * @return the new instance of DetailFragment for DataItem
     */
    protected abstract DetailFragment getNewDetailInstance(DataItem dataItem);

    public void setSelectableItemListener(ILoadableDetailItemFragment selectableItemListener) {
        this.mSelectableItemListener = selectableItemListener;
    }

}
