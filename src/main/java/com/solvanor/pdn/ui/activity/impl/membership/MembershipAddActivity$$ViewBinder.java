/*
 * Binds the search view, hint text, expandable list and empty view onto a MembershipAddActivity
 * after the parent binder runs, and routes taps on the hint text to onClickToMembershipHintText.
 * unbind clears all four fields.
 */
package com.solvanor.pdn.ui.activity.impl.membership;

import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity$$ViewBinder;
import com.solvanor.pdn.ui.widget.EmptyView;

/** @hide */
@SuppressWarnings("ALL") public class MembershipAddActivity$$ViewBinder<T extends com.solvanor.pdn.ui.activity.impl.membership.MembershipAddActivity> extends AbstractActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.searchView, "field 'searchView'");
    target.searchView = (SearchView) finder.castView(view, R.id.searchView, "field 'searchView'");
    // The hint text is both stored in a field and given a click listener, so this single lookup is
    // reused for both.
    view = finder.findRequiredView(source, R.id.hintSearchText, "field 'searchHintTextView' and method 'onClickToMembershipHintText'");
    target.searchHintTextView = (TextView) finder.castView(view, R.id.hintSearchText, "field 'searchHintTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickToMembershipHintText();
      }
    });
    // The list is found by the framework id android.R.id.list rather than an app id.
    view = finder.findRequiredView(source, android.R.id.list, "field 'expandableListView'");
    target.expandableListView = (ExpandableListView) finder.castView(view, android.R.id.list, "field 'expandableListView'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = (EmptyView) finder.castView(view, R.id.emptyView, "field 'emptyView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the fields are nulled; the hint's click listener stays on its view.
    target.searchView = null;
    target.searchHintTextView = null;
    target.expandableListView = null;
    target.emptyView = null;
  }
}
