/*
 * Connects the MenuFragment fields to the views of its inflated layout and routes taps on the two
 * menu icons to the fragment. bind runs the parent binder first, then finds each required view by
 * id, casts it where the field needs a subtype and stores it on the target. The profile and
 * favorite icons each also get a click listener that calls the matching fragment method. unbind
 * clears all seven fields after the parent binder has cleared its own, so the fragment holds no
 * views once it is unbound.
 */
package com.solvanor.pdn.ui.fragment.impl.menu;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.fragment.AbstractFragment$$ViewBinder;
import com.solvanor.pdn.ui.widget.PdnTextView;

public class MenuFragment$$ViewBinder<T extends MenuFragment> extends AbstractFragment$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.profileTextView, "field 'profileTextView'");
    target.profileTextView = (PdnTextView) finder.castView(view, R.id.profileTextView, "field 'profileTextView'");
    view = finder.findRequiredView(source, R.id.favoriteTextView, "field 'favoriteTextView'");
    target.favoriteTextView = (PdnTextView) finder.castView(view, R.id.favoriteTextView, "field 'favoriteTextView'");
    // The description names both the field and the click method, so an error message for a missing
    // view covers both uses.
    view = finder.findRequiredView(source, R.id.profileImageView, "field 'profileImageView' and method 'onClickOnProfile'");
    target.profileImageView = (ImageView) finder.castView(view, R.id.profileImageView, "field 'profileImageView'");
    // DebouncingOnClickListener drops a further click that arrives before the previous one has
    // finished on the main thread, so a double tap triggers onClickOnProfile only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickOnProfile();
      }
    });
    view = finder.findRequiredView(source, R.id.favoriteImageView, "field 'favoriteImageView' and method 'onClickOnFavorite'");
    target.favoriteImageView = (ImageView) finder.castView(view, R.id.favoriteImageView, "field 'favoriteImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickOnFavorite();
      }
    });
    view = finder.findRequiredView(source, R.id.verticalDivider, "field 'verticalDivider'");
    // The field is a plain View, so the found view is stored without a cast.
    target.verticalDivider = view;
    view = finder.findRequiredView(source, R.id.fragmentContainerLayout, "field 'fragmentContainerLayout'");
    target.fragmentContainerLayout = (FrameLayout) finder.castView(view, R.id.fragmentContainerLayout, "field 'fragmentContainerLayout'");
    view = finder.findRequiredView(source, R.id.versionTextView, "field 'versionTextView'");
    target.versionTextView = (PdnTextView) finder.castView(view, R.id.versionTextView, "field 'versionTextView'");
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay on the views.
    super.unbind(target);
    target.profileTextView = null;
    target.favoriteTextView = null;
    target.profileImageView = null;
    target.favoriteImageView = null;
    target.verticalDivider = null;
    target.fragmentContainerLayout = null;
    target.versionTextView = null;
  }
}
