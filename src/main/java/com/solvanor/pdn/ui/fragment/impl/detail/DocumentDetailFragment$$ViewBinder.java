/*
 * Binds the document detail layout's views to the fragment's fields after the parent binder has
 * bound its own, and wires two taps to fragment methods. unbind clears the same three fields after
 * the parent, so the fragment keeps no views once its layout is gone.
 */
package com.solvanor.pdn.ui.fragment.impl.detail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.fragment.AbstractSplitViewDetailFragment$$ViewBinder;

public class DocumentDetailFragment$$ViewBinder<T extends DocumentDetailFragment> extends AbstractSplitViewDetailFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // findRequiredView throws when the id is missing, so the layout must contain all three views.
    view = finder.findRequiredView(source, R.id.laposteApprovedLayout, "field 'mLaposteApprovedLayout' and method 'clickOnLaposteApprovedLayout'");
    target.mLaposteApprovedLayout = finder.castView(view, R.id.laposteApprovedLayout, "field 'mLaposteApprovedLayout'");
    // The debouncing listener drops rapid repeat taps, so the approval help dialog does not open
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickOnLaposteApprovedLayout();
      }
    });
    view = finder.findRequiredView(source, R.id.documentView, "field 'mDocumentView'");
    target.mDocumentView = finder.castView(view, R.id.documentView, "field 'mDocumentView'");
    view = finder.findRequiredView(source, R.id.footerTextView, "field 'mFooterTextView' and method 'onClickToFooter'");
    target.mFooterTextView = finder.castView(view, R.id.footerTextView, "field 'mFooterTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToFooter();
      }
    });
  }

  /**
   * Parent fields are cleared first, then this class's views, in reverse order of binding.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.mLaposteApprovedLayout = null;
    target.mDocumentView = null;
    target.mFooterTextView = null;
  }
}
