/*
 * Fills the three view fields of a CabToolbar by resource id from source, and unbind nulls them
 * again. The toolbar and CAB stub are required views; the centered title is optional.
 */
package com.solvanor.pdn.ui.view;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.widget.PdnTextView;

public class CabToolbar$$ViewBinder<T extends CabToolbar> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    // A layout without a centered title leaves mToolbarCenterTitle null, so CabToolbar.setTitle
    // falls back to the toolbar title.
    view = finder.findOptionalView(source, R.id.toolbarCenterTitle, null);
    target.mToolbarCenterTitle = finder.castView(view, R.id.toolbarCenterTitle, "field 'mToolbarCenterTitle'");
    view = finder.findRequiredView(source, R.id.cabViewStub, "field 'mCabViewStub'");
    target.mCabViewStub = finder.castView(view, R.id.cabViewStub, "field 'mCabViewStub'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mToolbarCenterTitle = null;
    target.mCabViewStub = null;
  }
}
