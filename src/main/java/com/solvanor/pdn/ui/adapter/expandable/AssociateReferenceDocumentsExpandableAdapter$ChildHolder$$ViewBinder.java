/*
 * Connects a reference document child row holder to its layout. bind finds the required
 * refDocNature view and stores it in the holder's refDocNatureTextView field, then does the same
 * for arrowImageView. unbind sets both fields back to null so the holder no longer holds the row's
 * views.
 */
package com.solvanor.pdn.ui.adapter.expandable;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.widget.PdnTextView;

public class AssociateReferenceDocumentsExpandableAdapter$ChildHolder$$ViewBinder<T extends AssociateReferenceDocumentsExpandableAdapter.ChildHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refDocNature, "field 'refDocNatureTextView'");
    target.refDocNatureTextView = finder.castView(view, R.id.refDocNature, "field 'refDocNatureTextView'");
    view = finder.findRequiredView(source, R.id.arrowImageView, "field 'arrowImageView'");
    target.arrowImageView = finder.castView(view, R.id.arrowImageView, "field 'arrowImageView'");
  }

  @Override public void unbind(T target) {
    target.refDocNatureTextView = null;
    target.arrowImageView = null;
  }
}
