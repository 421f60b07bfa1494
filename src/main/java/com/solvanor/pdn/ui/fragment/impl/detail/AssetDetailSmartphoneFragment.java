/*
 * Smartphone variant of the asset detail: uses the smartphone layout and, after the parent's
 * recycler setup, shows assets in a single vertical list with dividers.
 */
package com.solvanor.pdn.ui.fragment.impl.detail;

import android.support.v7.widget.LinearLayoutManager;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.adapter.item_decorator.DividerItemDecoration;

public class AssetDetailSmartphoneFragment extends AbstractAssetDetailFragment {

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.fragment_asset_detail_smartphone;
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), 1));
    }
}
