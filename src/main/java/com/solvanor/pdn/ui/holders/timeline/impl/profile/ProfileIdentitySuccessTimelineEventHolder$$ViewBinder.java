/*
 * Binds the single subtitle view of the identity-success holder after the base binding and clears
 * it on unbind.
 */
package com.solvanor.pdn.ui.holders.timeline.impl.profile;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventHolder$$ViewBinder;
import com.solvanor.pdn.ui.widget.PdnTextView;

public class ProfileIdentitySuccessTimelineEventHolder$$ViewBinder<T extends ProfileIdentitySuccessTimelineEventHolder> extends AbsTimelineEventHolder$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // A layout without subtitleTextView makes this required lookup fail with the quoted field
    // name.
    view = (View) finder.findRequiredView(source, R.id.subtitleTextView, "field 'subtitleTextView'");
    target.subtitleTextView = finder.castView(view, R.id.subtitleTextView, "field 'subtitleTextView'");
  }

  @Override public void unbind(T target) {
    // Base fields are cleared first, then the one this class owns.
    super.unbind(target);

    target.subtitleTextView = null;
  }
}
