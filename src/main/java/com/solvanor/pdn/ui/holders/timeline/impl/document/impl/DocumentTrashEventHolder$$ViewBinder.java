/*
 * Attaches the three views that DocumentTrashEventHolder declares with @Bind to its fields, after
 * the parent binder handles the base holder's fields, and clears them again on unbind.
 */
package com.solvanor.pdn.ui.holders.timeline.impl.document.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventHolder$$ViewBinder;

public class DocumentTrashEventHolder$$ViewBinder<T extends DocumentTrashEventHolder> extends AbsTimelineEventHolder$$ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field description if the layout lacks the id, so this
    // holder's layout must contain documentIcon, title and documentName.
    view = finder.findRequiredView(source, R.id.documentIcon, "field 'documentIcon'");
    target.documentIcon = finder.castView(view, R.id.documentIcon, "field 'documentIcon'");
    view = finder.findRequiredView(source, R.id.title, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.title, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.documentName, "field 'documentName'");
    target.documentName = finder.castView(view, R.id.documentName, "field 'documentName'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Once these are null, the holder must not touch the views until bind runs again.
    target.documentIcon = null;
    target.titleTextView = null;
    target.documentName = null;
  }
}
