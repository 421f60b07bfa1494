/*
 * Binds the recycler view of ChooseIdentityDocumentActivity after the base binder has bound its
 * own views. Unbind clears the field again, so the activity keeps no reference to the view after
 * teardown.
 */
package com.solvanor.pdn.ui.activity.impl.document;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity$$ViewBinder;

public class ChooseIdentityDocumentActivity$$ViewBinder<T extends ChooseIdentityDocumentActivity> extends AbstractActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws an exception that names the field if the layout has no view with
    // this id.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.recyclerView = null;
  }
}
