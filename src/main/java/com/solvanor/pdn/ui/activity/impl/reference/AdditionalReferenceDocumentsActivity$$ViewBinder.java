/*
 * Binds the recycler view after the base class binds its own views. findRequiredView fails if the
 * layout has no R.id.recyclerView. unbind lets the base class unbind, then nulls the field.
 */
package com.solvanor.pdn.ui.activity.impl.reference;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity$$ViewBinder;

public class AdditionalReferenceDocumentsActivity$$ViewBinder<T extends AdditionalReferenceDocumentsActivity> extends AbstractActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.recyclerView = null;
  }
}
