/*
 * Binds the single EmptyView of an EmptyViewFragment after the AbstractFragment binder runs, and
 * clears it on unbind.
 */
package com.solvanor.pdn.ui.fragment.impl;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.fragment.AbstractFragment$$ViewBinder;
import com.solvanor.pdn.ui.widget.EmptyView;

/** Injector for com.solvanor.pdn.ui.fragment.impl.EmptyViewFragment */
public class EmptyViewFragment$$ViewBinder<T extends EmptyViewFragment> extends AbstractFragment$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;

        // The view is required, so R.layout.fragment_empty_view must contain R.id.emptyView or
        // bind fails.
        view = (View) finder.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
        target.mEmptyView = (EmptyView) finder.castView(view, R.id.emptyView, "field 'mEmptyView'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Cleared after the base unbind so no view reference outlives the layout.
        target.mEmptyView = null;
    }
}
