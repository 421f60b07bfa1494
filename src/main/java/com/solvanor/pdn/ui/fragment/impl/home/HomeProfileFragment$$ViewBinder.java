/*
 * Connects a HomeProfileFragment's layout to its view fields and click handlers through
 * ButterKnife's Finder. bind first lets the base binder fill the inherited fields, then looks up
 * each view by id. Required views must exist, and the lookup reports a failure naming the field or
 * method when one is missing. The three optional buttons only get a listener when they are
 * present. unbind clears the same six fields that bind set, after the base class clears its own.
 */
package com.solvanor.pdn.ui.fragment.impl.home;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.fragment.AbstractFragment$$ViewBinder;
import com.solvanor.pdn.ui.view.profile.IdentityStatusView;
import com.solvanor.pdn.ui.view.profile.ProfileImageView;
import com.solvanor.pdn.ui.widget.PdnTextView;

public class HomeProfileFragment$$ViewBinder<T extends HomeProfileFragment> extends AbstractFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base class binds first, so the fields it owns are set before this class's views are
    // looked up.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.identityTextView, "field 'identityTextView'");
    target.identityTextView = finder.castView(view, R.id.identityTextView, "field 'identityTextView'");
    view = finder.findRequiredView(source, R.id.profileImageView, "field 'profileImageView'");
    target.profileImageView = finder.castView(view, R.id.profileImageView, "field 'profileImageView'");
    view = finder.findRequiredView(source, R.id.identityStatusView, "field 'identityStatusView'");
    target.identityStatusView = finder.castView(view, R.id.identityStatusView, "field 'identityStatusView'");
    view = finder.findRequiredView(source, R.id.profileCompletionTextView, "field 'profileCompletionTextView'");
    target.profileCompletionTextView = finder.castView(view, R.id.profileCompletionTextView, "field 'profileCompletionTextView'");
    view = finder.findRequiredView(source, R.id.profileCompletionLoader, "field 'profileCompletionLoader'");
    target.profileCompletionLoader = finder.castView(view, R.id.profileCompletionLoader, "field 'profileCompletionLoader'");
    // The description names both the field and the method, because this one view gives both a
    // field and a click handler. A missing view is then reported as failing both.
    view = finder.findRequiredView(source, R.id.myOfferButton, "field 'myOfferButton' and method 'onClickToMyOffer'");
    target.myOfferButton = finder.castView(view, R.id.myOfferButton, "field 'myOfferButton'");
    // Debounced listeners ignore a repeated click that arrives before the first is handled, so a
    // double tap starts the target screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickToMyOffer();
      }
    });
    // This button is only needed for its click handler, so no field on the fragment keeps it.
    view = finder.findRequiredView(source, R.id.informationButton, "method 'onClickToInformation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickToInformation();
      }
    });
    // The lookup returns null when this layout has no documents button, and the listener is then
    // skipped without an error. The same holds for the providers and parameters buttons below.
    view = finder.findOptionalView(source, R.id.documentsButton, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickToDocument();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.providersButton, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickToProviders();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.parametersButton, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickToParameters();
        }
      });
    }
    view = finder.findRequiredView(source, R.id.completionLayout, "method 'onClickToCompletion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickToCompletion();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only fields are cleared here; the click listeners set in bind stay attached to their views.
    target.identityTextView = null;
    target.profileImageView = null;
    target.identityStatusView = null;
    target.profileCompletionTextView = null;
    target.profileCompletionLoader = null;
    target.myOfferButton = null;
  }
}
