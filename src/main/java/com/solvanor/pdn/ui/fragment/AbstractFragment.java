package com.solvanor.pdn.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.MenuRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.f2prateek.dart.Dart;
import com.solvanor.pdn.R;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.dialog.AbstractDialogFragment;
import com.solvanor.pdn.ui.listener.interfaces.ILoadedData;
import com.solvanor.pdn.ui.listener.interfaces.IPdnActionMode;
import com.solvanor.pdn.ui.listener.interfaces.IRestorableFragment;
import com.solvanor.pdn.ui.widget.PdnSwipeRefreshLayout;
import com.solvanor.pdn.utils.MenuUtils;

/**
 * Base fragment. Subclasses opt into argument injection, view binding and event registration
 * through initData and initUI, both called from onActivityCreated.
 */
public abstract class AbstractFragment extends Fragment implements Toolbar.OnMenuItemClickListener {

    public static final int NO_MENU = -1;

    protected Menu mMenu;

    /**
     * Cast of attached activity with {@link AbstractFragment#onAttach(Activity)}.
     */
    public AbstractActivity mParentActivity;

    public AbstractDialogFragment abstractDialogFragment;

    @Nullable
    @Bind(R.id.swipeRefreshLayout)
    protected PdnSwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * These flags are set by initData and initUI, and lifecycle callbacks read them afterwards.
     */
    private boolean mInjectData = false;
    private boolean mBind = false;
    private boolean mRegisterEvent = false;

    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The loader flag is false on pull-to-refresh; onResume passes true.
            reloadDataIfNeeded(false);
        }
    };

    /**
     * Final, so every subclass gets this cast. Attaching to an activity that is not an
     * AbstractActivity throws ClassCastException.
     */
    @Override
    @CallSuper
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        mParentActivity = (AbstractActivity) activity;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The options menu is enabled only when a subclass returns a menu resource.
        setHasOptionsMenu(getMenuResId() != NO_MENU);
        return inflater.inflate(getContentViewLayoutResId(), container, false);
    }

    @Override
    @CallSuper
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restore runs before initData and initUI, so restored state is available when the UI is
        // set up.
        if (savedInstanceState != null && this instanceof IRestorableFragment) {
            ((IRestorableFragment) this).onRestoreInstanceState(savedInstanceState);
        }

        // Order matters: data first, then the pre-binding hook, then binding. Subclasses override
        // these and call super with their own flags; here the flags still hold false.
        initData(mInjectData, mRegisterEvent);
        initUIBeforeBinding();
        initUI(mBind, null);
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();

        // Do not activate these options if login is launched
        if (mParentActivity != null && !mParentActivity.isLoginLaunched()) {
            if (mRegisterEvent)
                PdnEventManager.getInstance().registerIfNeeded(this);

            // Data is reloaded on every resume, which also clears any selection.
            reloadDataIfNeeded(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters on every pause, matching the registration in onResume.
        if (mRegisterEvent)
            PdnEventManager.getInstance().unregisterIfNeeded(this);

        // Reset action mode if any
        if (this instanceof IPdnActionMode) {
            ((IPdnActionMode) this).getActionMode().hide();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds only if binding happened in initUI.
        if (mBind) {
            ButterKnife.unbind(this);
        }
    }

    /**
     * Return if back pressed event is handled by fragment instead of {@link AbstractActivity}.
     *
     * @return TRUE if handled, otherwise FALSE
     */
    public boolean onBackPressed() {
        // Returns true only when a selection existed and was cleared.
        return resetSelectionIfNeeded();
    }

    /**
     * Equivalent of call to {@link #onPrepareOptionsMenu(android.view.Menu)} when toolbar already inflated.
     *
     * @param menu The menu resource
     */
    public void onPdnPrepareOptionsMenu(Menu menu) {

    }

    /**
     * Ignores the passed menu and uses mMenu, which may be the detail toolbar menu. Nothing
     * happens until onCreateOptionsMenu has set mMenu.
     */
    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        if (mMenu != null) {
            onPdnPrepareOptionsMenu(mMenu);
        }
    }

    @Override
    @CallSuper
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Use the detail toolbar menu if is AbstractSplitViewDetailFragment and it can be used
        AbstractSplitViewDetailFragment fragment = null;
        // Split-view detail fragments inflate into their own toolbar when it can be used;
        // otherwise the activity menu is used.
        if (this instanceof AbstractSplitViewDetailFragment) {
            fragment = (AbstractSplitViewDetailFragment) this;
            mMenu = fragment.canBeUseDetailToolbar() ? fragment.mDetailToolbar.getToolbarMenu() : menu;
        } else {
            mMenu = menu;
        }

        if (getMenuResId() != NO_MENU) {
            inflater.inflate(getMenuResId(), mMenu);
        }

        // Tinting is applied only to the detail toolbar menu.
        if (fragment != null && fragment.canBeUseDetailToolbar()) {
            MenuUtils.tintDarkMenu(getApplicationContext(), mMenu);
        }
    }

    @Override
    @CallSuper
    public boolean onMenuItemClick(MenuItem item) {
        // Sends toolbar item clicks through the normal options-item path.
        return onOptionsItemSelected(item);
    }

    /**
     * @return menu resource id, otherwise {@link #NO_MENU}.
     */
    @MenuRes
    public int getMenuResId() {
        return NO_MENU;
    }

    /**
     * @return the resource layout id of content view
     */
    @LayoutRes
    protected abstract int getContentViewLayoutResId();

    /**
     * @return application context.
     */
    public final Context getApplicationContext() {
        // Needs an attached activity; before onAttach mParentActivity is null and this call
        // throws.
        return mParentActivity.getApplicationContext();
    }

    /**
     * Dismiss dialog if exists.
     */
    public void dismissDialogIfExist() {
        // The field is cleared after dismissing, so a second call does nothing.
        if (abstractDialogFragment != null) {
            abstractDialogFragment.dismiss();
            abstractDialogFragment = null;
        }
    }

    /**
     * Change the title applied in ActionBar.
     *
     * @param title to replace the default one
     */
    public void setTitleAndActionBarTitle(String title) {
        mParentActivity.setTitleAndActionBarTitle(title);
    }

    /**
     * Refresh option menu
     */
    public void invalidateOptionsMenu() {
        mParentActivity.supportInvalidateOptionsMenu();
    }

    /**
     * This method must be called with {@link #initData(boolean, boolean)} in child fragment.
     */
    protected final void initData() {

    }

    /**
     * This method must be called with {@link #initUI(boolean, String)}  in child fragment.
     */
    protected final void initUI() {

    }

    /**
     * This method is called by parent in {@link #onActivityCreated(android.os.Bundle)}.
     *
     * @param injectData if {@link com.f2prateek.dart.Dart} must inject the fragment arguments
     * @param registerEvent  if {@link com.solvanor.pdn.network.manager.PdnEventManager} must be used in {@link #onResume()}
     */
    @CallSuper
    protected void initData(boolean injectData, boolean registerEvent) {
        // Flags are stored before injecting because onResume and onPause read mRegisterEvent.
        this.mInjectData = injectData;
        this.mRegisterEvent = registerEvent;
        if (mInjectData) {
            Dart.inject(this, getArguments());
        }
    }

    /**
     * This method is called by parent after {@link #initData(boolean, boolean)} and before {@link #initUI(boolean, String)}.
     */
    protected void initUIBeforeBinding() {

    }

    /**
     * This method is called by parent in {@link #onActivityCreated(android.os.Bundle)}.
     *
     * @param bind            if {@link butterknife.ButterKnife} must be used
     * @param actionBarTitle title applied to {@link #setTitleAndActionBarTitle(String)}
     */
    @CallSuper
    protected void initUI(boolean bind, @Nullable String actionBarTitle) {
        this.mBind = bind;
        if (mBind) {
            // getView() is non-null here because onActivityCreated runs after onCreateView.
            ButterKnife.bind(this, getView());

            // The refresh listener is attached only when the layout has the optional view and the
            // fragment loads data.
            if (mSwipeRefreshLayout != null && this instanceof ILoadedData) {
                mSwipeRefreshLayout.setOnRefreshListener(mRefreshListener);
            }
        }

        // The title is applied even when it is null.
        setTitleAndActionBarTitle(actionBarTitle);
    }

    private void reloadDataIfNeeded(boolean showLoader) {
        if (this instanceof ILoadedData) {
            ((ILoadedData) this).reloadData(showLoader);
            // Any selection is cleared after each reload.
            resetSelectionIfNeeded();
        }
    }

    /**
     * @return true if selection was unselected
     */
    private boolean resetSelectionIfNeeded() {
        boolean reset = false;
        // Fragments without action mode never report a reset.
        if (this instanceof IPdnActionMode) {
            reset = ((IPdnActionMode) this).getActionMode().hiddeIfSelectionExist();
        }
        return reset;
    }

}
