/*
 * Binds HomeActivity's drawer layout, left menu and tab bar views once the parent binder has bound
 * the views it handles, and clears those same three fields on unbind.
 */
package com.solvanor.pdn.ui.activity.impl;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractSplitActivity$$ViewBinder;

public class HomeActivity$$ViewBinder<T extends HomeActivity> extends AbstractSplitActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted field
    // description is used in that failure's message.
    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawerLayout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.leftMenu, "field 'leftLinearLayout'");
    target.leftLinearLayout = finder.castView(view, R.id.leftMenu, "field 'leftLinearLayout'");
    view = finder.findRequiredView(source, R.id.tabBarView, "field 'mTabBarView'");
    target.mTabBarView = finder.castView(view, R.id.tabBarView, "field 'mTabBarView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // These are nulled after the parent's unbind so the activity keeps no view references once
    // unbinding is done.
    target.mDrawerLayout = null;
    target.leftLinearLayout = null;
    target.mTabBarView = null;
  }
}
