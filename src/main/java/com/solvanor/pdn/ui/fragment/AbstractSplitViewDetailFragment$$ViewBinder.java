/*
 * Binds the detail fragment's toolbars and toolbar dimensions from its view after the
 * AbstractFragment binder has bound the inherited fields, and clears the toolbar references on
 * unbind.
 */
package com.solvanor.pdn.ui.fragment;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.view.CabToolbar;

/** Injector for com.solvanor.pdn.ui.fragment.AbstractSplitViewDetailFragment */
public class AbstractSplitViewDetailFragment$$ViewBinder<T extends AbstractSplitViewDetailFragment> extends AbstractFragment$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        Resources res;

        // The detail toolbar is required, so a layout without R.id.detailToolbar makes bind fail
        // here.
        view = (View) finder.findRequiredView(source, R.id.detailToolbar, "field 'mDetailToolbar'");
        target.mDetailToolbar = (CabToolbar) finder.castView(view, R.id.detailToolbar, "field 'mDetailToolbar'");
        // The action toolbar is optional: when the layout lacks it, mActionToolbar stays null,
        // which the fragment checks before using it.
        view = (View) finder.findOptionalView(source, R.id.actionToolbar, null);
        target.mActionToolbar = (CabToolbar) finder.castView(view, R.id.actionToolbar, "field 'mActionToolbar'");
        res = finder.getContext(source).getResources();
        // These pixel sizes are read on each bind, and unbind does not reset them.
        target.detailToolbarLogoSize = res.getDimensionPixelSize(R.dimen.item_medium_icon);
        target.detailToolbarRightPaddingLogo = res.getDimensionPixelSize(R.dimen.toolbar_logo_right_padding);
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mDetailToolbar = null;
        target.mActionToolbar = null;
    }
}
