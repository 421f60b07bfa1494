/*
 * Smartphone form for a membership: it supplies its own layout and passes sender updates straight
 * to the parent form without adding anything.
 */
package com.solvanor.pdn.ui.fragment.impl.detail;

import android.support.annotation.NonNull;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.sender.Sender;

/**
 * Fragment to create or edit a membership.
 *
 */
public class MembershipFormSmartphoneFragment extends AbstractMembershipFormFragment {

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.fragment_membership_form_smartphone;
    }

    @Override
    public void updateData(@NonNull Sender data) {
        super.updateData(data);
    }
}
