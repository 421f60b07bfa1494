/*
 * Wires the five tab bar buttons to the target view. Each button is looked up by id and given a
 * click listener that casts the clicked view to PdnButton and passes it to onClickToItem. The same
 * views are then collected into mItemArray in the order profile, documents, timeline, procedures,
 * shares. That order is what lets list positions match the view's index constants, and unbind
 * clears only that list.
 */
package com.solvanor.pdn.ui.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.widget.PdnButton;

public class PdnTabBarView$$ViewBinder<T extends com.solvanor.pdn.ui.view.PdnTabBarView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails at bind time if its id is absent from the source, so all five
   * buttons must exist in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profileButton, "method 'onClickToItem'");
    // The debouncing listener drops a click that comes straight after another, so a fast double
    // tap selects once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToItem(finder.<PdnButton>castParam(p0, "doClick", 0, "onClickToItem", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.documentsButton, "method 'onClickToItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToItem(finder.<PdnButton>castParam(p0, "doClick", 0, "onClickToItem", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.timelineButton, "method 'onClickToItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToItem(finder.<PdnButton>castParam(p0, "doClick", 0, "onClickToItem", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.proceduresButton, "method 'onClickToItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToItem(finder.<PdnButton>castParam(p0, "doClick", 0, "onClickToItem", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.sharesButton, "method 'onClickToItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToItem(finder.<PdnButton>castParam(p0, "doClick", 0, "onClickToItem", 0));
      }
    });
    // List order must stay in step with PROFILE_INDEX through SHARING_INDEX, because onClickToItem
    // turns the list position into the tab index.
    target.mItemArray = ButterKnife.Finder.listOf(
        finder.<PdnButton>findRequiredView(source, R.id.profileButton, "field 'mItemArray'"), 
        finder.<PdnButton>findRequiredView(source, R.id.documentsButton, "field 'mItemArray'"), 
        finder.<PdnButton>findRequiredView(source, R.id.timelineButton, "field 'mItemArray'"), 
        finder.<PdnButton>findRequiredView(source, R.id.proceduresButton, "field 'mItemArray'"), 
        finder.<PdnButton>findRequiredView(source, R.id.sharesButton, "field 'mItemArray'")    );
  }

  /**
   * Only the list is cleared; the click listeners stay attached to the buttons.
   */
  @Override public void unbind(final T target) {
    target.mItemArray = null;
  }
}
