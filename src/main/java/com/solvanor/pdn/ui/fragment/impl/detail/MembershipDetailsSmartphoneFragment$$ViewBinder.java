/*
 * Binds the list view after the parent membership binder has run, and clears it after the parent
 * on unbind; the layout must contain the list or findRequiredView throws.
 */
package com.solvanor.pdn.ui.fragment.impl.detail;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;

public class MembershipDetailsSmartphoneFragment$$ViewBinder<T extends MembershipDetailsSmartphoneFragment> extends AbstractMembershipDetailFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.listView, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.mListView = null;
  }
}
