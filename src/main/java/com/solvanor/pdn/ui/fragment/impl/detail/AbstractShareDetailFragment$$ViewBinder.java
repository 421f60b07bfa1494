/*
 * Connects an AbstractShareDetailFragment to its inflated layout. bind looks up the header, empty
 * view, documents layout and footer by id and stores them on the target, and it sends clicks on
 * the link info icon to onClickLinkInfo. unbind clears the four view fields. Both methods call the
 * parent binder first, so the split-view fields are handled as well.
 */
package com.solvanor.pdn.ui.fragment.impl.detail;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.fragment.AbstractSplitViewDetailFragment$$ViewBinder;
import com.solvanor.pdn.ui.view.share.ShareDetailFooterView;
import com.solvanor.pdn.ui.view.share.ShareDetailHeaderView;
import com.solvanor.pdn.ui.widget.EmptyView;

public class AbstractShareDetailFragment$$ViewBinder<T extends AbstractShareDetailFragment> extends AbstractSplitViewDetailFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws, quoting the field name, when the id is not in the layout, so every
    // layout this fragment inflates must contain each of these ids.
    view = finder.findRequiredView(source, R.id.shareDetailHeaderView, "field 'mShareDetailHeaderView'");
    target.mShareDetailHeaderView = finder.castView(view, R.id.shareDetailHeaderView, "field 'mShareDetailHeaderView'");
    view = finder.findRequiredView(source, R.id.documentsEmptyView, "field 'mDocumentsEmptyView'");
    target.mDocumentsEmptyView = finder.castView(view, R.id.documentsEmptyView, "field 'mDocumentsEmptyView'");
    view = finder.findRequiredView(source, R.id.documentsLayout, "field 'mDocumentsLayout'");
    target.mDocumentsLayout = finder.castView(view, R.id.documentsLayout, "field 'mDocumentsLayout'");
    view = finder.findRequiredView(source, R.id.shareDetailFooterView, "field 'mShareDetailFooterView'");
    target.mShareDetailFooterView = finder.castView(view, R.id.shareDetailFooterView, "field 'mShareDetailFooterView'");
    view = finder.findRequiredView(source, R.id.linkInfoIcon, "method 'onClickLinkInfo'");
    // The debouncing listener drops clicks that arrive in quick succession, so rapid taps do not
    // open several help dialogs at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickLinkInfo();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling these references keeps the fragment from holding on to its destroyed view hierarchy.
    target.mShareDetailHeaderView = null;
    target.mDocumentsEmptyView = null;
    target.mDocumentsLayout = null;
    target.mShareDetailFooterView = null;
  }
}
