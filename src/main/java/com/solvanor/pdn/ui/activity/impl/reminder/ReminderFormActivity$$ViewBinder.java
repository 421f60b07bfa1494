/*
 * Connects the reminder form layout to a ReminderFormActivity. bind first runs the parent binder,
 * then looks up each required view by id, stores it in the target's field, and attaches listeners
 * that pass user actions to the target's handler methods. unbind runs the parent's unbind and then
 * clears the five stored view fields. The fields are therefore only usable between bind and
 * unbind.
 */
package com.solvanor.pdn.ui.activity.impl.reminder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity$$ViewBinder;

public class ReminderFormActivity$$ViewBinder<T extends com.solvanor.pdn.ui.activity.impl.reminder.ReminderFormActivity> extends AbstractActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with an error that includes the given description when the id is
    // absent from the layout. castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.titleLabelTextView, "field 'titleLabelTextView'");
    target.titleLabelTextView = finder.castView(view, R.id.titleLabelTextView, "field 'titleLabelTextView'");
    // The title edit text gets two listeners. Its editor action calls onEditorAction, whose
    // boolean return tells the view whether the action was consumed. Each text change passes the
    // new text to onTextChanged. The before and after callbacks do nothing.
    view = finder.findRequiredView(source, R.id.titleContentEditText, "field 'titleContentEditText', method 'onEditorAction', and method 'onTextChanged'");
    target.titleContentEditText = finder.castView(view, R.id.titleContentEditText, "field 'titleContentEditText'");
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorAction(
        );
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0
        );
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.dateLabelButton, "field 'dateLabelButton' and method 'onClickToDate'");
    target.dateLabelButton = finder.castView(view, R.id.dateLabelButton, "field 'dateLabelButton'");
    // DebouncingOnClickListener sends clicks through doClick and ignores clicks that follow too
    // closely after one it has just handled, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToDate(
        );
      }
    });
    view = finder.findRequiredView(source, R.id.timeLabelButton, "field 'timeLabelButton' and method 'onCLickToTime'");
    target.timeLabelButton = finder.castView(view, R.id.timeLabelButton, "field 'timeLabelButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCLickToTime(
        );
      }
    });
    view = finder.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'onClickToSubmit'");
    target.submitButton = finder.castView(view, R.id.submitButton, "field 'submitButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToSubmit(
        );
      }
    });
    // The cancel button is looked up only to attach its click handler. No field holds it, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.cancelButton, "method 'onClickToCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToCancel(
        );
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.titleLabelTextView = null;
    target.titleContentEditText = null;
    target.dateLabelButton = null;
    target.timeLabelButton = null;
    target.submitButton = null;
  }
}
