/*
 * Feeds a ViewPager with one TutorialPageFragment per tutorial page. The page list is fetched once
 * from HelpContentUtils in the constructor and then serves both the page count and each fragment's
 * content.
 */
package com.solvanor.pdn.ui.adapter.pager;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solvanor.pdn.data.help.tutorial.HelpTutorialPage;
import com.solvanor.pdn.ui.fragment.impl.TutorialPageFragment;
import com.solvanor.pdn.utils.HelpContentUtils;

import java.util.List;

public class TutorialAdapter extends FragmentStatePagerAdapter {

    private final List<HelpTutorialPage> mHelpTutorialPageList;

    public TutorialAdapter(final FragmentManager fm) {
        super(fm);
        mHelpTutorialPageList = HelpContentUtils.getTutorialPages();
    }

    @Override
    public int getCount() {
        return mHelpTutorialPageList.size();
    }

    @Override
    public TutorialPageFragment getItem(int position) {
        // No bounds check here, so position must be within 0..getCount()-1 or List.get throws.
        final HelpTutorialPage helpTutorialPage = mHelpTutorialPageList.get(position);
        return TutorialPageFragment.newInstance(helpTutorialPage);
    }

}
