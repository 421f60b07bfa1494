/*
 * Connects ProceduresAdapter.HeaderHolder to a header row. bind finds titleTextView by id in the
 * source and assigns it to the holder's field. unbind sets the field back to null.
 * findRequiredView throws an exception if the layout has no such view.
 */
package com.solvanor.pdn.ui.adapter.base.procedure;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.widget.PdnTextView;

/**
 * Bounded to HeaderHolder, so it can set the package-visible field of the holder directly.
 */
public class ProceduresAdapter$HeaderHolder$$ViewBinder<T extends com.solvanor.pdn.ui.adapter.base.procedure.ProceduresAdapter.HeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.titleTextView, "field 'titleTextView'");
  }

  @Override public void unbind(T target) {
    target.titleTextView = null;
  }
}
