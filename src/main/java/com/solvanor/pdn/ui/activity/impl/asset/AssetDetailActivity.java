/*
 * Opens a detail screen for one asset, optionally with its parent asset and its procedure. start
 * packs these as extras, the injector fills the three fields, and getNewInstanceSimpleFragment
 * hands them to the detail fragment that the base activity shows.
 */
package com.solvanor.pdn.ui.activity.impl.asset;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Optional;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.data.procedure.Procedure;
import com.solvanor.pdn.ui.activity.AbstractSimpleFragmentActivity;
import com.solvanor.pdn.ui.fragment.impl.detail.AbstractAssetDetailFragment;

public class AssetDetailActivity extends AbstractSimpleFragmentActivity<AbstractAssetDetailFragment> {

    private static final String BUNDLE_PROCEDURE = "BUNDLE_PROCEDURE";
    private static final String BUNDLE_PARENT_ASSET = "BUNDLE_PARENT_ASSET";
    private static final String BUNDLE_ASSET = "BUNDLE_ASSET";

    @Optional
    @InjectExtra(BUNDLE_PARENT_ASSET)
    Asset mParentAsset;
    @InjectExtra(BUNDLE_ASSET)
    Asset mAsset;
    @Optional
    @InjectExtra(BUNDLE_PROCEDURE)
    Procedure mProcedure;

    /**
     * Shortcut with no parent and no procedure, so the fragment receives null for both.
     */
    public static void start(final Activity fromActivity, @NonNull final Asset asset) {
        start(fromActivity, null, asset, null);
    }

    public static void start(final Activity fromActivity, @Nullable final Asset parentAsset, @NonNull final Asset asset
            , @Nullable final Procedure procedure) {
        Intent intent = new Intent(fromActivity, AssetDetailActivity.class);
        // The parent is put even when it is null; the injector then reads null and leaves
        // mParentAsset unset, the same outcome as the procedure case, which skips the put.
        intent.putExtra(BUNDLE_PARENT_ASSET,parentAsset);
        intent.putExtra(BUNDLE_ASSET, asset);
        if (procedure != null) {
            intent.putExtra(BUNDLE_PROCEDURE, procedure);
        }
        fromActivity.startActivity(intent);
    }

    @Override
    protected void initData(final boolean bind, final boolean registerEvent) {
        // Ignores its arguments and always asks the base class to bind views and register events.
        super.initData(true, true);
    }

    @Override
    protected AbstractAssetDetailFragment getNewInstanceSimpleFragment() {
        return AbstractAssetDetailFragment.newInstance(mParentAsset, mAsset, mProcedure, false);
    }

}
