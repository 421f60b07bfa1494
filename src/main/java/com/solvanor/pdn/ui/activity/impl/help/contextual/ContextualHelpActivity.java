package com.solvanor.pdn.ui.activity.impl.help.contextual;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.OnClick;

import com.f2prateek.dart.InjectExtra;
import com.solvanor.pdn.R;
import com.solvanor.pdn.data.help.contextual.HelpContextualGroup;
import com.solvanor.pdn.data.help.contextual.HelpContextualPage;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.adapter.pager.ContextualHelpFooterlAdapter;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.utils.HelpContentUtils;
import com.solvanor.pdn.xiti.tag.XitiUtilsTag;
import com.viewpagerindicator.CirclePageIndicator;

import hugo.weaving.DebugLog;

import java.math.BigDecimal;

/**
 * Help pager for one screen type. imageView1 always holds the settled page's image, and imageView2
 * fades in the neighbour's image while the pager is dragged. The scroll view tracks the same drag
 * between the two pages' scroll positions.
 */
public class ContextualHelpActivity extends AbstractActivity implements
        ViewPager.OnPageChangeListener {

    private static final String BUNDLE_HELP_SCREEN_TYPE = "BUNDLE_HELP_SCREEN_TYPE";

    @Bind(R.id.closeImageView) ImageView closeImageView;
    @Bind(R.id.viewPager) ViewPager viewPager;
    @Bind(R.id.previousImageView) PdnTextView previousImageView;
    @Bind(R.id.pagerIndicator) CirclePageIndicator pagerIndicator;
    @Bind(R.id.nextImageView) PdnTextView nextImageView;
    @Bind(R.id.scrollView) ScrollView scrollView;
    @Bind(R.id.imageView1) ImageView imageView1;
    @Bind(R.id.imageView2) ImageView imageView2;
    @Bind(R.id.finishTextView) PdnTextView finishTextView;


    @InjectExtra(BUNDLE_HELP_SCREEN_TYPE)
    HelpContentUtils.HelpContextualScreenType mHelpContextualScreenType;

    private HelpContextualGroup mHelpContextualGroup;

    private ContextualHelpFooterlAdapter mContextualHelpFooterlAdapter;

    private int mCurrentFooterPageIndex;

    private HelpContextualPage mCurrentFooterPage;

    /**
     * Starts at -1 so the first rounded offset, which lies in [0, 1], always counts as a change.
     */
    private float lastOffsetRounded = -1;

    private HelpContextualPage mPageToShow;

    /**
     * Created during construction, so posted runnables run on the main thread and may touch views.
     */
    private Handler mInAnimationHandler = new Handler();

    private Runnable mInAnimationRunnable;


    /**
     * The screen type is mandatory: the extra injector throws if the key is absent.
     */
    public static void start(@NonNull Activity activity, @NonNull HelpContentUtils
            .HelpContextualScreenType helpContextualScreenType) {
        Intent intent = new Intent(activity, ContextualHelpActivity.class);
        intent.putExtra(BUNDLE_HELP_SCREEN_TYPE, helpContextualScreenType);
        activity.startActivity(intent);
    }

    @Override protected void onPause() {
        super.onPause();
        // if we pause the activity before the end of the input animation
        // we remove the runnable handler to avoid the switch between the 2 pictures
        if (mInAnimationHandler != null && mInAnimationRunnable != null) {
            mInAnimationHandler.removeCallbacks(mInAnimationRunnable);
        }

    }

    @Override protected void onResume() {
        super.onResume();
        // restart the input animation if it was removed by onPause before it could run
        if (mInAnimationHandler != null && mInAnimationRunnable != null) {
            mInAnimationHandler.removeCallbacks(mInAnimationRunnable);
            mInAnimationHandler.postDelayed(mInAnimationRunnable, 400L);
        }
    }

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_contextual_help;
    }

    @Override
    protected void initData(boolean injectData, boolean registerEvent) {
        super.initData(true, false);

        mHelpContextualGroup = HelpContentUtils.getHelpContextualPages(this, mHelpContextualScreenType);
        mContextualHelpFooterlAdapter = new ContextualHelpFooterlAdapter(getSupportFragmentManager(), mHelpContextualGroup.getContextualPageList());

        // mCurrentFooterPage must be set here, since initContextualHelp reads it for both the
        // start image and the first page image.
        setCurrentDataPage(0);

        // The page listener is only added in initViewPager, so onPageSelected never reports page
        // 0. It is tagged here instead.
        XitiUtilsTag.sendTagForContextualHelp(mHelpContextualScreenType, mCurrentFooterPageIndex);
    }
    @Override
    protected void initUI(boolean bind, boolean enableUpAction, boolean loginIsNeeded, @Nullable String
            actionBarTitle) {
        super.initUI(true, false, loginIsNeeded, actionBarTitle);

        // The adapter must be set first, because CirclePageIndicator.setViewPager rejects a pager
        // without an adapter.
        viewPager.setAdapter(mContextualHelpFooterlAdapter);
        pagerIndicator.setViewPager(viewPager);
        pagerIndicator.setOrientation(LinearLayout.HORIZONTAL);

        // Every touch is consumed so the user cannot scroll this view. Its position comes only
        // from updateScrollPositon.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Swipes stay blocked until initViewPager clears this listener, which happens after the
        // start animation when there is one.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        initContextualHelp();
        updateControleVisibilities();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Rounding to one decimal limits work to about eleven steps per page. For example, 0.46
        // and 0.54 both become 0.5, and the repeated value is skipped.
        float offsetRounded = roundOffset(positionOffset, 1);
        if (offsetRounded != lastOffsetRounded) {
            int direction = 0;
            // ViewPager reports the left-hand page. Going forward from index i gives position i
            // with an offset rising from 0 to 1. Going back gives position i-1 with an offset
            // falling from 1 to 0.
            if (position == mCurrentFooterPageIndex) {
                direction = 1;
            } else if (position == mCurrentFooterPageIndex - 1) {
                direction = -1;
            }

            boolean showLeftPage = direction == -1 && mCurrentFooterPageIndex > 0;
            boolean showRightPage = direction == 1 && mCurrentFooterPageIndex < mContextualHelpFooterlAdapter.getCount() - 1;

            if (showLeftPage || showRightPage) {
                // init Image to show
                initImageViewToShowIfNeeded(direction);
                // update the alpha of the view and the view Scroll
                updateAlphaView(direction, offsetRounded);
                updateScrollPositon(direction, offsetRounded);
            }
            lastOffsetRounded = offsetRounded;
            // An offset of 0 means page "position" is fully settled. The current index changes
            // only here, not in onPageSelected, which fires before the scroll ends.
            if (offsetRounded == 0) {
                // we are going to show the completely the page position
                setCurrentDataPage(position);

                // the image 1 is completely shown
                initImageViewShown();

                updateControleVisibilities();
            }
        }
    }

    @Override public void onPageSelected(int position) {
        XitiUtilsTag.sendTagForContextualHelp(mHelpContextualScreenType, position);
    }

    @Override public void onPageScrollStateChanged(int state) {

    }

    @OnClick(R.id.closeImageView)
    public void clickOnClose() {
        finish();
    }

    @OnClick(R.id.previousImageView)
    public void clickOnPrevious() {
        int positionToShow = viewPager.getCurrentItem() - 1;
        if (positionToShow >= 0) {
            viewPager.setCurrentItem(positionToShow);
        }
    }

    @OnClick(R.id.nextImageView)
    public void clickOnNext() {
        int positionToShow = viewPager.getCurrentItem() + 1;
        if (positionToShow < mContextualHelpFooterlAdapter.getCount()) {
            viewPager.setCurrentItem(positionToShow);
        }
    }

    @OnClick(R.id.finishTextView)
    public void clickOnFinish() {
        finish();
    }

    /**
     * Set the new page the user is displaying
     *
     * @param position
     */
    private void setCurrentDataPage(int position) {
        mCurrentFooterPageIndex = position;
        mCurrentFooterPage = mContextualHelpFooterlAdapter.getHelpContextualPage(mCurrentFooterPageIndex);
    }


    /**
     * init the contextual help and animation for the start screen if needed
     */
    private void initContextualHelp() {

        // -1 means the group has no start image, so the first page is shown and swiping is enabled
        // at once.
        if (mHelpContextualGroup.getStartImageResId() != -1) {
            // if start image resId
            initStartImageAnimation();
            launchStartImageAnimation();
        } else {
            initImageViewShown();
            initViewPager();
        }
    }

    /**
     * init the navigation between the page
     */
    private void initViewPager() {

        viewPager.addOnPageChangeListener(this);
        viewPager.setOnTouchListener(null);
    }

    /**
     * init the first animation of the screen start
     */
    private void initStartImageAnimation() {

        imageView1.setImageResource(mHelpContextualGroup.getStartImageResId());
        imageView2.setImageResource(mCurrentFooterPage.getImageResId());
    }

    /**
     * launch the start animation of the screen
     */
    private void launchStartImageAnimation() {

        mInAnimationRunnable = new Runnable() {
            @Override public void run() {
                initImageViewShown();
                initViewPager();
                // Cleared so onPause does not try to remove a runnable that has already run.
                mInAnimationRunnable = null;

            }
        };
        // After 400 ms the first page image replaces the start image and swiping is enabled.
        mInAnimationHandler.postDelayed(mInAnimationRunnable, 400L);
    }

    /**
     * init the default state of the view, only 1 image in front  displayed
     */
    private void initImageViewShown() {
        // Restores the rest state: the settled page is in front and imageView2 is fully
        // transparent.
        imageView1.setImageResource(mCurrentFooterPage.getImageResId());
        ViewCompat.setAlpha(imageView2, 0f);
    }

    /**
     * init the next view to show in imageview2 according to the index
     * @param direction , indicate where we are swiping, forward or backwards
     */
    private void initImageViewToShowIfNeeded(int direction) {
        // The neighbour's image is loaded only while imageView2 is invisible, so its picture never
        // changes in the middle of a fade.
        if (ViewCompat.getAlpha(imageView2) == 0f) {

            // we init the imageview 2 only if it always be completely hidden
            int indexToShow = mCurrentFooterPageIndex + direction;
            if (indexToShow >= 0 && indexToShow < mContextualHelpFooterlAdapter.getCount()) {
                mPageToShow = mContextualHelpFooterlAdapter.getHelpContextualPage(indexToShow);
                imageView2.setImageResource(mPageToShow.getImageResId());
            }
        }
    }

    /**
     * update the alpha of the next view to show (imageview2)
     *
     * @param direction
     * @param positionOffset
     */
    private void updateAlphaView(int direction, float positionOffset) {

        if (direction == -1 || direction == 1) {
            float inAlpa;
            if (direction == -1) {
                // Going back, the offset falls from 1 to 0, so the alpha rises. For example, an
                // offset of 0.3 gives an alpha of 0.7.
                inAlpa = 1 - positionOffset;
            } else {
                inAlpa = positionOffset;
            }
            ViewCompat.setAlpha(imageView2, inAlpa);
        }
    }

    /**
     * scroll the between the position to the start position of the page and then the position to the
     * start position of the other page, according to foooter integer data
     *
     * @param direction,
     * the direction
     *
     * @param positionOffset,
     * the percentage of the scroll
     */
    @DebugLog private void updateScrollPositon(int direction, float positionOffset) {

        // -1 means the page has no scroll target. If either page lacks one, the scroll view is
        // left where it is.
        int positionToScroll = -1;
        int previousPosition = -1;


        if (mPageToShow != null) {
            positionToScroll = mPageToShow.getPositionToScroll();
        }
        if (mCurrentFooterPage != null) {
            previousPosition = mCurrentFooterPage.getPositionToScroll();
        }

        if ((direction == -1 || direction == 1) && positionToScroll != -1 && previousPosition != -1) {

            float realOffest;
            if (direction == -1) {
                realOffest = 1 - positionOffset;
            } else {
                realOffest = positionOffset;
            }
            int delta = positionToScroll - previousPosition;
            // Linear interpolation. For example, previous 200, target 800 and offset 0.25 give 200
            // + 600 × 0.25 = 350.
            int positionTemp = (int) (delta * realOffest + previousPosition);

            // scroll to the progressive position of the scroll between the two viewPager pages
            scrollView.scrollTo(0, positionTemp);

        }

    }

    private float roundOffset(float positionOffset, int decimale) {
        // Float.toString keeps the short decimal form. 0.45f becomes "0.45" and rounds half-up to
        // 0.5. new BigDecimal(0.45f) would hold 0.44999998… and round to 0.4.
        BigDecimal bd = new BigDecimal(Float.toString(positionOffset));
        bd = bd.setScale(decimale, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }

    private void updateControleVisibilities() {

        // With a single page, previous is invisible, next is gone and finish is shown. INVISIBLE
        // keeps previous's space, while GONE frees next's space.
        boolean nextPageAvailable = mCurrentFooterPageIndex < mContextualHelpFooterlAdapter.getCount() - 1;
        previousImageView.setVisibility(mCurrentFooterPageIndex > 0 ? View.VISIBLE : View.INVISIBLE);
        nextImageView.setVisibility(nextPageAvailable ? View.VISIBLE : View.GONE);

        finishTextView.setVisibility(nextPageAvailable ? View.GONE : View.VISIBLE);
    }


}
