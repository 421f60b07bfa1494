/*
 * Drives the side menu, which has two icon tabs, profile and favorites, whose title texts slide
 * sideways while the matching child fragment is swapped into the container. currentIndex holds the
 * selected tab. loadMenu reads it, puts a fresh child fragment in the container and, when asked,
 * runs the prepared slide animation. The animations depend on the measured width of the profile
 * title, so they are built only after the first layout pass and must exist before a tab click
 * animates. The shown profile is cached from PdnClient: on resume a different user id rebuilds the
 * menu, while the same id only refreshes the title text.
 */
package com.solvanor.pdn.ui.fragment.impl.menu;

import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.solvanor.pdn.R;
import com.solvanor.pdn.accessibility.PdnAccessibilityManager;
import com.solvanor.pdn.data.profile.Profile;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.ui.fragment.AbstractFragment;
import com.solvanor.pdn.ui.widget.PdnDrawerLayout;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.utils.DeviceUtils;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewPropertyAnimator;

public class MenuFragment extends AbstractFragment {

    /**
     * Duration in milliseconds, used by both slide animations.
     */
    private static final long ANIMATION_DURATION = 300L;
    private static final DecelerateInterpolator INTERPOLATOR = new DecelerateInterpolator();
    private static final String TRANSLATION_X = "translationX";
    /**
     * Tab indices stored in currentIndex and switched on in loadMenu.
     */
    private static final int MENU_PROFILE_INDEX = 0;
    private static final int MENU_FAVORITE_INDEX = 1;

    @Bind(R.id.profileTextView)
    PdnTextView profileTextView;
    @Bind(R.id.favoriteTextView)
    PdnTextView favoriteTextView;
    @Bind(R.id.profileImageView)
    ImageView profileImageView;
    @Bind(R.id.favoriteImageView)
    ImageView favoriteImageView;
    @Bind(R.id.verticalDivider)
    View verticalDivider;
    @Bind(R.id.fragmentContainerLayout)
    FrameLayout fragmentContainerLayout;
    @Bind(R.id.versionTextView)
    PdnTextView versionTextView;

    private AnimatorSet openProfileAnimations;
    private AnimatorSet openFavoriteAnimations;
    /**
     * The selected tab; initData resets it to the profile tab.
     */
    private int currentIndex;
    /**
     * Sideways slide distance in pixels; it is 0 until the first layout pass sets it.
     */
    private float widthTitle;
    private String profileTitle;
    /**
     * Null when there is no user or the user has no profile.
     */
    private Profile mCurrentProfile;

