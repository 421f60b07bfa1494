/*
 * Binds the help icon and label views of a ContextualHelpFooterPageFragment after the
 * AbstractFragment binder runs, and nulls them again on unbind.
 */
package com.solvanor.pdn.ui.fragment.impl;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.fragment.AbstractFragment$$ViewBinder;
import com.solvanor.pdn.ui.widget.PdnTextView;

/** Injector for com.solvanor.pdn.ui.fragment.impl.ContextualHelpFooterPageFragment */
public class ContextualHelpFooterPageFragment$$ViewBinder<T extends ContextualHelpFooterPageFragment> extends AbstractFragment$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;

        // Both views are required, so R.layout.item_contextual_help_page must contain both ids or
        // bind fails.
        view = (View) finder.findRequiredView(source, R.id.helpIcon, "field 'helpIcon'");
        target.helpIcon = (ImageView) finder.castView(view, R.id.helpIcon, "field 'helpIcon'");
        view = (View) finder.findRequiredView(source, R.id.helpLabel, "field 'helpLabel'");
        target.helpLabel = (PdnTextView) finder.castView(view, R.id.helpLabel, "field 'helpLabel'");
    }

    @Override
    public void unbind(T target) {
        // The base unbind runs first, then these two references are cleared so the fragment keeps
        // no views after unbinding.
        super.unbind(target);
        target.helpIcon = null;
        target.helpLabel = null;
    }
}
