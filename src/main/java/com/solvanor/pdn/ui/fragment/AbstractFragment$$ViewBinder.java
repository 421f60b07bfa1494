/*
 * Binds and clears the optional swipe refresh view of an AbstractFragment; ButterKnife.bind in
 * AbstractFragment.initUI leads to bind, and ButterKnife.unbind in onDestroy leads to unbind.
 */
package com.solvanor.pdn.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.widget.PdnSwipeRefreshLayout;

public class AbstractFragment$$ViewBinder<T extends AbstractFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // Optional lookup, so layouts without this id do not fail binding.
        view = (View) finder.findOptionalView(source, R.id.swipeRefreshLayout, null);
        target.mSwipeRefreshLayout = (PdnSwipeRefreshLayout) finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");

    }

    @Override
    public void unbind(T target) {
        target.mSwipeRefreshLayout = null;
    }
}
