/*
 * Connects a help child row holder to its layout: bind finds the required subCategoryTextView by
 * id and assigns it to the holder, and unbind clears that field.
 */
package com.solvanor.pdn.ui.adapter.expandable;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.widget.PdnTextView;

public class HelpAdapter$ChildHolder$$ViewBinder<T extends HelpAdapter.ChildHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.subCategoryTextView, "field 'subCategoryTextView'");
    target.subCategoryTextView = finder.castView(view, R.id.subCategoryTextView, "field 'subCategoryTextView'");
  }

  @Override public void unbind(T target) {
    target.subCategoryTextView = null;
  }
}
