package com.solvanor.pdn.ui.action_mode;

import android.content.Context;
import android.os.Parcelable;
import android.support.annotation.CallSuper;
import android.support.annotation.MenuRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;

import com.afollestad.materialcab.MaterialCab;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.adapter.IBaseAdapterSelections;
import com.solvanor.pdn.ui.listener.interfaces.IPdnActionMode;
import com.solvanor.pdn.ui.view.CabToolbar;
import com.solvanor.pdn.utils.MenuUtils;

/**
 * Abstract class used with {@link CabToolbar#startContextualActions(AbstractActivity, MaterialCab.Callback, boolean)} method in order to generate an ActionMode
 *
 * @param <DataItem>  This class can manage adapter use
 * @param <Selection> The adapter selection must be parcelable
 */
public abstract class AbstractPdnActionMode<DataItem, Selection extends Parcelable> implements MaterialCab.Callback {

    /**
     * Default returned by getMenuResId() when a subclass supplies no menu of its own.
     */
    public static final int NO_MENU = -1;

    protected AbstractActivity mActivity;
    protected Context mContext;
    /**
     * Decides both whether menu icons get the dark tint and the split flag handed to
     * startContextualActions.
     */
    public boolean mIsSplitView;
    /**
     * Nom null if adapter has set via {@link AbstractPdnActionMode#setAdapterSelections(IBaseAdapterSelections)}
     */
    protected IBaseAdapterSelections<DataItem, Selection> mAdapterSelections;
    /**
     * Stays null until setCabToolbar(); show() refuses to run without it, while isShown() and
     * hide() treat null as not shown.
     */
    @Nullable
    private CabToolbar mCabToolbar;
    /**
     * Used to communicate when actionMode is displayed
     */
    private IPdnActionMode mActionModeListener;

    public AbstractPdnActionMode(AbstractActivity activity, boolean isSplitView) {
        this(activity, isSplitView, null);
    }

    public AbstractPdnActionMode(AbstractActivity activity, boolean isSplitView,
                                 @Nullable IBaseAdapterSelections<DataItem, Selection> adapterSelection) {
        // The application context serves resources and tinting; the activity itself is only passed
        // to startContextualActions.
        mContext = activity.getApplicationContext();
        mActivity = activity;
        mIsSplitView = isSplitView;
        mAdapterSelections = adapterSelection;
    }

    @Override
    public boolean onCabCreated(MaterialCab materialCab, Menu menu) {
        // Subclass setup, such as menu item lookups, runs before the listener hears that the
        // action mode is shown.
        onActionModeCreated(menu);
        if (mActionModeListener != null) {
            mActionModeListener.onActionModeStateChanged(false);
        }
        return true;
    }

    @Override
    public boolean onCabItemClicked(MenuItem menuItem) {
        // Every click hides the action mode, whether or not the listener consumed it; without a
        // listener the click is reported as not consumed.
        boolean consumed = false;
        if (mActionModeListener != null) {
            consumed = mActionModeListener.onActionModeActionClicked(menuItem.getItemId());
        }
        hide();
        return consumed;
    }

    @Override
    public boolean onCabFinished(MaterialCab materialCab) {
        if (mActionModeListener != null) {
            mActionModeListener.onActionModeStateChanged(true);
        }
        return true;
    }


    /**
     * @return the menu title
     */
    @Nullable
    public String getTitle() {
        return null;
    }

    /**
     * @return the menu resource containing menuItem used in the action mode
     */
    @MenuRes
    public int getMenuResId() {
        return NO_MENU;
    }

    /**
     * Called when actionMode is created in {@link #onCabCreated(MaterialCab, Menu)} method (can be used to tint menu icon for example)
     *
     * @param menu menu to customize
     */
    @CallSuper
    public void onActionModeCreated(Menu menu) {
        // Overrides must call super, or the split-view tint and the shown notification are lost.
        if (mIsSplitView) {
            MenuUtils.tintDarkMenu(mContext, menu);
        }

        if (mActionModeListener != null) {
            mActionModeListener.onActionModeStateChanged(false);
        }
    }

    /**
     * called before to show the actionMode, can be used to customize visibility/layout parameters of menuItems regarding actionMode parameters
     */
    public void onPrepareActionMode() {
    }

    /**
     * @param adapterSelections adapterSelection who has the actionMode if not, will be the mAdapterSelection instead
     */
    public void setAdapterSelections(IBaseAdapterSelections<DataItem, Selection> adapterSelections) {
        mAdapterSelections = adapterSelections;
    }

    public final void setCabToolbar(@NonNull CabToolbar cabToolbar) {
        mCabToolbar = cabToolbar;
    }

    public final void setActionModeListener(IPdnActionMode actionModeListener) {
        mActionModeListener = actionModeListener;
    }

    /**
     * @return true if actionMode is shown, false otherwise
     */
    public final boolean isShown() {
        // False when no toolbar has been set yet.
        return mCabToolbar != null && mCabToolbar.cabIsActive();
    }

    /**
     * show/hide actionMode depending on {@link #hasSelection()}
     */
    public final void toggle() {
        // With no adapter selections hasSelection() is false, so toggle only hides.
        if (hasSelection()) {
            show();
        } else {
            hide();
        }
    }

    /**
     * Hide the action mode if selection exist and return true if selection exist
     * This tools can be used in the activity handbackPressed method in order to remove actionMode on first and quit on second
     *
     * @return true if selection exist
     */
    public final boolean hiddeIfSelectionExist() {
        // The result depends on the selection alone, so it is true even when the action mode was
        // already hidden.
        boolean consumed = false;
        if (hasSelection()) {
            hide();
            consumed = true;
        }
        return consumed;
    }

    /**
     * hide the actionMode if it is active, can also be called from outside
     */
    public final void hide() {
        // Does nothing without a toolbar or an active cab; the listener hears about hiding only
        // when a cab was actually finished.
        if (mCabToolbar != null && mCabToolbar.cabIsActive()) {
            mCabToolbar.finishCab();
            if (mActionModeListener != null) {
                mActionModeListener.onActionModeStateChanged(true);
            }
        }
    }

    /**
     * @return true if one or more item are selected on adapter
     */
    public final boolean hasSelection() {
        // A null adapter and a zero count both mean no selection.
        return mAdapterSelections != null && mAdapterSelections.getSelectedCount() > 0;
    }

    /**
     * prepare and show the actionMode (called from {@link #toggle()})
     */
    private void show() {
        // setCabToolbar() must have been called before the first toggle with a selection.
        if (mCabToolbar == null) {
            throw new IllegalStateException("Toolbar is null, call initActionModeToolbar() before");
        }

        // Starting is skipped when already active, but onPrepareActionMode still runs on every
        // call, so menu visibility follows the current selection.
        if (!mCabToolbar.cabIsActive()) {
            mCabToolbar.startContextualActions(mActivity, this, mIsSplitView);
        }
        onPrepareActionMode();
    }
}
