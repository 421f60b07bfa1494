/*
 * Split item for reference documents: a reference documents list on the left, an empty-state view
 * on the right, and an asset detail fragment. A fresh item starts in the left mode with panes made
 * by the factories. createFromInstanceState instead rebuilds it from the mode and the fragment
 * references saved by onSaveSplitItem, then hands the selection listener back to the list.
 */
package com.solvanor.pdn.ui.split_item.impl;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.fragment.impl.EmptyViewFragment;
import com.solvanor.pdn.ui.fragment.impl.detail.AbstractAssetDetailFragment;
import com.solvanor.pdn.ui.fragment.impl.list.ReferenceDocumentsFragment;
import com.solvanor.pdn.ui.listener.interfaces.ILoadableDetailItemFragment;
import com.solvanor.pdn.ui.split_item.AbstractSelectableSplitItem;

public class ReferenceDocumentsSplitItem extends AbstractSelectableSplitItem<
        ReferenceDocumentsFragment,
        EmptyViewFragment,
        AbstractAssetDetailFragment> {

    public static ReferenceDocumentsSplitItem createFromInstanceState(ILoadableDetailItemFragment loadableDetailItemFragment,
                                                                      FragmentManager fragmentManager,
                                                                      Bundle savedInstanceState) {
        ReferenceDocumentsSplitItem splitItem = null;

        // Returns null when there is no saved bundle.
        if(savedInstanceState != null) {
            int simpleContainerMode = savedInstanceState.getInt(BUNDLE_SAVE_SIMPLE_CONTAINER_MODE);
            // The casts require that these keys hold fragments of these types; a different type
            // would throw ClassCastException.
            ReferenceDocumentsFragment leftFragment = (ReferenceDocumentsFragment)fragmentManager.getFragment(savedInstanceState, BUNDLE_SAVE_INSTANCE_LEFT_FRAGMENT);
            EmptyViewFragment rightFragment = (EmptyViewFragment)fragmentManager.getFragment(savedInstanceState, BUNDLE_SAVE_INSTANCE_RIGHT_FRAGMENT);
            AbstractAssetDetailFragment detailFragment = (AbstractAssetDetailFragment)fragmentManager.getFragment(savedInstanceState, BUNDLE_SAVE_INSTANCE_DETAIL_FRAGMENT);

            splitItem = new ReferenceDocumentsSplitItem(simpleContainerMode, leftFragment, rightFragment, detailFragment);
            // Only a restored list can receive the listener, which the bundle does not hold.
            if(leftFragment != null) {
                leftFragment.setSelectableItemListener(loadableDetailItemFragment);
            }
        }

        return splitItem;
    }

    /**
     * Runs the parent no-argument constructor, so both panes come from the factories below and no
     * detail is set.
     */
    public ReferenceDocumentsSplitItem() {}

    public ReferenceDocumentsSplitItem(int simpleContainerMode,
                              ReferenceDocumentsFragment leftFragment,
                              EmptyViewFragment rightFragment,
                              AbstractAssetDetailFragment detailFragment) {
        super(simpleContainerMode, leftFragment, rightFragment, detailFragment);
    }

    @Override
    protected ReferenceDocumentsFragment getNewInstanceLeftFragment() {
        return ReferenceDocumentsFragment.newInstance();
    }

    @Override
    protected EmptyViewFragment getNewInstanceRightFragment() {
        return EmptyViewFragment.newInstance(R.drawable.ic_empty_reference_documents_circle, R.string.tutorial_profile_content);
    }
}
