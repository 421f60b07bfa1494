/*
 * Split item for the documents screen: a documents list on the left, an empty-state view with a
 * documents illustration on the right, and a document detail fragment. A new instance is built for
 * one folder id. createFromInstanceState instead rebuilds an instance from fragment references
 * that a fragment manager stored in a bundle, and reattaches the selection listener to the list.
 */
package com.solvanor.pdn.ui.split_item.impl;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.fragment.impl.EmptyViewFragment;
import com.solvanor.pdn.ui.fragment.impl.detail.DocumentDetailFragment;
import com.solvanor.pdn.ui.fragment.impl.home.HomeDocumentsFragment;
import com.solvanor.pdn.ui.listener.interfaces.ILoadableDetailItemFragment;
import com.solvanor.pdn.ui.split_item.AbstractSelectableSplitItem;

public class DocumentsSplitItem extends AbstractSelectableSplitItem<
        HomeDocumentsFragment,
        EmptyViewFragment,
        DocumentDetailFragment> {

    /**
     * The folder id passed to the string constructor; the restore constructor leaves it unset.
     */
    private String mFolderIdToDisplay;

    public static DocumentsSplitItem createFromInstanceState(ILoadableDetailItemFragment loadableDetailItemFragment,
                                                             FragmentManager fragmentManager,
                                                             Bundle savedInstanceState) {
        DocumentsSplitItem documentsSplitItem = null;

        // A null bundle yields null, so the caller has to fall back to the folder constructor.
        if(savedInstanceState != null) {
            int simpleContainerMode = savedInstanceState.getInt(BUNDLE_SAVE_SIMPLE_CONTAINER_MODE);

            // A fragment that was not added at save time was never stored, so any of these three
            // may come back null.
            HomeDocumentsFragment leftFragment = (HomeDocumentsFragment)fragmentManager.getFragment(savedInstanceState, BUNDLE_SAVE_INSTANCE_LEFT_FRAGMENT);
            EmptyViewFragment rightFragment = (EmptyViewFragment)fragmentManager.getFragment(savedInstanceState, BUNDLE_SAVE_INSTANCE_RIGHT_FRAGMENT);
            DocumentDetailFragment detailFragment = (DocumentDetailFragment)fragmentManager.getFragment(savedInstanceState, BUNDLE_SAVE_INSTANCE_DETAIL_FRAGMENT);

            documentsSplitItem = new DocumentsSplitItem(simpleContainerMode, leftFragment, rightFragment, detailFragment);
            // The bundle holds only fragment references and the mode, not the listener, so the
            // restored list is given the listener again.
            if(leftFragment != null) {
                leftFragment.setSelectableItemListener(loadableDetailItemFragment);
            }
        }

        return documentsSplitItem;
    }

    /**
     * The base constructor asks for the fragments before this body could set the field, so the
     * list is made here with the folder id.
     */
    public DocumentsSplitItem(String folderIdToDisplay) {
        super(SimpleContainerMode.LEFT, HomeDocumentsFragment.newInstance(folderIdToDisplay),
                EmptyViewFragment.newInstance(R.drawable.ic_empty_documents_circle, R.string.tutorial_documents_content), null);
        mFolderIdToDisplay = folderIdToDisplay;
    }

    public DocumentsSplitItem(int simpleContainerMode,
                              HomeDocumentsFragment leftFragment,
                              EmptyViewFragment rightFragment,
                              DocumentDetailFragment detailFragment) {
        super(simpleContainerMode, leftFragment, rightFragment, detailFragment);
    }

    @Override
    protected HomeDocumentsFragment getNewInstanceLeftFragment() {
        // Builds the list for mFolderIdToDisplay as it is set at the moment of the call.
        return HomeDocumentsFragment.newInstance(mFolderIdToDisplay);
    }

    @Override
    protected EmptyViewFragment getNewInstanceRightFragment() {
        return EmptyViewFragment.newInstance(R.drawable.ic_empty_documents_circle, R.string.tutorial_documents_content);
    }
}
