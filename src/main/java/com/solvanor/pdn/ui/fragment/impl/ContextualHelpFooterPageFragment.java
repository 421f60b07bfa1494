/*
 * Shows one contextual help page as a footer: an icon and a label whose resource ids come from a
 * HelpContextualPage in the fragment arguments. newInstance stores the page, the extra injector
 * reads it back into mHelpContextualPage, and initUI fills the bound views from it.
 */
package com.solvanor.pdn.ui.fragment.impl;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import butterknife.Bind;

import com.f2prateek.dart.InjectExtra;
import com.solvanor.pdn.R;
import com.solvanor.pdn.data.help.contextual.HelpContextualPage;
import com.solvanor.pdn.ui.fragment.AbstractFragment;
import com.solvanor.pdn.ui.widget.PdnTextView;

public class ContextualHelpFooterPageFragment extends AbstractFragment
{
    private static final String BUNDLE_HELP_CONTEXTUAL = "BUNDLE_HELP_CONTEXTUAL";
    @Bind(R.id.helpIcon)
    ImageView helpIcon;
    @Bind(R.id.helpLabel)
    PdnTextView helpLabel;
    @InjectExtra(BUNDLE_HELP_CONTEXTUAL)
    HelpContextualPage mHelpContextualPage;

    /**
     * Create the fragment through this factory, since a fragment without the parcelable argument
     * fails extra injection.
     */
    public static ContextualHelpFooterPageFragment newInstance(final HelpContextualPage helpContextualPage)
    {
        final Bundle args = new Bundle();
        args.putParcelable(BUNDLE_HELP_CONTEXTUAL, helpContextualPage);
        final ContextualHelpFooterPageFragment fragment = new ContextualHelpFooterPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutResId()
    {
        return R.layout.item_contextual_help_page;
    }

    @Override
    protected void initData(boolean registerBus, boolean createAdapter)
    {
        // The caller's flags are ignored: the base setup always runs with registerBus true and
        // createAdapter false.
        super.initData(true, false);
    }
    @Override
    protected void initUI(boolean registerBus, @Nullable String title)
    {
        // registerBus is forced to true here too, and the page and views are read only after the
        // base setup returns.
        super.initUI(true, title);
        helpIcon.setImageResource(mHelpContextualPage.getFooterIconResId());
        helpLabel.setText(mHelpContextualPage.getFooterLabelResId());
    }
}
