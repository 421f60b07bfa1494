/*
 * Shows a split item's fragments either in one container or in a left and right pair, picking the
 * mode from which containers the layout bound. loadSplitItem records the current item, which the
 * back, selection and reload callbacks all read. In two-pane mode a selectable item's list
 * fragment reports selections back here, and onItemSelected or onItemUnSelected then swap the
 * right pane. The containers are only set when the subclass passes bind as true to initUI, since
 * this class does not force it.
 */
package com.solvanor.pdn.ui.activity;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.fragment.AbstractSelectableItemFragment;
import com.solvanor.pdn.ui.fragment.AbstractSplitViewDetailFragment;
import com.solvanor.pdn.ui.listener.interfaces.ILoadableDetailItemFragment;
import com.solvanor.pdn.ui.listener.interfaces.ILoadedData;
import com.solvanor.pdn.ui.listener.interfaces.IRefreshableData;
import com.solvanor.pdn.ui.split_item.AbstractSelectableSplitItem;
import com.solvanor.pdn.ui.split_item.AbstractSplitItem;
import com.solvanor.pdn.utils.FragmentManagerUtils;

@SuppressWarnings("unused")
public abstract class AbstractSplitActivity<SplitItem extends AbstractSplitItem> extends AbstractActivity implements ILoadableDetailItemFragment {

    @Nullable
    @Bind(R.id.simpleContainer)
    FrameLayout mSimpleContainer;
    @Nullable
    @Bind(R.id.leftContainer)
    FrameLayout mLeftContainer;
    @Nullable
    @Bind(R.id.rightContainer)
    FrameLayout mRightContainer;

    protected SplitItem mCurrentSplitItem;

    @Override
    public void onBackPressed() {
        boolean canFinish = true;
        // The current item gets the first chance at a back press; the base activity handles it
        // only if the item does not consume it.
        if (mCurrentSplitItem != null && mCurrentSplitItem.onBackPressed()) {
            canFinish = false;
        }

        // Si un des SplitItem traite l'event alors l'activité n'est pas notifiée
        // On appel le super BackPressed
        if (canFinish) {
            super.onBackPressed();
        }
    }

    protected void loadSplitItem(@NonNull SplitItem splitItem) {
        mCurrentSplitItem = splitItem;

        // Container Simple alors écran normal, sinon split view
        if (mSimpleContainer != null) {
            // The simple container takes priority, so when it is present the left and right
            // containers are ignored even if they were bound.
            FragmentManagerUtils.replaceFragment(this, mSimpleContainer.getId(), mCurrentSplitItem.getSimpleFragment());

        } else if (mLeftContainer != null && mRightContainer != null) {
            // Left View
            FragmentManagerUtils.replaceFragment(this, mLeftContainer.getId(), mCurrentSplitItem.getLeftFragment());

            // Right View
            FragmentManagerUtils.replaceFragment(this, mRightContainer.getId(), mCurrentSplitItem.getRightFragment());

            if (mCurrentSplitItem instanceof AbstractSelectableSplitItem) {
                AbstractSelectableSplitItem splitItemNav = (AbstractSelectableSplitItem) mCurrentSplitItem;
                // The left fragment of a selectable item must be an
                // AbstractSelectableItemFragment, otherwise this cast throws ClassCastException.
                AbstractSelectableItemFragment fragment = (AbstractSelectableItemFragment) splitItemNav.getLeftFragment();
                fragment.setSelectableItemListener(this);
            }
        } else {
            // Reached when the layout bound neither the simple container nor both split
            // containers, including when binding was turned off.
            throw new IllegalStateException("This layout must contained SimpleContainer or LeftContainer and RightContainer views");
        }
    }

    @Override
    public boolean isOpenableInSplitView() {
        // Detail fragments can open in place only in two-pane layouts.
        return mRightContainer != null;
    }

    @Override
    public void onItemSelected(AbstractSplitViewDetailFragment fragmentToLoad) {
        if (mCurrentSplitItem instanceof AbstractSelectableSplitItem) {
            AbstractSelectableSplitItem splitNavItem = (AbstractSelectableSplitItem) mCurrentSplitItem;
            splitNavItem.onItemSelected(fragmentToLoad);

            // In single-pane mode the split item is still told of the selection, but no fragment
            // is swapped here.
            if (mRightContainer != null) {
                fragmentToLoad.setLoadableDetailListener(this);
                FragmentManagerUtils.replaceFragment(this, mRightContainer.getId(), fragmentToLoad);
            }
        } else {
            throw new IllegalStateException("onItemSelected called but splitItem is not a AbstractSelectableSplitItem");
        }
    }

    @Override
    public void onItemUnSelected() {
        if (mRightContainer != null) {
            // Restores the item's default right fragment. loadSplitItem must already have run,
            // since mCurrentSplitItem is read without a null check.
            FragmentManagerUtils.replaceFragment(this, mRightContainer.getId(), mCurrentSplitItem.getRightFragment());
        }
    }

    @Override
    public void onReloadSplitViewList() {
        if (mCurrentSplitItem != null) {
            // ILoadedData is checked before IRefreshableData, so a fragment implementing both is
            // reloaded through ILoadedData; with no current item the call does nothing.
            if (mCurrentSplitItem.getLeftFragment() instanceof ILoadedData) {
                ILoadedData leftLoadedDataListener = (ILoadedData) mCurrentSplitItem.getLeftFragment();
                leftLoadedDataListener.reloadData(true);
            } else if (mCurrentSplitItem.getLeftFragment() instanceof IRefreshableData) {
                IRefreshableData leftLoadedDataListener = (IRefreshableData) mCurrentSplitItem.getLeftFragment();
                leftLoadedDataListener.reloadData(true);
            } else {
                throw new IllegalArgumentException("LeftFragment not implements ILoadedData or IRefreshableData but" +
                        " onReloadSplitViewList is called");
            }
        }
    }
}