    @Override
    public void onResume() {
        super.onResume();
        // Nothing is refreshed while the parent activity reports that login has been launched.
        if (mParentActivity != null && !mParentActivity.isLoginLaunched()) {
            // A different user rebuilds data and UI, which also resets the tab to profile; the
            // same user only gets the name text updated.
            if (profileHasChanged()) {
                initData(false, true);
                initUI(true, null);
            } else {
                refreshProfile();
                refreshProfileUI();
            }
        }
    }

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.fragment_menu;
    }

    @Override
    protected void initData(boolean injectData, boolean registerEvent) {
        super.initData(injectData, registerEvent);
        currentIndex = MENU_PROFILE_INDEX;
        refreshProfile();
    }

    @Override
    protected void initUI(boolean bind, @Nullable String actionBarTitle) {
        // bind is forced to true so the view fields are set before loadMenu and the listener below
        // use them.
        super.initUI(true, actionBarTitle);

        // update false keeps currentIndex and plays no animation, which matters because the
        // animations do not exist yet at this point.
        loadMenu(currentIndex, false);
        refreshProfileUI();

        profileTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Runs after layout has measured the title. For example, a title 400 px wide and a
            // line dimension of 2 px give a slide distance of 398 px.
            @Override
            public void onGlobalLayout() {
                // Distance the titles slide by when switching menus
                widthTitle = profileTextView.getWidth() - getResources().getDimensionPixelSize(R.dimen.line);

                // Layout is done, now you can create your animations
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    // removeGlobalOnLayoutListener is the name used before Jelly Bean, and
                    // removeOnGlobalLayoutListener replaces it from API 16.
                    profileImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    profileImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                //createAnimations
                initAnimations();
            }
        });

        // Shows the app version text at the bottom of the menu.
        String version = DeviceUtils.getCompleteVersion(mParentActivity.getApplicationContext());
        versionTextView.setText(version);
    }

    public void onEventMainThread(PdnDrawerLayout.OpenEvent event) {
        // The announcement names whichever tab is currently selected.
        String accessibilityMessage = getString(currentIndex == MENU_PROFILE_INDEX ? R.string.accessibility_drawer_title_profile : R.string.accessibility_drawer_title_favorites);
        PdnAccessibilityManager.annonceForAccessibility(fragmentContainerLayout, accessibilityMessage);
        // Premium and classic profiles are reported under different tag names.
        XitiManager.getInstance().sendTag(XitiConfig.Level2.MENU_BURGER, mCurrentProfile.isPremium() ? "Menu_burger_premium" : "Menu_burger_classique");
    }

    @OnClick(R.id.profileImageView)
    public void onClickOnProfile() {
        // update true stores the new index and runs the slide; openProfile and openFavorite make
        // the active tab's icon unclickable, so a click only arrives from the other tab.
        loadMenu(MENU_PROFILE_INDEX, true);
    }

    @OnClick(R.id.favoriteImageView)
    public void onClickOnFavorite() {
        loadMenu(MENU_FAVORITE_INDEX, true);
        XitiManager.getInstance().sendClick(XitiConfig.Level2.MENU_BURGER, "Acces_favoris");
    }

    private void refreshProfile() {
        mCurrentProfile = PdnClient.getUser() != null && PdnClient.getUser().getProfile() != null ? PdnClient.getUser().getProfile() : null;
        // Both names are upper-cased and joined by a space, so first name "a" and last name "b"
        // give "A B"; the title is empty when there is no profile.
        profileTitle = mCurrentProfile != null ? mCurrentProfile.firstName.toUpperCase() + " " + mCurrentProfile.lastName.toUpperCase() : "";
    }

    private boolean profileHasChanged() {
        // True only when a user and a cached profile both exist and their ids differ; with no
        // cached profile it is false, so onResume takes the refresh path instead.
        return PdnClient.getUser() != null && mCurrentProfile != null && !PdnClient.getUser().getProfile().id.equals(mCurrentProfile.id);
    }

    private void refreshProfileUI() {
        profileTextView.setText(profileTitle);
    }

    /**
     * With update false the menuIndex argument is ignored and the stored currentIndex is reopened.
     */
    private void loadMenu(int menuIndex, boolean update) {
        if (update) {
            currentIndex = menuIndex;
        }

        // An index other than the two tab constants opens nothing.
        switch (currentIndex) {
            case MENU_PROFILE_INDEX:
                openProfile(update);
                break;
            case MENU_FAVORITE_INDEX:
                openFavorite(update);
                break;
        }
    }

    /**
     * Returns a new instance on each call; any index other than profile gives the favorites
     * fragment.
     */
    private AbstractFragment createFragment(int menuPageIndex) {
        AbstractFragment fragment;
        if (menuPageIndex == MENU_PROFILE_INDEX) {
            fragment = ProfileMenuFragment.newInstance();
        } else {
            fragment = FavoritesMenuFragment.newInstance();
        }

        return fragment;
    }

    private void openProfile(boolean animation) {
        // A new child fragment is created on every switch, so the previous tab's state is not
        // kept.
        replaceFragment(R.id.fragmentContainerLayout, createFragment(MENU_PROFILE_INDEX));
        if (animation) {
            // openProfileAnimations stays null until the first layout pass builds it, so an
            // animated open needs layout to be done.
            openProfileAnimations.start();
        }

        // Only the inactive tab's icon stays clickable.
        profileImageView.setClickable(false);
        favoriteImageView.setClickable(true);

        // profileImageView is used as the anchor for the announcement for both tabs.
        PdnAccessibilityManager.annonceForAccessibility(profileImageView, getString(R.string.accessibility_drawer_title_profile));
    }

    private void openFavorite(boolean animation) {
        replaceFragment(R.id.fragmentContainerLayout, createFragment(MENU_FAVORITE_INDEX));
        if (animation) {
            openFavoriteAnimations.start();
        }

        profileImageView.setClickable(true);
        favoriteImageView.setClickable(false);

        PdnAccessibilityManager.annonceForAccessibility(profileImageView, getString(R.string.accessibility_drawer_title_favorites));
    }

    private void initAnimations() {
        //translate the favorites text depend on view location
        ViewPropertyAnimator.animate(favoriteTextView).setDuration(0).xBy(widthTitle).start();
        favoriteTextView.setVisibility(View.VISIBLE);
        // Icons are brought to the front so that the sliding titles pass beneath them.
        profileImageView.bringToFront();
        favoriteImageView.bringToFront();

        //profile to favorite
        openFavoriteAnimations = new AnimatorSet();

        // Each ObjectAnimator starts from the view's current translation. With 398 px the divider
        // and the profile title go to -398 and the favorites title returns to 0.
        openFavoriteAnimations.playTogether(
                ObjectAnimator.ofFloat(verticalDivider, TRANSLATION_X, -widthTitle),
                ObjectAnimator.ofFloat(profileTextView, TRANSLATION_X, -widthTitle),
                ObjectAnimator.ofFloat(favoriteTextView, TRANSLATION_X, 0));

        openFavoriteAnimations.setInterpolator(INTERPOLATOR);
        openFavoriteAnimations.setDuration(ANIMATION_DURATION);

        //favorite to profile
        openProfileAnimations = new AnimatorSet();

        // Reverses the favorites slide: the divider and the profile title return to 0 and the
        // favorites title moves back to +widthTitle.
        openProfileAnimations.playTogether(
                ObjectAnimator.ofFloat(verticalDivider, TRANSLATION_X, 0),
                ObjectAnimator.ofFloat(profileTextView, TRANSLATION_X, 0),
                ObjectAnimator.ofFloat(favoriteTextView, TRANSLATION_X, widthTitle)
        );

        openProfileAnimations.setInterpolator(INTERPOLATOR);
        openProfileAnimations.setDuration(ANIMATION_DURATION);
    }

    private void replaceFragment(
            int contentViewId,
            AbstractFragment fragment) {

        // Without a parent activity the container is left unchanged.
        if (mParentActivity != null) {
            FragmentTransaction ft = mParentActivity.getSupportFragmentManager().beginTransaction();
            // The custom animations must be set before replace so that they apply to it.
            ft.setCustomAnimations(R.anim.menu_fade_in, R.anim.menu_fade_out);

            ft.replace(contentViewId, fragment, null);
            // commit only schedules the transaction, and the fragment is swapped on a later
            // main-thread pass.
            ft.commit();
        }
    }
}
