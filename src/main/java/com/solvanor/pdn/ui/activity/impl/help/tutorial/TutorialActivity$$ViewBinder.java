/*
 * Binds the tutorial screen's views and its close-button click onto a TutorialActivity, after the
 * parent binder has bound the shared views. bind looks up each required view by id, casts it to
 * the field's type and stores it on the target. unbind clears those view fields.
 */
package com.solvanor.pdn.ui.activity.impl.help.tutorial;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity$$ViewBinder;
import com.solvanor.pdn.ui.widget.PdnCirclePagerIndicator;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

/** @hide */
@SuppressWarnings("ALL") public class TutorialActivity$$ViewBinder<T extends com.solvanor.pdn.ui.activity.impl.help.tutorial.TutorialActivity> extends AbstractActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first so that the base activity's views are set before this screen's
    // views.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tutorial_viewPager, "field 'mViewPager'");
    target.mViewPager = (VerticalViewPager) finder.castView(view, R.id.tutorial_viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tutorial_pageIndicator, "field 'mCirclePagerIndicator'");
    target.mCirclePagerIndicator = (PdnCirclePagerIndicator) finder.castView(view, R.id.tutorial_pageIndicator, "field 'mCirclePagerIndicator'");
    // This view is only wired to a click handler and is never stored in a field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tutorial_closeButton, "method 'onClickToCloseButton'");
    // ButterKnife's debouncing listener drops rapid repeated taps, so close is not run twice from
    // one burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickToCloseButton();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the fields are cleared; the click listener stays attached to the close button's view.
    target.mViewPager = null;
    target.mCirclePagerIndicator = null;
  }
}
