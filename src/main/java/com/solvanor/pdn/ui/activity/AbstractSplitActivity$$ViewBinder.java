/*
 * Binds the three fragment containers an AbstractSplitActivity may hold, each of them optional. A
 * single-pane layout fills only mSimpleContainer and a two-pane layout fills mLeftContainer and
 * mRightContainer; the activity picks its mode from which of these stay null.
 */
package com.solvanor.pdn.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;

public class AbstractSplitActivity$$ViewBinder<T extends AbstractSplitActivity> extends AbstractActivity$$ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		super.bind(finder, target, source);
		View view;
		view = finder.findOptionalView(source, R.id.simpleContainer, null);
		target.mSimpleContainer = finder.castView(view, R.id.simpleContainer, "field 'mSimpleContainer'");
		view = finder.findOptionalView(source, R.id.leftContainer, null);
		target.mLeftContainer = finder.castView(view, R.id.leftContainer, "field 'mLeftContainer'");
		view = finder.findOptionalView(source, R.id.rightContainer, null);
		target.mRightContainer = finder.castView(view, R.id.rightContainer, "field 'mRightContainer'");
	}

	/**
	 * Parent fields are cleared too, matching the chained bind.
	 */
	@Override public void unbind(T target) {
		super.unbind(target);
		target.mSimpleContainer = null;
		target.mLeftContainer = null;
		target.mRightContainer = null;
	}
}
