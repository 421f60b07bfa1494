/*
 * Pages a list of contextual help pages in a ViewPager footer, making one
 * ContextualHelpFooterPageFragment per page. FragmentStatePagerAdapter asks getCount for the page
 * total and getItem for each page's fragment, and getItem reads the list through the
 * bounds-checked getHelpContextualPage.
 */
package com.solvanor.pdn.ui.adapter.pager;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solvanor.pdn.data.help.contextual.HelpContextualPage;
import com.solvanor.pdn.ui.fragment.impl.ContextualHelpFooterPageFragment;

import java.util.List;

public class ContextualHelpFooterlAdapter extends FragmentStatePagerAdapter {

    private final List<HelpContextualPage> mHelpContextualPages;

    public ContextualHelpFooterlAdapter(final FragmentManager fm, final List<HelpContextualPage> helpContextualPage) {
        super(fm);
        mHelpContextualPages = helpContextualPage;
    }

    @Override
    public int getCount() {
        return mHelpContextualPages.size();
    }

    @Override
    public ContextualHelpFooterPageFragment getItem(int position) {
        final HelpContextualPage helpTutorialPage = getHelpContextualPage(position);
        // A page that getHelpContextualPage cannot supply yields a null fragment instead of an
        // exception.
        return helpTutorialPage != null ? ContextualHelpFooterPageFragment.newInstance(helpTutorialPage) : null;
    }

    /**
     * Returns null instead of throwing when the list is null or the position is outside 0..size-1;
     * with 3 pages, position 3 or -1 gives null.
     */
    public HelpContextualPage getHelpContextualPage(final int position) {
        return mHelpContextualPages != null && position >= 0 && position < mHelpContextualPages.size() ? mHelpContextualPages
                .get(position) : null;
    }

}
