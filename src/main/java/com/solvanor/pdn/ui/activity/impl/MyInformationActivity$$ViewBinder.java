/*
 * Wires the activity's layout views into its fields and click handlers after the parent binder has
 * bound the shared views. bind looks up each required view by id, casts the four field views to
 * their declared types, and attaches debounced listeners that forward clicks to the matching
 * activity methods. unbind clears only the four field references; the listeners stay attached to
 * the views.
 */
package com.solvanor.pdn.ui.activity.impl;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity$$ViewBinder;

public class MyInformationActivity$$ViewBinder<T extends MyInformationActivity> extends AbstractActivity$$ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Parent bindings run first, so the base activity's views are in place before these lookups.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.emailsLinearLayout, "field 'emailsLinearLayout'");
    target.emailsLinearLayout = finder.castView(view, R.id.emailsLinearLayout, "field 'emailsLinearLayout'");
    view = finder.findRequiredView(source, R.id.phonesLinearLayout, "field 'phonesLinearLayout'");
    target.phonesLinearLayout = finder.castView(view, R.id.phonesLinearLayout, "field 'phonesLinearLayout'");
    view = finder.findRequiredView(source, R.id.addressesLinearLayout, "field 'addressesLinearLayout'");
    target.addressesLinearLayout = finder.castView(view, R.id.addressesLinearLayout, "field 'addressesLinearLayout'");
    // The submit button is both a field and a click target, so this one lookup feeds both the cast
    // and the listener below.
    view = finder.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'onClickToSubmitProfile'");
    target.submitButton = finder.castView(view, R.id.submitButton, "field 'submitButton'");
    // The debouncing listener ignores repeat clicks in quick succession, which guards against
    // submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToSubmitProfile();
      }
    });
    // The info and add buttons are looked up only to attach listeners and are never stored on the
    // target.
    view = finder.findRequiredView(source, R.id.phoneInfoButton, "method 'onClickToPhoneInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToPhoneInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.addressInfoButton, "method 'onClickToAddressInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToAddressInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.emailAddButton, "method 'onClickToAddEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToAddEmail();
      }
    });
    view = finder.findRequiredView(source, R.id.phoneAddButton, "method 'onClickToAddPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToAddPhone();
      }
    });
    view = finder.findRequiredView(source, R.id.addressAddButton, "method 'onCLickToAddAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCLickToAddAddress();
      }
    });
  }

  @Override public void unbind(T target) {
    // The parent's fields are released first, then this class nulls its own view references.
    super.unbind(target);

    target.emailsLinearLayout = null;
    target.phonesLinearLayout = null;
    target.addressesLinearLayout = null;
    target.submitButton = null;
  }
}
