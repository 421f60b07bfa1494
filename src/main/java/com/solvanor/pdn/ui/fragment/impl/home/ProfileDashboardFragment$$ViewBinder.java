/*
 * Binds ProfileDashboardFragment's ten view fields, four click handlers and two resource values to
 * an inflated view hierarchy, and clears the view fields again on unbind. bind first lets the
 * parent binder fill the inherited fields. It then looks up each id in source, casts the view to
 * the field's type and stores it on target. Four of those views also get a click listener that
 * calls a method on target. Last, it reads the grid inset in pixels and the column count from the
 * resources. unbind clears only the view fields and leaves the two ints as they were.
 */
package com.solvanor.pdn.ui.fragment.impl.home;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.fragment.AbstractFragment$$ViewBinder;
import com.solvanor.pdn.ui.widget.EmptyView;
import com.solvanor.pdn.ui.widget.PdnButton;
import com.solvanor.pdn.ui.widget.PdnTextView;

public class ProfileDashboardFragment$$ViewBinder<T extends ProfileDashboardFragment> extends AbstractFragment$$ViewBinder<T> {
    /**
     * findRequiredView throws when an id is absent from source, so the layout in use must contain
     * all ten ids. The quoted string only names the field and method in that error message.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.assetsTitle, "field 'assetsTitle'");
        target.assetsTitle = finder.castView(view, R.id.assetsTitle, "field 'assetsTitle'");
        view = finder.findRequiredView(source, R.id.assetsAddButton, "field 'assetsAddButton' and method 'onReferenceDocumentsAddButtonClicked'");
        target.assetsAddButton = finder.castView(view, R.id.assetsAddButton, "field 'assetsAddButton'");
        // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable step
        // runs, so a fast double tap calls the handler once. The clicked view p0 is not passed on;
        // the handlers take no arguments.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onReferenceDocumentsAddButtonClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.assetsRecyclerView, "field 'assetsRecyclerView'");
        target.assetsRecyclerView = finder.castView(view, R.id.assetsRecyclerView, "field 'assetsRecyclerView'");
        view = finder.findRequiredView(source, R.id.assetsEmptyView, "field 'assetsEmptyView'");
        target.assetsEmptyView = finder.castView(view, R.id.assetsEmptyView, "field 'assetsEmptyView'");
        view = finder.findRequiredView(source, R.id.assetsLaunchButton, "field 'assetsLaunchButton' and method 'onReferenceDocumentsLaunchButtonClicked'");
        target.assetsLaunchButton = finder.castView(view, R.id.assetsLaunchButton, "field 'assetsLaunchButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onReferenceDocumentsLaunchButtonClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.membershipsTitle, "field 'membershipsTitle'");
        target.membershipsTitle = finder.castView(view, R.id.membershipsTitle, "field 'membershipsTitle'");
        view = finder.findRequiredView(source, R.id.membershipsAddButton, "field 'membershipsAddButton' and method 'onMembershipsAddButtonClicked'");
        target.membershipsAddButton = finder.castView(view, R.id.membershipsAddButton, "field 'membershipsAddButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onMembershipsAddButtonClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.membershipsRecyclerView, "field 'membershipRecyclerView'");
        target.membershipRecyclerView = finder.castView(view, R.id.membershipsRecyclerView, "field 'membershipRecyclerView'");
        view = finder.findRequiredView(source, R.id.membershipsEmptyView, "field 'membershipsEmptyView'");
        target.membershipsEmptyView = finder.castView(view, R.id.membershipsEmptyView, "field 'membershipsEmptyView'");
        view = finder.findRequiredView(source, R.id.membershipsLaunchButton, "field 'membershipsLaunchButton' and method 'onMembershipsLaunchButtonClicked'");
        target.membershipsLaunchButton = finder.castView(view, R.id.membershipsLaunchButton, "field 'membershipsLaunchButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onMembershipsLaunchButtonClicked();
            }
        });
        // The context comes from the same source the views were found in. getDimensionPixelSize
        // turns the dimension into whole pixels, so mItemInset is always an int pixel count ready
        // for SpaceItemDecoration.
        Context context = finder.getContext(source);
        Resources res = context.getResources();
        target.mItemInset = res.getDimensionPixelSize(R.dimen.grid_item_inset);
        target.mGridColumns = res.getInteger(R.integer.grid_num_columns_forward);
    }

    @Override public void unbind(T target) {
        // The parent clears its own fields first. Nulling the view fields means the fragment does
        // not keep destroyed views reachable between unbind and the next bind. The click listeners
        // set in bind stay on the views themselves.
        super.unbind(target);

        target.assetsTitle = null;
        target.assetsAddButton = null;
        target.assetsRecyclerView = null;
        target.assetsEmptyView = null;
        target.assetsLaunchButton = null;
        target.membershipsTitle = null;
        target.membershipsAddButton = null;
        target.membershipRecyclerView = null;
        target.membershipsEmptyView = null;
        target.membershipsLaunchButton = null;
    }
}
