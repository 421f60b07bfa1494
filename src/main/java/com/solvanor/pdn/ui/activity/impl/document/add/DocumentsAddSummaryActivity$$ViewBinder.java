/*
 * Binds the summary screen's count label, list and two footer buttons to the activity's fields
 * once the parent binder has bound its own. It also attaches click handlers that forward the
 * submit and cancel buttons to onClickToSubmit and onClickToCancel. unbind runs the parent first
 * and then clears the same four fields, so the activity keeps no references to these views after
 * it is unbound.
 */
package com.solvanor.pdn.ui.activity.impl.document.add;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity$$ViewBinder;

public class DocumentsAddSummaryActivity$$ViewBinder<T extends DocumentsAddSummaryActivity> extends AbstractActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws when the id is missing from the source, and the description string
    // only names the field in that error.
    view = finder.findRequiredView(source, R.id.documents_add_numberOfPhotos, "field 'documentsAddNumberOfPhotos'");
    target.documentsAddNumberOfPhotos = finder.castView(view, R.id.documents_add_numberOfPhotos, "field 'documentsAddNumberOfPhotos'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.documents_add_listview_footer_submitButton, "field 'documentsAddSubmitButton' and method 'onClickToSubmit'");
    target.documentsAddSubmitButton = finder.castView(view, R.id.documents_add_listview_footer_submitButton, "field 'documentsAddSubmitButton'");
    // The debouncing listener drops further taps that arrive before the first click is handled, so
    // rapid taps call onClickToSubmit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClickToSubmit();
      }
    });
    view = finder.findRequiredView(source, R.id.documents_add_listview_footer_cancelButton, "field 'documentsAddCancelButton' and method 'onClickToCancel'");
    target.documentsAddCancelButton = finder.castView(view, R.id.documents_add_listview_footer_cancelButton, "field 'documentsAddCancelButton'");
    // The cancel button also gets a debounced listener, so rapid taps open the confirmation dialog
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClickToCancel();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // The fields are cleared in the same order they were bound, after the parent has released its
    // own views.
    target.documentsAddNumberOfPhotos = null;
    target.mListView = null;
    target.documentsAddSubmitButton = null;
    target.documentsAddCancelButton = null;
  }
}
