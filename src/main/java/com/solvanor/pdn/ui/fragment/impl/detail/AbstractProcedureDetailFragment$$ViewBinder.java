/*
 * Binds the procedure detail layout's views to the fragment's fields and wires its two click
 * handlers, then clears those fields on unbind. The superclass binder runs first in both methods,
 * so inherited views are bound before this fragment's own views and cleared before them.
 */
package com.solvanor.pdn.ui.fragment.impl.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.fragment.AbstractSplitViewDetailFragment$$ViewBinder;
import com.solvanor.pdn.ui.widget.EmptyView;
import com.solvanor.pdn.ui.widget.PdnButton;
import com.solvanor.pdn.ui.widget.PdnTextView;

public class AbstractProcedureDetailFragment$$ViewBinder<T extends AbstractProcedureDetailFragment> extends AbstractSplitViewDetailFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each findRequiredView call fails with the given description if the id is absent from source,
    // so every view listed here must exist in the layout.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.infoTextView, "field 'infoTextView' and method 'onClickOnInformation'");
    target.infoTextView = (PdnTextView) finder.castView(view, R.id.infoTextView, "field 'infoTextView'");
    // The listener is set on the found view, so a tap on the info text calls onClickOnInformation;
    // DebouncingOnClickListener filters rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickOnInformation();
      }
    });
    view = finder.findRequiredView(source, R.id.statusLayout, "field 'statusLayout'");
    target.statusLayout = (ViewGroup) finder.castView(view, R.id.statusLayout, "field 'statusLayout'");
    view = finder.findRequiredView(source, R.id.statusTextView, "field 'statusTextView'");
    target.statusTextView = (PdnTextView) finder.castView(view, R.id.statusTextView, "field 'statusTextView'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    // The empty view uses the platform id android.R.id.empty rather than an app id, unlike the
    // other views.
    view = finder.findRequiredView(source, android.R.id.empty, "field 'emptyView'");
    target.emptyView = (EmptyView) finder.castView(view, android.R.id.empty, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.conveyButton, "field 'conveyButton' and method 'onConveyClicked'");
    target.conveyButton = (PdnButton) finder.castView(view, R.id.conveyButton, "field 'conveyButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onConveyClicked();
      }
    });
  }

  /**
   * Every field set in bind is set back to null here, so the fragment does not keep views after
   * they are released.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.infoTextView = null;
    target.statusLayout = null;
    target.statusTextView = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.conveyButton = null;
  }
}
