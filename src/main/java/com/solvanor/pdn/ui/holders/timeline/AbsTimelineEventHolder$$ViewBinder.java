/*
 * Wires a timeline event row. It stores the optional action icon, the container, the loading
 * overlay, the progress bar and the divider line in the holder. Taps on the icon go to
 * clickOnActionImageView, and taps on the container go to clickOnCell. Both listeners are
 * debouncing, so taps repeated in quick succession are dropped.
 */
package com.solvanor.pdn.ui.holders.timeline;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;

public class AbsTimelineEventHolder$$ViewBinder<T extends com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The action icon is optional. If the layout lacks it, the field stays null and no listener is
    // attached, so clickOnActionImageView can only be triggered when the view exists.
    view = finder.findOptionalView(source, R.id.actionImageView, null);
    target.actionImageView = finder.castView(view, R.id.actionImageView, "field 'actionImageView'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickOnActionImageView();
        }
      });
    }
    // The container is required and always gets a listener. clickOnCell decides whether the tap
    // has any effect.
    view = finder.findRequiredView(source, R.id.containerRelativeLayout, "field 'containerRelativeLayout' and method 'clickOnCell'");
    target.containerRelativeLayout = finder.castView(view, R.id.containerRelativeLayout, "field 'containerRelativeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickOnCell();
      }
    });
    view = finder.findRequiredView(source, R.id.overlayLoadingView, "field 'overlayLoadingView'");
    target.overlayLoadingView = finder.castView(view, R.id.overlayLoadingView, "field 'overlayLoadingView'");
    view = finder.findRequiredView(source, R.id.loadingDataProgressBar, "field 'loadingDataProgressBar'");
    target.loadingDataProgressBar = finder.castView(view, R.id.loadingDataProgressBar, "field 'loadingDataProgressBar'");
    view = finder.findRequiredView(source, R.id.lineView, "field 'lineView'");
    target.lineView = view;
  }

  @Override public void unbind(T target) {
    target.actionImageView = null;
    target.containerRelativeLayout = null;
    target.overlayLoadingView = null;
    target.loadingDataProgressBar = null;
    target.lineView = null;
  }
}
