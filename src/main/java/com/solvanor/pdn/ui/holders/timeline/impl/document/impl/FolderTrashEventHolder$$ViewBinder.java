/*
 * Looks up the title and folderName views for FolderTrashEventHolder after the parent binder runs,
 * casts them to the field types, and nulls both fields on unbind.
 */
package com.solvanor.pdn.ui.holders.timeline.impl.document.impl;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventHolder$$ViewBinder;

public class FolderTrashEventHolder$$ViewBinder<T extends FolderTrashEventHolder> extends AbsTimelineEventHolder$$ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each lookup is required, so a layout missing either id fails at bind time with the quoted
    // field name.
    view = finder.findRequiredView(source, R.id.title, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.title, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.folderName, "field 'folderName'");
    target.folderName = finder.castView(view, R.id.folderName, "field 'folderName'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.titleTextView = null;
    target.folderName = null;
  }
}
