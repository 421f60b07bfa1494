/*
 * Tablet form for creating or editing a membership that also shows a sender logo in the toolbar.
 * The logo is set once the UI is built and set again whenever new sender data arrives.
 */
package com.solvanor.pdn.ui.fragment.impl.detail;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.sender.Sender;

/**
 * Fragment to create or edit a membership.
 *
 */
public class MembershipFormTabletFragment extends AbstractMembershipFormFragment {


    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.fragment_membership_form_tablet;
    }

    @Override
    protected void initUI(boolean firstOpening, @Nullable String savedInstanceStateKey) {
        super.initUI(firstOpening, savedInstanceStateKey);
        initLogo();
    }

    @Override
    public void updateData(@NonNull Sender data) {
        super.updateData(data);
        mSender.logoUrl = data.logoUrl;
        initLogo();
    }

    private void initLogo() {
        // An existing membership's sender logo takes priority; the form's own sender is used only
        // when there is no membership.
        if (mMembership != null) {
            if (mMembership.sender != null) {
                setDetailIconToolbar(mMembership.sender.logoUrl);
            }
        } else if(mSender != null) {
            setDetailIconToolbar(mSender.logoUrl);
        }
    }
}
