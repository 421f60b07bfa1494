/*
 * Butter Knife binder for AddNameDocumentView: bind looks up the name field and favorite toggle in
 * the inflated layout and assigns them to the target, then routes clicks on the help view to
 * onClickToHelp, while unbind clears the two fields.
 */
package com.solvanor.pdn.ui.view.document;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class AddNameDocumentView$$ViewBinder<T extends com.solvanor.pdn.ui.view.document.AddNameDocumentView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the id is absent from the layout,
    // so every bound id must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.activity_document_name_autocomplete_textview, "field 'nameAutoCompleteTextView'");
    target.nameAutoCompleteTextView = finder.castView(view, R.id.activity_document_name_autocomplete_textview, "field 'nameAutoCompleteTextView'");
    view = finder.findRequiredView(source, R.id.view_document_association_header_document_favorite, "field 'favoriteDocument'");
    target.favoriteDocument = finder.castView(view, R.id.view_document_association_header_document_favorite, "field 'favoriteDocument'");
    view = finder.findRequiredView(source, R.id.activity_document_name_help, "method 'onClickToHelp'");
    // The debouncing listener drops rapid repeat clicks, so a double tap opens the help dialog
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToHelp();
      }
    });
  }

  /**
   * Only the two fields are cleared; the click listener stays on the help view.
   */
  @Override public void unbind(T target) {
    target.nameAutoCompleteTextView = null;
    target.favoriteDocument = null;
  }
}
