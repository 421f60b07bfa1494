/*
 * Fills the four views of the help header card into a HeaderViewHolder, looking each one up by id
 * in the header view passed as source. The holder is a plain class with no parent binder, so there
 * is no super call. unbind clears the same four fields.
 */
package com.solvanor.pdn.ui.fragment.impl.list;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;

public class ReferenceDocumentsFragment$HeaderViewHolder$$ViewBinder<T extends ReferenceDocumentsFragment.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required: a header layout without one of these ids makes bind fail rather than
    // leaving a field null.
    view = finder.findRequiredView(source, R.id.helpCloseButton, "field 'closeButton'");
    target.closeButton = finder.<ImageButton>castView(view, R.id.helpCloseButton, "field 'closeButton'");
    view = finder.findRequiredView(source, R.id.helpImageView, "field 'helpImageView'");
    target.helpImageView = finder.<ImageView>castView(view, R.id.helpImageView, "field 'helpImageView'");
    view = finder.findRequiredView(source, R.id.helpTitle, "field 'helpTitle'");
    target.helpTitle = finder.<TextView>castView(view, R.id.helpTitle, "field 'helpTitle'");
    view = finder.findRequiredView(source, R.id.helpDescription, "field 'helpDescription'");
    target.helpDescription = finder.<TextView>castView(view, R.id.helpDescription, "field 'helpDescription'");
  }

  /**
   * Only the holder's references are cleared; the header view itself stays attached to the list.
   */
  @Override public void unbind(T target) {
    target.closeButton = null;
    target.helpImageView = null;
    target.helpTitle = null;
    target.helpDescription = null;
  }
}
