/*
 * Lists Membership items in MembershipViewHolder rows. Each holder is inflated with the inherited
 * inflater and click listener, and each bind fetches the membership at that position from the base
 * list and passes it to the holder.
 */
package com.solvanor.pdn.ui.adapter.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import com.solvanor.pdn.data.membership.Membership;
import com.solvanor.pdn.ui.adapter.AbstractSimpleAdapter;
import com.solvanor.pdn.ui.holders.membersip.MembershipViewHolder;

public class MembershipsAdapter extends AbstractSimpleAdapter<Membership, MembershipViewHolder> {

    public MembershipsAdapter(Context context) {
        super(context);
    }

    @Override
    public MembershipViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Only the click listener reaches these rows; no long-click listener is passed.
        return MembershipViewHolder.newInstance(mInflater, parent, mListener);
    }

    @Override
    public void onBindViewHolder(final MembershipViewHolder holder, final int position) {
        Membership membership = getItem(position);
        holder.bind(membership);
    }
}
