// Small replacement for afollestad's MaterialCab (with the fork's setCabToolbarLayoutId/setCenterTitleView):
// a contextual action bar inflated from a layout whose root is a Toolbar, in place of the ViewStub
// (or of the bar inflated there before) with the given id inside the given parent view.
package com.afollestad.materialcab;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.MenuRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

public class MaterialCab implements Toolbar.OnMenuItemClickListener, View.OnClickListener {

    public interface Callback {
        boolean onCabCreated(MaterialCab cab, Menu menu);

        boolean onCabItemClicked(MenuItem item);

        boolean onCabFinished(MaterialCab cab);
    }

    private final AppCompatActivity mContext;
    private final int mAttacherId;
    private final View mParent;
    private Toolbar mToolbar;
    private Callback mCallback;
    private boolean mActive;
    private int mMenuRes;
    private int mBackgroundColorRes;
    private int mCloseDrawableRes;
    private int mLayoutRes;
    private CharSequence mTitle;
    private View mCenterTitleView;

    public MaterialCab(AppCompatActivity context, @IdRes int attacherId, View parent) {
        mContext = context;
        mAttacherId = attacherId;
        mParent = parent;
    }

    public MaterialCab setMenu(@MenuRes int menuRes) {
        mMenuRes = menuRes;
        return this;
    }

    public MaterialCab setBackgroundColorRes(@ColorRes int colorRes) {
        mBackgroundColorRes = colorRes;
        return this;
    }

    public MaterialCab setCloseDrawableRes(@DrawableRes int drawableRes) {
        mCloseDrawableRes = drawableRes;
        return this;
    }

    public MaterialCab setCabToolbarLayoutId(@LayoutRes int layoutRes) {
        mLayoutRes = layoutRes;
        return this;
    }

    public MaterialCab setTitle(CharSequence title) {
        mTitle = title;
        return this;
    }

    public MaterialCab setCenterTitleView(View view) {
        mCenterTitleView = view;
        return this;
    }

    public boolean isActive() {
        return mActive;
    }

    /**
     * A toolbar layout must be set with setCabToolbarLayoutId before this runs, since nothing
     * fills in a default layout here; the library instead falls back to its own bundled toolbar
     * layout.
     */
    public MaterialCab start(Callback callback) {
        mCallback = callback;
        View attacher = mParent.findViewById(mAttacherId);
        if (attacher instanceof ViewStub) {
            ViewStub stub = (ViewStub) attacher;
            stub.setLayoutResource(mLayoutRes);
            stub.setInflatedId(mAttacherId);
            mToolbar = (Toolbar) stub.inflate();
        } else {
            ViewGroup group = (ViewGroup) attacher.getParent();
            int index = group.indexOfChild(attacher);
            group.removeViewAt(index);
            mToolbar = (Toolbar) LayoutInflater.from(mContext).inflate(mLayoutRes, group, false);
            mToolbar.setId(mAttacherId);
            group.addView(mToolbar, index);
        }
        // A colour or close-icon id of 0 keeps whatever the inflated layout defines; the library
        // instead falls back to values from the theme.
        if (mBackgroundColorRes != 0) {
            mToolbar.setBackgroundColor(ContextCompat.getColor(mContext, mBackgroundColorRes));
        }
        if (mCloseDrawableRes != 0) {
            mToolbar.setNavigationIcon(mCloseDrawableRes);
        }
        mToolbar.setNavigationOnClickListener(this);
        if (mCenterTitleView != null) {
            mToolbar.setTitle(null);
            mToolbar.addView(mCenterTitleView, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                    Toolbar.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        } else {
            mToolbar.setTitle(mTitle);
        }
        if (mMenuRes > 0) {
            mToolbar.inflateMenu(mMenuRes);
        }
        mToolbar.setOnMenuItemClickListener(this);
        mActive = mCallback == null || mCallback.onCabCreated(this, mToolbar.getMenu());
        mToolbar.setVisibility(mActive ? View.VISIBLE : View.GONE);
        return this;
    }

    public void finish() {
        boolean finished = !mActive || mCallback == null || mCallback.onCabFinished(this);
        if (finished && mToolbar != null) {
            mToolbar.setVisibility(View.GONE);
            mActive = false;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return mCallback != null && mCallback.onCabItemClicked(item);
    }

    @Override
    public void onClick(View view) {
        finish();
    }
}
