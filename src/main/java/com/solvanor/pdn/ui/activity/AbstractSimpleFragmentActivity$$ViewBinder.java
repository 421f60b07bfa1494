/*
 * Extends the base binding with the empty view and the single fragment container. Both are
 * required, so binding fails if the layout lacks either, unlike the optional toolbar and refresh
 * layout bound by the parent.
 */
package com.solvanor.pdn.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.widget.EmptyView;

public class AbstractSimpleFragmentActivity$$ViewBinder<T extends AbstractSimpleFragmentActivity> extends AbstractActivity$$ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// The parent binding runs first, so the toolbar and refresh fields are set before the
		// subclass-specific views.
		super.bind(finder, target, source);
		View view;
		view = finder.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
		target.mEmptyView = finder.castView(view, R.id.emptyView, "field 'mEmptyView'");
		view = finder.findRequiredView(source, R.id.simpleContainer, "field 'mSimpleContainer'");
		target.mSimpleContainer = finder.castView(view, R.id.simpleContainer, "field 'mSimpleContainer'");
	}

	@Override public void unbind(T target) {
		super.unbind(target);
		target.mEmptyView = null;
		target.mSimpleContainer = null;
	}
}
