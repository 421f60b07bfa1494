/*
 * Binds the ShareFormNameActivity layout: it stores the name field, the document count label, the
 * document container and the submit button in the activity's fields. It also connects clicks,
 * editor actions and text changes on the name field, plus clicks on the submit, cancel and help
 * views, to the activity's methods. The base class binding runs first, and unbind clears every
 * view reference stored here.
 */
package com.solvanor.pdn.ui.activity.impl.sharing;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;

public class ShareFormNameActivity$$ViewBinder<T extends com.solvanor.pdn.ui.activity.impl.sharing.ShareFormNameActivity> extends com.solvanor.pdn.ui.activity.AbstractActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The name field carries three listeners, so clicks, keyboard editor actions and text edits
    // all reach the activity.
    view = finder.findRequiredView(source, R.id.sharing_edit_name, "field 'mSharingName', method 'onClickOnName', method 'onEditorAction', and method 'onTextChanged'");
    target.mSharingName = finder.castView(view, R.id.sharing_edit_name, "field 'mSharingName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickOnName();
      }
    });
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      // The view, action id and key event are dropped; the activity's boolean return decides
      // whether the action counts as consumed.
      @Override public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorAction();
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      // Only onTextChanged forwards to the activity, so the submit button state is re-evaluated on
      // every edit. The before and after hooks do nothing.
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged();
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.sharing_edit_nb_documents, "field 'mNbDocuments'");
    target.mNbDocuments = finder.castView(view, R.id.sharing_edit_nb_documents, "field 'mNbDocuments'");
    view = finder.findRequiredView(source, R.id.sharing_edit_container, "field 'mDocumentsListContainer'");
    target.mDocumentsListContainer = finder.castView(view, R.id.sharing_edit_container, "field 'mDocumentsListContainer'");
    // The submit button is kept as a field, so the activity can enable or disable it, and it is
    // also a click source.
    view = finder.findRequiredView(source, R.id.sharing_edit_submit, "field 'mSharingSubmitButton' and method 'onClickToNextButton'");
    target.mSharingSubmitButton = finder.castView(view, R.id.sharing_edit_submit, "field 'mSharingSubmitButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToNextButton();
      }
    });
    // Cancel and help are only listened to, never stored, so unbind does not clear them.
    view = finder.findRequiredView(source, R.id.sharing_edit_cancel, "method 'onClickToCancelButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToCancelButton();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_sharing_edit_help, "method 'onClickToHelpButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToHelpButton();
      }
    });
  }

  /**
   * Nulls the four stored views after the base class unbinds, so the activity keeps no references
   * to them.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.mSharingName = null;
    target.mNbDocuments = null;
    target.mDocumentsListContainer = null;
    target.mSharingSubmitButton = null;
  }
}
