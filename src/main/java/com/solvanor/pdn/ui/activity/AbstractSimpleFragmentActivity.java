/*
 * Hosts one fragment in a single container. onCreate calls initData, which creates the fragment
 * through getNewInstanceSimpleFragment, and then initUI, which shows the empty view's loading
 * state and swaps the fragment into the container. Back presses go to the fragment first and reach
 * the base activity only if the fragment does not consume them.
 */
package com.solvanor.pdn.ui.activity;

import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.fragment.AbstractFragment;
import com.solvanor.pdn.ui.widget.EmptyView;
import com.solvanor.pdn.utils.FragmentManagerUtils;

@SuppressWarnings("unused")
public abstract class AbstractSimpleFragmentActivity<SimpleFragment extends AbstractFragment> extends AbstractActivity {

    @Bind(R.id.simpleContainer)
    protected FrameLayout mSimpleContainer;
    @Bind(R.id.emptyView)
    protected EmptyView mEmptyView;

    protected SimpleFragment mFragment;

    /**
     * Si l'évenement backPressed n'est pas consumé par le fragment alors on
     * consume nous même
     */
    @Override
    public void onBackPressed() {
        boolean consumed = false;
        if (mFragment != null) {
            consumed = mFragment.onBackPressed();
        }

        if (!consumed) {
            super.onBackPressed();
        }
    }

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_simple_container_fragment;
    }

    @Override
    protected void initData(boolean injectData, boolean registerEvent) {
        super.initData(injectData, registerEvent);
        instanceFragment();
    }

    @Override
    protected void initUI(boolean bind, boolean enableUpAction, boolean loginIsNeeded,
                          @Nullable String actionBarTitle) {
        // Bind and Up are forced on whatever the subclass passes. The layout must therefore supply
        // the toolbar, or the base initUI throws IllegalArgumentException, and the two required
        // views, or binding fails.
        super.initUI(true, true, loginIsNeeded, actionBarTitle);
        mEmptyView.toLoadingInProgress(mSimpleContainer);
        loadFragment();
    }

    /**
     * Permet d'instancier le fragment uniquement, via getNewInstanceSimpleFragment()
     */
    protected void instanceFragment() {
        mFragment = getNewInstanceSimpleFragment();
    }

    /**
     * Permet de charger le fragment.
     */
    protected void loadFragment() {
        if (mSimpleContainer == null) {

            throw new IllegalStateException("This layout must contained SimpleContainer or LeftContainer and RightContainer views");
        }

        // With no fragment, nothing is replaced and the empty view stays in its loading state.
        if (mFragment != null) {
            FragmentManagerUtils.replaceFragment(this, mSimpleContainer.getId(), mFragment);
            mEmptyView.toLoadingIsFinished(false, mSimpleContainer);
        }
    }

    protected abstract SimpleFragment getNewInstanceSimpleFragment();
}
