/*
 * Forwards ViewPager page changes to a PdnCirclePagerIndicator and sends a tutorial tag through
 * XitiManager for each of the first five pages when it is selected.
 */
package com.solvanor.pdn.ui.listener.impl;

import android.support.v4.view.ViewPager;

import com.solvanor.pdn.ui.widget.PdnCirclePagerIndicator;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

public class TutorialOnPageChangeListener implements ViewPager.OnPageChangeListener
{
    private PdnCirclePagerIndicator mCirclePageIndicator;

    public TutorialOnPageChangeListener(PdnCirclePagerIndicator circlePageIndicator)
    {
        mCirclePageIndicator = circlePageIndicator;
    }

    //---------------------------------------------------------
    // OnPageChangeListener Implementation
    //---------------------------------------------------------

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // Offsets pass through unchanged so the indicator follows the swipe as it happens.
        mCirclePageIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position)
    {
        // The indicator is updated before the tag is sent.
        mCirclePageIndicator.onPageSelected(position);
        // Positions 0 to 4 each map to one tag. Any other position reaches the default branch and
        // sends nothing.
        switch (position)
        {
            case 0:
                XitiManager.getInstance().sendTag(XitiConfig.Level2.TUTORIEL, "Presentation_application::Etape1_Simplifiez_votre_quotidien");
                break;

            case 1:
                XitiManager.getInstance().sendTag(XitiConfig.Level2.TUTORIEL, "Presentation_application::Etape2_Vos_documents_a_portee_de_main");
                break;

            case 2:
                XitiManager.getInstance().sendTag(XitiConfig.Level2.TUTORIEL, "Presentation_application::Etape3_Regroupez_vos_documents");
                break;

            case 3:
                XitiManager.getInstance().sendTag(XitiConfig.Level2.TUTORIEL, "Presentation_application::Etape4_Partagez_vos_documents");
                break;

            case 4:
                XitiManager.getInstance().sendTag(XitiConfig.Level2.TUTORIEL, "Presentation_application::Etape5_Securisez_vos_documents");
                break;

            default:
                break;
        }
    }

    /**
     * Scroll state changes are ignored and are not passed on to the indicator.
     */
    @Override
    public void onPageScrollStateChanged(int state)
    {

    }
}
