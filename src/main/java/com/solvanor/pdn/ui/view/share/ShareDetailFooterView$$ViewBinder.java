/*
 * Connects a ShareDetailFooterView to the views in its layout. bind stores five views in fields on
 * the target and sends clicks on three of them to its handlers through debounced listeners: the
 * switch to onChecked, the end date text to onClickToDateView and the send-again button to
 * onClickToSendAgainButton. unbind nulls all five fields.
 */
package com.solvanor.pdn.ui.view.share;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.widget.PdnButton;
import com.solvanor.pdn.ui.widget.PdnTextView;

public class ShareDetailFooterView$$ViewBinder<T extends ShareDetailFooterView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The switch gets a click listener rather than a checked-change listener, so onChecked runs on
    // user taps and not when setChecked changes the state from code.
    view = finder.findRequiredView(source, R.id.activeToggleButton, "field 'mActiveToggleButton' and method 'onChecked'");
    target.mActiveToggleButton = finder.<SwitchCompat>castView(view, R.id.activeToggleButton, "field 'mActiveToggleButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onChecked();
        }
      });
    // This container is only stored; no handler is attached to it.
    view = finder.findRequiredView(source, R.id.activeLayoutItem, "field 'mActiveLayoutItem'");
    target.mActiveLayoutItem = finder.<ViewGroup>castView(view, R.id.activeLayoutItem, "field 'mActiveLayoutItem'");
    view = finder.findRequiredView(source, R.id.endDateTextView, "field 'mEndDateTextView' and method 'onClickToDateView'");
    target.mEndDateTextView = finder.<PdnTextView>castView(view, R.id.endDateTextView, "field 'mEndDateTextView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickToDateView();
        }
      });
    view = finder.findRequiredView(source, R.id.endDateLayoutItem, "field 'mEndDateLayoutItem'");
    target.mEndDateLayoutItem = finder.<ViewGroup>castView(view, R.id.endDateLayoutItem, "field 'mEndDateLayoutItem'");
    // Bound last, so if any earlier required lookup throws, this button and its listener are left
    // unset.
    view = finder.findRequiredView(source, R.id.sharing_details_footer_send_again, "field 'mSendAgain' and method 'onClickToSendAgainButton'");
    target.mSendAgain = finder.<PdnButton>castView(view, R.id.sharing_details_footer_send_again, "field 'mSendAgain'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickToSendAgainButton();
        }
      });
  }

  /**
   * Clears all five fields; the listeners set in bind remain on their views.
   */
  @Override public void unbind(T target) {
    target.mActiveToggleButton = null;
    target.mActiveLayoutItem = null;
    target.mEndDateTextView = null;
    target.mEndDateLayoutItem = null;
    target.mSendAgain = null;
  }
}
