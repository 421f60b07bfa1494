/*
 * Wires the three views that HomeSharesFragment uses into its fields after the parent binder has
 * bound its own views, and clears them again on unbind.
 */
package com.solvanor.pdn.ui.fragment.impl.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.fragment.AbstractFragment$$ViewBinder;
import com.solvanor.pdn.ui.widget.EmptyView;

public class HomeSharesFragment$$ViewBinder<T extends HomeSharesFragment> extends AbstractFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field description if the id is absent from the source
    // view, and castView converts the found view to the field's type.
    view = finder.findRequiredView(source, R.id.sharesRecyclerView, "field 'mSharesRecyclerView'");
    target.mSharesRecyclerView = finder.castView(view, R.id.sharesRecyclerView, "field 'mSharesRecyclerView'");
    view = finder.findRequiredView(source, R.id.sharingEmptyView, "field 'mShareEmptyView'");
    target.mShareEmptyView = finder.castView(view, R.id.sharingEmptyView, "field 'mShareEmptyView'");
    view = finder.findRequiredView(source, R.id.home_sending_header, "field 'mHomeSharingHeader'");
    target.mHomeSharingHeader = finder.castView(view, R.id.home_sending_header, "field 'mHomeSharingHeader'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // The parent unbinds first, then these fields become null, so any later use of them by the
    // fragment sees null.
    target.mSharesRecyclerView = null;
    target.mShareEmptyView = null;
    target.mHomeSharingHeader = null;
  }
}
