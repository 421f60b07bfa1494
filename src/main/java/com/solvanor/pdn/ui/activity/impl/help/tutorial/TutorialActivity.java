/*
 * Shows a vertically paged tutorial with a circle page indicator, and closes either from the close
 * button or by an upward fling on the last page. start records in a static flag whether the caller
 * was the splash screen. close reads that flag to decide whether to open the login screen before
 * finishing, and it also saves that the tutorial should not be shown again. initData has to run
 * before initUI, because initUI reads the adapter's page count for the accessibility title.
 */
package com.solvanor.pdn.ui.activity.impl.help.tutorial;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.solvanor.pdn.R;
import com.solvanor.pdn.preference.manager.PdnPreferenceManager;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.activity.impl.LoginActivity;
import com.solvanor.pdn.ui.activity.impl.SplashActivity;
import com.solvanor.pdn.ui.adapter.pager.TutorialAdapter;
import com.solvanor.pdn.ui.listener.impl.TutorialOnPageChangeListener;
import com.solvanor.pdn.ui.widget.PdnCirclePagerIndicator;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

public class TutorialActivity extends AbstractActivity {
    private TutorialAdapter tutorialAdapter;

    @Bind(R.id.tutorial_viewPager)
    VerticalViewPager mViewPager;

    @Bind(R.id.tutorial_pageIndicator)
    PdnCirclePagerIndicator mCirclePagerIndicator;

    /**
     * This flag is static, so it is shared by all instances and set only by start; a launch that
     * bypasses start keeps whatever value the last start call left.
     */
    private static boolean isLaunchBySplashscreenActivity = false;

    public static void start(Activity activity) {
        Intent myIntent = new Intent(activity, TutorialActivity.class);
        isLaunchBySplashscreenActivity = activity instanceof SplashActivity;
        activity.startActivity(myIntent);
    }


    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_tutorial;
    }

    @Override protected void initData(boolean injectExtras, boolean registerToEventBus) {
        // The caller's flags are ignored and false is passed for both, so no extras are injected
        // and nothing is registered on the event bus.
        super.initData(false, false);
        tutorialAdapter = new TutorialAdapter(getSupportFragmentManager());
        XitiManager.getInstance().sendTag(XitiConfig.Level2.TUTORIEL,
                "Presentation_application::Etape1_Simplifiez_votre_quotidien");
    }

    @Override protected void initUI(boolean initView, boolean replaceBackBtnByMenuBtn,
        boolean addLoginActionToActionBar, @Nullable String title) {
        // The accessibility title is formatted with the page count, so tutorialAdapter must
        // already exist from initData.
        super.initUI(true, false, addLoginActionToActionBar,
            getString(R.string.accessibility_tutoriel_opening_label_android,
                String.valueOf(tutorialAdapter.getCount())));
        mCirclePagerIndicator.setPdnViewPager(mViewPager);
        // Vertical orientation
        mCirclePagerIndicator.setOrientation(1);
        mViewPager.setAdapter(tutorialAdapter);
        mViewPager.setOnPageChangeListener(new TutorialOnPageChangeListener(mCirclePagerIndicator));

        // Every touch on the pager goes through this detector. The detector's result is returned,
        // and it reports true only when a fling closed the screen, so ordinary touches are left
        // for the pager to page.
        final GestureDetector gestureDetector = new GestureDetector(this, new TutorialOnGestureListener());
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    private void close() {
        // The preference is saved before finishing, so both the button and the fling path stop the
        // tutorial from showing again.
        PdnPreferenceManager.getInstance().saveShowTutorial(false);

        if (isLaunchBySplashscreenActivity) {
            LoginActivity.start(this);
        }

        finish();
    }

    @OnClick(R.id.tutorial_closeButton)
    public void onClickToCloseButton() {
        close();
    }

    class TutorialOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // The fling must move the finger more than 60 pixels upward and exceed 600 pixels per
            // second vertically. For example, a fling from y=800 to y=700 gives -100, which is
            // below -60; with velocityY at -900 it passes. It closes only on the last page, for
            // example index 4 of 5 pages; otherwise false lets the pager scroll.
            if (e2.getY() - e1.getY() < -60 && Math.abs(velocityY) > 600) {
                if (mViewPager.getCurrentItem() == mViewPager.getAdapter().getCount() - 1) {
                    close();
                    return true;
                }
            }
            return false;
        }
    }

}
