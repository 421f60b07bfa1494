/*
 * Connects a HelpCardAdapter.SubCategoryHolder to its row view. bind looks up the
 * subCategoryTextView view by id in the source and assigns it to the holder's field. unbind sets
 * that field back to null. ButterKnife's findRequiredView fails with an exception if the id is
 * absent.
 */
package com.solvanor.pdn.ui.adapter.base.help;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.widget.PdnTextView;

/**
 * Its type parameter is limited to SubCategoryHolder or its subclasses, so bind and unbind can
 * reach the package-visible subCategoryTextView field directly.
 */
public class HelpCardAdapter$SubCategoryHolder$$ViewBinder<T extends com.solvanor.pdn.ui.adapter.base.help.HelpCardAdapter.SubCategoryHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.subCategoryTextView, "field 'subCategoryTextView'");
    target.subCategoryTextView = finder.castView(view, R.id.subCategoryTextView, "field 'subCategoryTextView'");
  }

  @Override public void unbind(T target) {
    target.subCategoryTextView = null;
  }
}
