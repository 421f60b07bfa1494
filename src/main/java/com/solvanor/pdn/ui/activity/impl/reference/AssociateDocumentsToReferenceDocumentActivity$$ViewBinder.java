/*
 * Binds the expandable list and the empty view on top of the base class's bindings. Both ids are
 * required, so a layout missing either one makes binding fail. unbind runs the base unbinding
 * first, then nulls both fields so the activity no longer references those views.
 */
package com.solvanor.pdn.ui.activity.impl.reference;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity$$ViewBinder;

public class AssociateDocumentsToReferenceDocumentActivity$$ViewBinder<T extends AssociateDocumentsToReferenceDocumentActivity> extends AbstractActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.documentReferencesExpandableListView, "field 'mDocumentReferencesExpandableListView'");
    target.mDocumentReferencesExpandableListView = finder.castView(view, R.id.documentReferencesExpandableListView, "field 'mDocumentReferencesExpandableListView'");
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.empty, "field 'mEmptyView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mDocumentReferencesExpandableListView = null;
    target.mEmptyView = null;
  }
}
