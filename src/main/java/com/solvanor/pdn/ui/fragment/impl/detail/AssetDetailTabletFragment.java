/*
 * Tablet variant of the asset detail: uses the tablet layout and lays assets out in a grid whose
 * column count and item spacing come from resources.
 */
package com.solvanor.pdn.ui.fragment.impl.detail;

import android.support.v7.widget.GridLayoutManager;

import butterknife.BindDimen;
import butterknife.BindInt;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.adapter.item_decorator.SpaceItemDecoration;

public class AssetDetailTabletFragment extends AbstractAssetDetailFragment {

    /**
     * Both values are read from resources at bind time; mGridColumns drives both the grid and the
     * spacing decoration, so the two stay in step.
     */
    @BindInt(R.integer.grid_num_columns_standard) int mGridColumns;
    @BindDimen(R.dimen.grid_item_inset) int mItemInset;

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.fragment_asset_detail_tablet;
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();

        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), mGridColumns));
        recyclerView.addItemDecoration(SpaceItemDecoration.newInstance(mItemInset, mItemInset, mGridColumns));
    }
}
