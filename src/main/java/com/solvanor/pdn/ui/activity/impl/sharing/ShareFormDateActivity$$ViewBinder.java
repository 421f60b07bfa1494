/*
 * Binds the ShareFormDateActivity layout by looking up the end-date label and the submit and
 * cancel views. The label is stored in mSharingEndDate, and each view's clicks go to the matching
 * activity handler through a debouncing listener. The base class binding runs first, and unbind
 * clears the one stored view reference.
 */
package com.solvanor.pdn.ui.activity.impl.sharing;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;

public class ShareFormDateActivity$$ViewBinder<T extends com.solvanor.pdn.ui.activity.impl.sharing.ShareFormDateActivity> extends com.solvanor.pdn.ui.activity.AbstractActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Lets the AbstractActivity binder attach its own views before this screen's views are bound.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the given description when the id is absent from the layout, so
    // all three ids used here must exist in it.
    view = finder.findRequiredView(source, R.id.sharing_edit_date_end, "field 'mSharingEndDate' and method 'onClickToDate'");
    target.mSharingEndDate = finder.castView(view, R.id.sharing_edit_date_end, "field 'mSharingEndDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToDate();
      }
    });
    view = finder.findRequiredView(source, R.id.sharing_edit_submit, "method 'onClickToSubmitButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToSubmitButton();
      }
    });
    view = finder.findRequiredView(source, R.id.sharing_edit_cancel, "method 'onClickToCancelButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToCancelButton();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    // Only the label is kept as a field; the submit and cancel views are reached only through
    // their listeners, so nothing else needs clearing.
    target.mSharingEndDate = null;
  }
}
