/*
 * Shows a membership as a grid cell: the sender's logo and capitalized name, plus a status label.
 * bind reads sender and status, either of which may be null, and writes every view in both the
 * null and non-null cases, so a reused cell does not keep values from an earlier membership.
 */
package com.solvanor.pdn.ui.holders.membersip;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.membership.Membership;
import com.solvanor.pdn.image.PdnImageLoader;
import com.solvanor.pdn.ui.adapter.AbstractAdapter;
import com.solvanor.pdn.ui.holders.AbstractViewHolder;
import com.solvanor.pdn.ui.widget.PdnTextView;

public class GridMembershipViewHolder extends AbstractViewHolder<Membership> {

    // region Fields
    @Bind(R.id.iconImageView)
    ImageView iconImageView;
    @Bind(R.id.categoryTextView)
    PdnTextView statusTextView;
    @Bind(R.id.nameTextView)
    PdnTextView nameTextView;

    @LayoutRes
    private static final int LAYOUT_RES = R.layout.item_membership_grid;
    // endregion
    // region Constructor
    public GridMembershipViewHolder(View itemView, AbstractAdapter.OnItemClickListener onItemClickListener) {
        super(itemView, onItemClickListener);

    }
    // endregion
    // region Public Method
    public static GridMembershipViewHolder newInstance(LayoutInflater inflater, ViewGroup parent, AbstractAdapter.OnItemClickListener onItemClickListener) {
        // attachToRoot is false, so the cell view gets layout params from parent but is returned
        // unattached.
        return new GridMembershipViewHolder(inflater.inflate(LAYOUT_RES, parent, false), onItemClickListener);
    }

    @Override
    public void bind(Membership object) {
        // Logo and name are set only when a sender exists. With a null sender, both views are
        // cleared.
        if(object.sender != null){
           PdnImageLoader.displayImage(object.sender.logoUrl, iconImageView);
            nameTextView.setText(object.sender.getCapitalizeName());
        } else {
            // displayImage is skipped in this branch, so the drawable is cleared explicitly;
            // otherwise a reused cell would keep the previous sender's logo.
            iconImageView.setImageDrawable(null);
            nameTextView.setText("");
        }

        // getStateLabel is only called when status is set; with no status the label text is set to
        // null.
        statusTextView.setText(object.status != null ? object.getStateLabel(mContext) : null);
    }

    // endregion

}
