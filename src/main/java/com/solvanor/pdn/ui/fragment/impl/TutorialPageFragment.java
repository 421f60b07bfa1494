/*
 * Shows one tutorial page whose layout, title text, image and hand-icon visibility all come from a
 * HelpTutorialPage in the fragment arguments. Unlike the other pages, the layout id itself depends
 * on the page, so getContentViewLayoutResId runs the base data setup before reading it, and initUI
 * then fills the views.
 */
package com.solvanor.pdn.ui.fragment.impl;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.f2prateek.dart.InjectExtra;
import com.solvanor.pdn.R;
import com.solvanor.pdn.data.help.tutorial.HelpTutorialPage;
import com.solvanor.pdn.ui.fragment.AbstractFragment;
import com.solvanor.pdn.ui.widget.PdnTextView;

public class TutorialPageFragment extends AbstractFragment
{
    private static final String BUNDLE_HELP_TUTORIAL_PAGE = "BUNDLE_HELP_TUTORIAL_PAGE";
    @Nullable
    @Bind(R.id.tutorialHandImageview)
    ImageView tutorialHandImageview;
    @Bind(R.id.tutorialItemTitle)
    PdnTextView tutorialItemTitle;
    @Bind(R.id.tutorialItemImage)
    ImageView tutorialItemImage;
    @InjectExtra(BUNDLE_HELP_TUTORIAL_PAGE)
    HelpTutorialPage mHelpTutorialPage;

    public static TutorialPageFragment newInstance(final HelpTutorialPage tutorialPage)
    {
        final Bundle args = new Bundle();
        args.putParcelable(BUNDLE_HELP_TUTORIAL_PAGE, tutorialPage);
        final TutorialPageFragment helpContentFragment = new TutorialPageFragment();
        helpContentFragment.setArguments(args);
        return helpContentFragment;
    }

    @Override
    protected int getContentViewLayoutResId()
    {
        // the page extra is needed to choose the layout, so it is injected here
        super.initData(true, false);
        return mHelpTutorialPage.getLayoutResId();
    }

    @Override
    protected void initUI(boolean registerBus, @Nullable String title)
    {
        super.initUI(true, title);
        tutorialItemTitle.setText(mHelpTutorialPage.getTextResId());
        tutorialItemImage.setImageResource(mHelpTutorialPage.getImageResId());
        // The hand view is hidden only when the layout has it and the page turns the help icon
        // off; otherwise its visibility from the layout is kept.
        if(tutorialHandImageview != null && !mHelpTutorialPage.isShowHelpIcon())
        {
            tutorialHandImageview.setVisibility(View.GONE);
        }
    }
}
