/*
 * Wires the add-name screen's views into the activity's fields and routes its submit and cancel
 * button clicks to the activity's handlers. The base binder's bind and unbind run first, and
 * unbind clears only the fields this binder filled. bind must come before any code that touches
 * submitButton, addNameDocumentView or folderInfoTextView.
 */
package com.solvanor.pdn.ui.activity.impl.document.add;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity$$ViewBinder;
import com.solvanor.pdn.ui.view.document.AddNameDocumentView;

public class DocumentsAddNameAndChooseFolderActivity$$ViewBinder<T extends DocumentsAddNameAndChooseFolderActivity> extends AbstractActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Base-activity views are bound before this screen's own fields.
    super.bind(finder, target, source);

    View view;
    // The description names both the field and the click method so that a missing view produces an
    // error message that points at each of them.
    view = finder.findRequiredView(source, R.id.view_document_association_footer_submit_button, "field 'submitButton' and method 'onClickToSubmitButton'");
    target.submitButton = finder.castView(view, R.id.view_document_association_footer_submit_button, "field 'submitButton'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // calls onClickToSubmitButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickToSubmitButton();
      }
    });
    view = finder.findRequiredView(source, R.id.view_document_association_add_name, "field 'addNameDocumentView'");
    target.addNameDocumentView = finder.castView(view, R.id.view_document_association_add_name, "field 'addNameDocumentView'");
    view = finder.findRequiredView(source, R.id.document_folder_info_text_view, "field 'folderInfoTextView'");
    target.folderInfoTextView = finder.castView(view, R.id.document_folder_info_text_view, "field 'folderInfoTextView'");
    // The cancel button is looked up only to attach its click handler; no field keeps it, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.view_document_association_footer_cancel_button, "method 'onClickToCancelButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickToCancelButton();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields lets the views be released after unbinding; using them after this point
    // gives a NullPointerException.
    target.submitButton = null;
    target.addNameDocumentView = null;
    target.folderInfoTextView = null;
  }
}
