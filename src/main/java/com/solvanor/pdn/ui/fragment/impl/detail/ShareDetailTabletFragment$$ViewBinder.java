/*
 * Binds the tablet share detail fragment's grid RecyclerView and reads its inset and column count
 * from resources, after the parent binder has bound the inherited fields.
 */
package com.solvanor.pdn.ui.fragment.impl.detail;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;

public class ShareDetailTabletFragment$$ViewBinder<T extends com.solvanor.pdn.ui.fragment.impl.detail.ShareDetailTabletFragment>
        extends AbstractShareDetailFragment$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");


        // Values come from the source context's resources, so they follow the current
        // configuration's resource qualifiers.
        Resources res = finder.getContext(source).getResources();
        target.mItemInset = res.getDimensionPixelSize(R.dimen.grid_item_inset);
        target.mGridColumns = res.getInteger(R.integer.grid_num_columns_standard);
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Only the view reference is cleared; the two ints keep the values read.
        target.mRecyclerView = null;
    }
}
