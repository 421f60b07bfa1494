/*
 * Binds MembershipsFragment's recycler view and empty view to their fields after the parent
 * fragment binder has run, and clears both again in unbind.
 */
package com.solvanor.pdn.ui.activity.impl.membership;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.fragment.AbstractFragment$$ViewBinder;

public class MembershipsFragment$$ViewBinder<T extends com.solvanor.pdn.ui.activity.impl.membership.MembershipsFragment> extends AbstractFragment$$ViewBinder<T>
{
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        super.bind(finder, target, source);
        View view;
        // findRequiredView fails if an id is absent from the inflated layout, so the fragment
        // layout must contain both views.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");

        view = finder.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
        target.mEmptyView = finder.castView(view, R.id.emptyView, "field 'mEmptyView'");
    }

    public void unbind(T target)
    {
        // Super runs first here too, mirroring the order in bind.
        super.unbind(target);
        target.mRecyclerView = null;
        target.mEmptyView = null;
    }
}
