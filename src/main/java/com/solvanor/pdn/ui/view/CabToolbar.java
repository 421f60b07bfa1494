package com.solvanor.pdn.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.MenuRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialcab.MaterialCab;
import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.action_mode.AbstractPdnActionMode;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.utils.MenuUtils;

/**
 * ToolbarLayout created around classic toolbar,
 * and was use to manage contextual action bar.
 */
public class CabToolbar extends FrameLayout implements MaterialCab.Callback {

    /**
     * Optional: layouts without a centered title leave this null and titles go to the toolbar
     * instead.
     */
    @Nullable
    @Bind(R.id.toolbarCenterTitle)
    PdnTextView mToolbarCenterTitle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.cabViewStub)
    View mCabViewStub;
    private MaterialCab.Callback mActionModeCallback;
    private MaterialCab mContextualActionBar;

    /**
     * Constructor
     *
     * @param context Activity Context
     */
    public CabToolbar(Context context) {
        super(context);
    }

    /**
     * Constructor
     *
     * @param context Activity Context
     * @param attrs   View XML parameters
     */
    public CabToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor
     *
     * @param context      Activity Context
     * @param attrs        View XML parameters
     * @param defStyleAttr XML root layout style
     */
    public CabToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are bound after XML inflation, and again on re-attach after a detach.
        ButterKnife.bind(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mToolbar == null) {
            ButterKnife.bind(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Bound fields are null after detach; calls that touch mToolbar then fail until the view
        // is bound again.
        ButterKnife.unbind(this);
    }

    /**
     * Override context action mode currently shown
     */
    @Override
    public boolean onCabCreated(MaterialCab materialCab, Menu menu) {
        // The toolbar is hidden while the contextual bar shows in its place; returns false when no
        // callback is set.
        mToolbar.setVisibility(GONE);
        return (mActionModeCallback != null && mActionModeCallback.onCabCreated(materialCab, menu));
    }

    /**
     * Override context action mode currently shown
     */
    @Override
    public boolean onCabItemClicked(MenuItem menuItem) {
        return (mActionModeCallback != null && mActionModeCallback.onCabItemClicked(menuItem));
    }

    /**
     * Override context action mode currently shown
     */
    @Override
    public boolean onCabFinished(MaterialCab materialCab) {
        // The toolbar is shown again even without a callback, and this always reports true.
        mToolbar.setVisibility(VISIBLE);
        if (mActionModeCallback != null) mActionModeCallback.onCabFinished(materialCab);
        return true;
    }

    /**
     * Getter on Toolbar component
     */
    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * Getter on Menu component
     */
    public Menu getToolbarMenu() {
        return mToolbar.getMenu();
    }

    /**
     * Method to set Toolbar/ToolbarCenterTitle title if possible
     *
     * @param title Title in string
     */
    public void setTitle(String title) {
        if (mToolbarCenterTitle != null) {
            mToolbarCenterTitle.setText(title);
        } else {
            mToolbar.setTitle(title);
        }
    }

    /**
     * Method to set Toolbar subtitle
     *
     * @param subtitle subtitle in string
     */
    public void setSubtitle(String subtitle) {
        mToolbar.setSubtitle(subtitle);
    }

    /**
     * Method to set Toolbar logo
     *
     * @param logo logo in Drawable
     */
    public void setLogo(Drawable logo) {
        mToolbar.setLogo(logo);
    }

    /**
     * Method to bind listener on menu action
     *
     * @param onMenuItemClickListener listener
     */
    public void setOnMenuItemClickListener(Toolbar.OnMenuItemClickListener onMenuItemClickListener) {
        mToolbar.setOnMenuItemClickListener(onMenuItemClickListener);
    }

    /**
     * Method to inflate a menu with dark tint
     *
     * @param menuRes Menu resource
     */
    public void inflateDarkMenu(@MenuRes int menuRes) {
        mToolbar.inflateMenu(menuRes);
        MenuUtils.tintDarkMenu(getContext(),mToolbar.getMenu());
    }

    /**
     * Method to manage contextual action bar.
     *
     * @param activity           {@link AbstractActivity} used to init {@link MaterialCab} instance
     * @param actionModeCallback {@link AbstractPdnActionMode} callback on actionMode
     * @param colorMenu          true to use the detail (split view) CAB layout
     */
    public void startContextualActions(@NonNull AbstractActivity activity, @NonNull AbstractPdnActionMode actionModeCallback, boolean colorMenu) {
        mActionModeCallback = actionModeCallback;
        // Each call creates a new bar on the stub and replaces the previous reference; the
        // callback stored above receives the forwarded events.
        mContextualActionBar = new MaterialCab(activity, mCabViewStub.getId(), this);

        mContextualActionBar.setMenu(actionModeCallback.getMenuResId());
        // Background colour follows the callback's split-view flag, while the layout below follows
        // colorMenu; the two are chosen independently.
        mContextualActionBar.setBackgroundColorRes(actionModeCallback.mIsSplitView ? R.color.pdn_gray : R.color.pdn_blue);

        // No title is set when the callback returns null.
        if (actionModeCallback.getTitle() != null) {
            if (colorMenu) {
                // Inflated with this view as parent only for layout params and not attached, since
                // the bar is handed the view.
                PdnTextView toolbarTitle = (PdnTextView) LayoutInflater.from(getContext()).inflate(R.layout.include_action_detail_title_center, CabToolbar.this, false);
                toolbarTitle.setText(actionModeCallback.getTitle());
                mContextualActionBar.setCenterTitleView(toolbarTitle);
            } else {
                mContextualActionBar.setTitle(actionModeCallback.getTitle());
            }
        }

        if (colorMenu) {
            mContextualActionBar.setCloseDrawableRes(R.drawable.ic_close_gray_dark_24dp);
            mContextualActionBar.setCabToolbarLayoutId(R.layout.include_action_detail_toolbar);
        } else {
            mContextualActionBar.setCabToolbarLayoutId(R.layout.include_action_main_toolbar);
        }

        // Configuration must precede start; passing this view routes every bar event through it
        // first so the toolbar visibility is toggled.
        mContextualActionBar.start(this);
    }

    /**
     * Method to check is {@link MaterialCab} is active
     *
     * @return Boolean
     */
    public boolean cabIsActive() {
        // False before the first startContextualActions.
        return (mContextualActionBar != null && mContextualActionBar.isActive());
    }

    /**
     * Method used to close current {@link MaterialCab}
     */
    public void finishCab() {
        // No-op when no bar was ever started.
        if (mContextualActionBar != null) {
            mContextualActionBar.finish();
        }
    }
}
