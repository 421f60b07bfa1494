/*
 * Copies the optional toolbar and swipe-refresh views from the inflated layout into an
 * AbstractActivity's fields when initUI binds, and clears them again from onDestroy; a layout
 * lacking either view leaves that field null rather than failing.
 */
package com.solvanor.pdn.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.view.CabToolbar;
import com.solvanor.pdn.ui.widget.PdnSwipeRefreshLayout;

public class AbstractActivity$$ViewBinder<T extends AbstractActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Passing a null description makes the lookup optional, so a missing id yields null
		// instead of an error.
		view = finder.findOptionalView(source, R.id.mainToolbar, null);
		target.mMainToolbar = finder.castView(view, R.id.mainToolbar, "field 'mMainToolbar'");
		view = finder.findOptionalView(source, R.id.swipeRefreshLayout, null);
		target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
	}

	@Override public void unbind(T target) {
		target.mMainToolbar = null;
		target.mSwipeRefreshLayout = null;
	}
}
