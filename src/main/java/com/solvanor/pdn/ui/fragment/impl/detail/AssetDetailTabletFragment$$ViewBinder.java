/*
 * Adds two resource values to the asset detail binding for the tablet fragment: the grid item
 * inset in pixels and the column count, both read from the source's resources after the parent
 * binding.
 */
package com.solvanor.pdn.ui.fragment.impl.detail;

import android.content.res.Resources;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;

public class AssetDetailTabletFragment$$ViewBinder<T extends AssetDetailTabletFragment> extends AbstractAssetDetailFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    Resources res = finder.getContext(source).getResources();
    target.mItemInset = res.getDimensionPixelSize(R.dimen.grid_item_inset);
    target.mGridColumns = res.getInteger(R.integer.grid_num_columns_standard);
  }

  /**
   * Nothing extra to clear, because both fields are plain ints and not view references.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

  }
}
