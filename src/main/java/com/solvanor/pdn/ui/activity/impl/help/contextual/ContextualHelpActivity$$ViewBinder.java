/*
 * Binds the contextual help activity's views to its fields, wires its four clickable controls, and
 * clears those fields on unbind. bind first lets the parent binder bind inherited views. It then
 * looks up each view by id and casts it into the target field. For close, previous, next and
 * finish it also attaches a debounced listener that calls the matching activity method. unbind
 * follows the same order: the parent runs first, then each field is set to null so the activity no
 * longer holds the view hierarchy.
 */
package com.solvanor.pdn.ui.activity.impl.help.contextual;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity$$ViewBinder;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.viewpagerindicator.CirclePageIndicator;

// Generated code from Butter Knife. Do not modify!
public class ContextualHelpActivity$$ViewBinder<T extends com.solvanor.pdn.ui.activity.impl.help.contextual.ContextualHelpActivity> extends AbstractActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first so views declared on the base activity are bound before these
    // lookups.
    super.bind(finder, target, source);

    View view;
    // The description names both the field and the click method, so a lookup failure message lists
    // everything that depends on this id.
    view = finder.findRequiredView(source, R.id.closeImageView, "field 'closeImageView' and method 'clickOnClose'");
    target.closeImageView = (ImageView) finder.castView(view, R.id.closeImageView, "field 'closeImageView'");
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap does not call clickOnClose twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickOnClose();
      }
    });
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.previousImageView, "field 'previousImageView' and method 'clickOnPrevious'");
    // The view is cast to PdnTextView, not ImageView, so the layout element with this id must be
    // that widget type or castView fails.
    target.previousImageView = (PdnTextView) finder.castView(view, R.id.previousImageView, "field 'previousImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickOnPrevious();
      }
    });
    view = finder.findRequiredView(source, R.id.pagerIndicator, "field 'pagerIndicator'");
    target.pagerIndicator = (CirclePageIndicator) finder.castView(view, R.id.pagerIndicator, "field 'pagerIndicator'");
    view = finder.findRequiredView(source, R.id.nextImageView, "field 'nextImageView' and method 'clickOnNext'");
    target.nextImageView = (PdnTextView) finder.castView(view, R.id.nextImageView, "field 'nextImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickOnNext();
      }
    });
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (ScrollView) finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.imageView1, "field 'imageView1'");
    target.imageView1 = (ImageView) finder.castView(view, R.id.imageView1, "field 'imageView1'");
    view = finder.findRequiredView(source, R.id.imageView2, "field 'imageView2'");
    target.imageView2 = (ImageView) finder.castView(view, R.id.imageView2, "field 'imageView2'");
    view = finder.findRequiredView(source, R.id.finishTextView, "field 'finishTextView' and method 'clickOnFinish'");
    target.finishTextView = (PdnTextView) finder.castView(view, R.id.finishTextView, "field 'finishTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickOnFinish();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling each field releases the views, so the activity must not touch them after unbind.
    target.closeImageView = null;
    target.viewPager = null;
    target.previousImageView = null;
    target.pagerIndicator = null;
    target.nextImageView = null;
    target.scrollView = null;
    target.imageView1 = null;
    target.imageView2 = null;
    target.finishTextView = null;
  }
}
