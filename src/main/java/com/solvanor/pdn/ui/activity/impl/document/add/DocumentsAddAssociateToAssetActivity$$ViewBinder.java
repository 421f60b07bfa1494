/*
 * Binds the activity's search view, search hint and submit button fields to the views with
 * matching ids, after the parent binder has bound its own views. It also attaches click listeners:
 * the hint, submit and cancel views call the activity's matching click handlers. unbind clears the
 * same three fields after the parent's unbind.
 */
package com.solvanor.pdn.ui.activity.impl.document.add;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity$$ViewBinder;

public class DocumentsAddAssociateToAssetActivity$$ViewBinder<T extends DocumentsAddAssociateToAssetActivity> extends AbstractActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent bind runs first so inherited fields are set before this class's views are looked
    // up.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.searchView, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.searchView, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.hintSearchText, "field 'searchHint' and method 'onClickToMembershipHintText'");
    target.searchHint = finder.castView(view, R.id.hintSearchText, "field 'searchHint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickToMembershipHintText();
      }
    });
    view = finder.findRequiredView(source, R.id.document_add_submit, "field 'documentAddButton' and method 'onClickToDocumentAddSubmit'");
    target.documentAddButton = finder.castView(view, R.id.document_add_submit, "field 'documentAddButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickToDocumentAddSubmit();
      }
    });
    // The cancel view is looked up only to attach its listener, so no field keeps it and unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.document_add_cancel, "method 'onClickToDocumentAddCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickToDocumentAddCancel();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.searchView = null;
    target.searchHint = null;
    target.documentAddButton = null;
  }
}
