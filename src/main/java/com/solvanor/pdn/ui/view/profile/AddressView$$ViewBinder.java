/*
 * Connects the views of an inflated address layout to the fields and click handlers of an
 * AddressView. bind looks up each view by id in the source, casts it to the field's type, stores
 * it on the target, and attaches a debouncing click listener to the three clickable views. unbind
 * nulls the same nine fields. AddressView.initUI calls ButterKnife.bind before updateView and
 * initData, which read these fields, so bind must run first.
 */
package com.solvanor.pdn.ui.view.profile;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.widget.PdnButton;
import com.solvanor.pdn.ui.widget.PdnEditText;
import com.solvanor.pdn.ui.widget.PdnTextView;

public class AddressView$$ViewBinder<T extends AddressView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description of the field or method so that ButterKnife's exception names
   * what is missing when a required id is not in the layout. castView fails the same way when the
   * view has another type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.aliasAddressEditText, "field 'aliasEditText'");
    target.aliasEditText = (PdnEditText) finder.castView(view, R.id.aliasAddressEditText, "field 'aliasEditText'");
    view = (View) finder.findRequiredView(source, R.id.addressEditText, "field 'addressEditText'");
    target.addressEditText = (PdnEditText) finder.castView(view, R.id.addressEditText, "field 'addressEditText'");
    view = (View) finder.findRequiredView(source, R.id.complementEditText, "field 'complementEditText'");
    target.complementEditText = (PdnEditText) finder.castView(view, R.id.complementEditText, "field 'complementEditText'");
    view = (View) finder.findRequiredView(source, R.id.zipCodeEditText, "field 'zipCodeEditText'");
    target.zipCodeEditText = (PdnEditText) finder.castView(view, R.id.zipCodeEditText, "field 'zipCodeEditText'");
    view = (View) finder.findRequiredView(source, R.id.cityEditText, "field 'cityEditText'");
    target.cityEditText = (PdnEditText) finder.castView(view, R.id.cityEditText, "field 'cityEditText'");
    // One lookup serves both the field and the click handler, so a single view carries the
    // removeButton field and the listener that calls onClickToRemoveButton.
    view = (View) finder.findRequiredView(source, R.id.removeButton, "field 'removeButton' and method 'onClickToRemoveButton'");
    target.removeButton = (ImageButton) finder.castView(view, R.id.removeButton, "field 'removeButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToRemoveButton();
      }
    });
    // The separator field is declared as a plain View, so it is assigned without a cast.
    view = (View) finder.findRequiredView(source, R.id.separator, "field 'separator'");
    target.separator = view;
    // The id submitAddressCodeButton fills the field named validateAddressButton, so the id and
    // the field name differ here.
    view = (View) finder.findRequiredView(source, R.id.submitAddressCodeButton, "field 'validateAddressButton' and method 'onClickToSubmitAddressButton'");
    target.validateAddressButton = (PdnButton) finder.castView(view, R.id.submitAddressCodeButton, "field 'validateAddressButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToSubmitAddressButton();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.sendCodeAgainTextView, "field 'sendCodeAgainTextView' and method 'onClickToSendAgainButton'");
    target.sendCodeAgainTextView = (PdnTextView) finder.castView(view, R.id.sendCodeAgainTextView, "field 'sendCodeAgainTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToSendAgainButton();
      }
    });
  }

  /**
   * Clears only the field references; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.aliasEditText = null;
    target.addressEditText = null;
    target.complementEditText = null;
    target.zipCodeEditText = null;
    target.cityEditText = null;
    target.removeButton = null;
    target.separator = null;
    target.validateAddressButton = null;
    target.sendCodeAgainTextView = null;
  }
}
