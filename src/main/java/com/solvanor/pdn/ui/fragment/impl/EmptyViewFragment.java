/*
 * Shows an empty state made of one icon and one label, both given as resource ids. newInstance
 * stores the two ids as int arguments, the extra injector copies them into mIconResId and
 * mLabelResId, and initUI hands them to the bound EmptyView.
 */
package com.solvanor.pdn.ui.fragment.impl;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import butterknife.Bind;

import com.f2prateek.dart.InjectExtra;
import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.fragment.AbstractFragment;
import com.solvanor.pdn.ui.widget.EmptyView;

public class EmptyViewFragment extends AbstractFragment
{
    private static final String BUNDLE_ICON_RES_ID = "BUNDLE_ICON_RES_ID";
    private static final String BUNDLE_LABEL_RES_ID = "BUNDLE_LABEL_RES_ID";
    @Bind(R.id.emptyView)
    EmptyView mEmptyView;
    @InjectExtra(BUNDLE_ICON_RES_ID)
    int mIconResId;
    @InjectExtra(BUNDLE_LABEL_RES_ID)
    int mLabelResId;

    public static EmptyViewFragment newInstance(@DrawableRes final int iconResId, @StringRes final int labelResId)
    {
        final Bundle args = new Bundle();
        args.putInt(BUNDLE_ICON_RES_ID, iconResId);
        args.putInt(BUNDLE_LABEL_RES_ID, labelResId);
        final EmptyViewFragment fragment = new EmptyViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutResId()
    {
        return R.layout.fragment_empty_view;
    }

    @Override
    protected void initData(boolean registerBus, boolean createAdapter)
    {
        // Both flags are fixed whatever the caller passes: the bus is registered and no adapter is
        // created.
        super.initData(true, false);
    }

    @Override
    protected void initUI(boolean registerBus, @Nullable String title)
    {
        super.initUI(true, title);
        mEmptyView.setEmptyIcon(mIconResId);
        // The label id is resolved to text here through getString, while the icon id is passed on
        // unresolved.
        mEmptyView.setEmptyLabel(getString(mLabelResId));
        mEmptyView.toLoadingIsFinished(true);
    }
}
