/*
 * Host contract for split-view lists: whether a detail opens beside the list, list reloads, and
 * selecting or unselecting a detail.
 */
package com.solvanor.pdn.ui.listener.interfaces;

import com.solvanor.pdn.ui.fragment.AbstractSplitViewDetailFragment;

public interface ILoadableDetailItemFragment {

    boolean isOpenableInSplitView();
    void onReloadSplitViewList();
    void onItemSelected(AbstractSplitViewDetailFragment detailFragment);
    void onItemUnSelected();
}
