package com.solvanor.pdn.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.CallSuper;
import android.support.annotation.MenuRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.BindDimen;

import com.f2prateek.dart.InjectExtra;
import com.solvanor.pdn.R;
import com.solvanor.pdn.image.PdnImageLoader;
import com.solvanor.pdn.ui.listener.interfaces.ILoadableDetailItemFragment;
import com.solvanor.pdn.ui.view.CabToolbar;
import com.solvanor.pdn.utils.BitmapUtils;
import com.nostra13.universalimageloader.core.assist.ImageSize;

/**
 * @brief Abstract fragment handled for split view detail
 * Base fragment to implements for get a generic code to check
 * that fragment can be use ActionToolbar, DetailToolbar
 * or a simple detail fragment
 * Fragment need a boolean "mIsSplitViewDetail" with correct value
 */
public abstract class AbstractSplitViewDetailFragment extends AbstractFragment
    implements Toolbar.OnMenuItemClickListener
{
    /**
     * Key for the split-view flag. The injector throws when this key is absent, so every caller
     * must pass the boolean, even when it is false.
     */
    protected static final String BUNDLE_IS_SPLITVIEW_DETAIL = "BUNDLE_IS_SPLITVIEW_DETAIL";

    @Bind(R.id.detailToolbar)
    CabToolbar mDetailToolbar;
    @BindDimen(R.dimen.item_medium_icon)
    int detailToolbarLogoSize;
    @BindDimen(R.dimen.toolbar_logo_right_padding)
    int detailToolbarRightPaddingLogo;
    //Variables for support CAB
    @Bind(R.id.actionToolbar)
    @Nullable CabToolbar mActionToolbar;
    //// Variables for support Split View
    @InjectExtra(BUNDLE_IS_SPLITVIEW_DETAIL)
    protected boolean mIsSplitViewDetail;
    /**
     * Stays null until setLoadableDetailListener is called. In split view, unselecting or
     * reloading the list with no listener throws IllegalStateException.
     */
    protected ILoadableDetailItemFragment mSelectableItemListener;

    /**
     * To override if fragment need to use the ActionToolbar
     * as a detail fragment in Split View
     *
     * @return menu resource ID, or NO_MENU if none
     */
    public
    @MenuRes int getActionDetailMenuResId()
    {
        // Returning NO_MENU means no action menu: initUI then neither inflates a menu into the
        // ActionToolbar nor registers this fragment as its click listener.
        return NO_MENU;
    }

    /**
     * Sets the listener notified when the item is unselected
     * or when the split view list must be reloaded
     */
    public void setLoadableDetailListener(ILoadableDetailItemFragment selectableItemListener)
    {
        this.mSelectableItemListener = selectableItemListener;
    }

    @Override
    public final void setTitleAndActionBarTitle(String title)
    {
        // A null or empty title is ignored and the current title stays. The detail toolbar takes
        // the title only in split view; otherwise the activity action bar does.
        if(!TextUtils.isEmpty(title))
        {
            if(canBeUseDetailToolbar())
            {
                mDetailToolbar.setTitle(title);
            }
            else if(mParentActivity != null)
            {
                mParentActivity.setTitleAndActionBarTitle(title);
            }
        }
    }

    public final void setDetailToolbarSubtitle(final String subtitle)
    {
        if(!TextUtils.isEmpty(subtitle) && canBeUseDetailToolbar())
        {
            mDetailToolbar.setSubtitle(subtitle);
        }
    }

    public final void setDetailIconToolbar(final String logoPath)
    {
        // The logo is loaded asynchronously, square at the medium icon size with padding on the
        // right only. The result goes through the Drawable overload, so it is dropped if the
        // detail toolbar cannot be used when loading ends.
        if(!TextUtils.isEmpty(logoPath))
        {
            final ImageSize logoSize = new ImageSize(detailToolbarLogoSize, detailToolbarLogoSize);
            final BitmapUtils.Padding padding = new BitmapUtils.Padding(0, 0, 0, detailToolbarRightPaddingLogo);
            PdnImageLoader.getDrawableAsync(logoPath, logoSize, padding,
                                            new PdnImageLoader.DrawableLoadingListener()
                                            {
                                                @Override
                                                public void onDrawableLoaded(Drawable result)
                                                {
                                                    setDetailIconToolbar(result);
                                                }
                                            });
        }
    }

    public final void setDetailIconToolbar(final Drawable logo)
    {
        if(logo != null && canBeUseDetailToolbar())
        {
            mDetailToolbar.setLogo(logo);
        }
    }

    @Override
    public final void invalidateOptionsMenu()
    {
        // With a detail toolbar the menu is prepared again here directly; otherwise the activity
        // rebuilds its own menu.
        if(canBeUseDetailToolbar())
        {
            onPrepareOptionsMenu(mMenu);
        }
        else if(mParentActivity != null)
        {
            mParentActivity.supportInvalidateOptionsMenu();
        }
    }

    public final CabToolbar getActionModeToolbar()
    {
        final CabToolbar actionToolbar;
        // Outside split view this returns the activity's main toolbar, so mParentActivity must be
        // attached.
        if(isDisplayInDetailSplitView())
        {
            if(mActionToolbar == null)
            {
                throw new IllegalStateException("Layout doesn't contain ActionToolbar view");
            }
            actionToolbar = mActionToolbar;
        }
        else
        {
            actionToolbar = mParentActivity.mMainToolbar;
        }
        return actionToolbar;
    }

    public final void setTitleActionDetailToolbar(final String title)
    {
        // Outside split view the title is ignored.
        if(isDisplayInDetailSplitView())
        {
            if(mActionToolbar == null)
            {
                throw new IllegalStateException("Layout doesn't contain ActionToolbar view");
            }
            else
            {
                mActionToolbar.setTitle(title);
            }
        }
    }

    /**
     * Unselects the item in split view, otherwise finishes the parent activity
     */
    public final void finishOrUnselect(boolean reloadSave)
    {
        // In split view the detail is cleared instead of closing the screen, because the list
        // shares the same activity.
        if(isDisplayInDetailSplitView())
        {
            unselect(reloadSave);
        }
        else
        {
            mParentActivity.finish();
        }
    }

    public final void startIntentOrUnSelect(final Intent intent)
    {
        // In split view the intent is not started: the item is unselected and the list is not
        // reloaded.
        if(isDisplayInDetailSplitView())
        {
            unselect(false);
        }
        else
        {
            mParentActivity.startActivity(intent);
        }
    }

    public final void reloadSplitViewListIfInDetailSplitView()
    {
        // Does nothing outside split view. Inside it, a missing listener is an error, not a silent
        // skip.
        if(isDisplayInDetailSplitView())
        {
            if(mSelectableItemListener == null)
            {
                throw new IllegalStateException("Need ILoadableDetailItemFragment, check " +
                                                        "onReloadSplitViewList methods in AbstractSplitActivity !");
            }
            else
            {
                mSelectableItemListener.onReloadSplitViewList();
            }
        }
    }

    @Override
    @CallSuper
    protected void initUI(boolean registerBus, @Nullable String title)
    {
        super.initUI(registerBus, title);
        // The toolbars are only set up when registerBus is true. A false call leaves their
        // visibility and listeners as the layout defines them.
        if(registerBus)
        {
            //get toolbar property for simple detail or detail in split view
            if(mDetailToolbar != null)
            {
                if(canBeUseDetailToolbar())
                {
                    this.mDetailToolbar.setVisibility(View.VISIBLE);
                    mDetailToolbar.setOnMenuItemClickListener(this);
                }
                else
                {
                    mDetailToolbar.setVisibility(View.GONE);
                }
            }
            //set ActionToolbar if fragment in detail split view
            if(mActionToolbar != null && getActionDetailMenuResId() != NO_MENU)
            {
                mActionToolbar.inflateDarkMenu(getActionDetailMenuResId());
                mActionToolbar.setOnMenuItemClickListener(this);
            }
        }
    }

    /**
     * Fragment can need, can not a ToolBar, DetailToolBar depend of layout
     */
    protected final boolean canBeUseDetailToolbar()
    {
        // Both conditions are needed: the detail toolbar is required by the binder, but it is only
        // shown in split view.
        return (isDisplayInDetailSplitView() && mDetailToolbar != null);
    }

    /**
     * @return true if the device is a tablet and the fragment is displayed as a split view detail
     */
    protected boolean isDisplayInDetailSplitView()
    {
        // This needs the tablet resource flag and the injected extra together. mParentActivity
        // must already be set, since it is read without a null check.
        return this.mParentActivity.getResources().getBoolean(R.bool.isTablet) && mIsSplitViewDetail;
    }

    //// Private Methods
    private void unselect(boolean reloadList)
    {
        if(mSelectableItemListener == null)
        {
            throw new IllegalStateException("Need ILoadableDetailItemFragment, check onItemSelected " +
                                                    "methods in AbstractSplitActivity !");
        }
        else
        {
            // The listener is told about the unselection before any reload. The reload then checks
            // split view again.
            mSelectableItemListener.onItemUnSelected();
            if(reloadList)
            {
                reloadSplitViewListIfInDetailSplitView();
            }
        }
    }
}
