/*
 * Forces the Up arrow on through initUI, so every subclass layout needs the main toolbar, and lets
 * the tree documents fragment handle back presses before the base activity. That fragment must be
 * assigned before any back press.
 */
package com.solvanor.pdn.ui.activity;

import android.support.annotation.Nullable;

import com.solvanor.pdn.ui.fragment.impl.TreeDocumentsFragment;

@SuppressWarnings("unused")
public abstract class AbstractTreeDocumentsActivity extends AbstractActivity {

    protected TreeDocumentsFragment mTreeDocumentsFragment;

    @Override
    public void onBackPressed() {
        boolean consumed = mTreeDocumentsFragment.onBackPressed();
        if (!consumed) {
            super.onBackPressed();
        }
    }

    @Override
    protected void initUI(boolean bind, boolean enableUpAction, boolean loginIsNeeded, @Nullable String actionBarTitle) {
        super.initUI(bind, true, loginIsNeeded, actionBarTitle);
    }
}
