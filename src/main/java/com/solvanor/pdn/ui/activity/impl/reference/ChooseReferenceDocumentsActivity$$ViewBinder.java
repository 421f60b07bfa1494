/*
 * Binds the activity's expandable list and empty view after the parent binder's bindings, and
 * clears both references on unbind. findRequiredView gets a field description that it uses when
 * reporting a missing view.
 */
package com.solvanor.pdn.ui.activity.impl.reference;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity$$ViewBinder;

public class ChooseReferenceDocumentsActivity$$ViewBinder<T extends ChooseReferenceDocumentsActivity> extends AbstractActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent's bindings run first, so the base activity's views are set before this subclass
    // adds its own.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.documentReferencesExpandableListView, "field 'documentReferencesExpandableListView'");
    target.documentReferencesExpandableListView = finder.castView(view, R.id.documentReferencesExpandableListView, "field 'documentReferencesExpandableListView'");
    view = finder.findRequiredView(source, R.id.empty, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty, "field 'emptyView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.documentReferencesExpandableListView = null;
    target.emptyView = null;
  }
}
