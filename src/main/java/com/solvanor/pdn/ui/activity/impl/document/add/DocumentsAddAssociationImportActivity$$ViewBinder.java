/*
 * Binds the import activity's views once the parent binder has run. It looks up each required view
 * by id, assigns the submit button, the name view and the two chooser text views to the activity's
 * fields, and wires four click handlers to the activity's methods. unbind clears the same four
 * fields after the parent unbind, so the activity keeps no view references afterwards.
 */
package com.solvanor.pdn.ui.activity.impl.document.add;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity$$ViewBinder;
import com.solvanor.pdn.ui.view.document.AddNameDocumentView;
import com.solvanor.pdn.ui.widget.PdnTextView;

public class DocumentsAddAssociationImportActivity$$ViewBinder<T extends DocumentsAddAssociationImportActivity> extends AbstractActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the id is not in the inflated layout; the description string only
    // appears in that error message.
    view = finder.findRequiredView(source, R.id.view_document_association_footer_submit_button, "field 'submitButton' and method 'onClickToSubmitButton'");
    target.submitButton = finder.castView(view, R.id.view_document_association_footer_submit_button, "field 'submitButton'");
    // DebouncingOnClickListener drops further clicks until the current click has been dispatched,
    // so a quick double tap calls onClickToSubmitButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToSubmitButton();
      }
    });
    view = finder.findRequiredView(source, R.id.view_document_association_add_name, "field 'addNameDocumentView'");
    target.addNameDocumentView = finder.castView(view, R.id.view_document_association_add_name, "field 'addNameDocumentView'");
    view = finder.findRequiredView(source, R.id.activity_association_document_folder, "field 'chooseFolderTextView' and method 'onClickToChooseFolder'");
    target.chooseFolderTextView = finder.castView(view, R.id.activity_association_document_folder, "field 'chooseFolderTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToChooseFolder();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_association_document_procedure, "field 'chooseProcedureTextView' and method 'onClickToChooseProcedure'");
    target.chooseProcedureTextView = finder.castView(view, R.id.activity_association_document_procedure, "field 'chooseProcedureTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToChooseProcedure();
      }
    });
    // The cancel button only gets a listener and has no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.view_document_association_footer_cancel_button, "method 'onClickToCancelButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToCancelButton();
      }
    });
  }

  /**
   * Calls the parent unbind first, then nulls exactly the four fields that bind assigned.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.submitButton = null;
    target.addNameDocumentView = null;
    target.chooseFolderTextView = null;
    target.chooseProcedureTextView = null;
  }
}
