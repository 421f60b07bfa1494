/*
 * Shows Membership items in GridMembershipViewHolder cells built from the inherited inflater and
 * click listener. It overrides no bind method, so filling each cell is left to
 * AbstractSimpleAdapter.
 */
package com.solvanor.pdn.ui.adapter.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import com.solvanor.pdn.data.membership.Membership;
import com.solvanor.pdn.ui.adapter.AbstractSimpleAdapter;
import com.solvanor.pdn.ui.holders.membersip.GridMembershipViewHolder;

public class GridMembershipsAdapter extends AbstractSimpleAdapter<Membership, GridMembershipViewHolder> {

    public GridMembershipsAdapter(Context context) {
        super(context);
    }

    @Override
    public GridMembershipViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return GridMembershipViewHolder.newInstance(mInflater, parent, mListener);
    }
}
