/*
 * Binds the fragment's expandable list and empty view from the inflated layout onto its fields,
 * after the parent binder has filled the inherited fields, and sets them back to null on unbind.
 * findRequiredView fails when an id is absent from the layout, so the layout must contain both
 * views.
 */
package com.solvanor.pdn.ui.fragment.impl.list;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.fragment.AbstractFragment$$ViewBinder;
import com.solvanor.pdn.ui.widget.EmptyView;

public class ReferenceDocumentsFragment$$ViewBinder<T extends ReferenceDocumentsFragment> extends AbstractFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first so the inherited fields are set before this class adds its own.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.documentReferencesExpandableListView, "field 'mDocumentReferencesExpandableListView'");
    target.mDocumentReferencesExpandableListView = finder.<ExpandableListView>castView(view, R.id.documentReferencesExpandableListView, "field 'mDocumentReferencesExpandableListView'");
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmptyView'");
    target.mEmptyView = finder.<EmptyView>castView(view, R.id.empty, "field 'mEmptyView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // After unbind both fields are null, so any fragment code that runs later must not touch these
    // views.
    target.mDocumentReferencesExpandableListView = null;
    target.mEmptyView = null;
  }
}
