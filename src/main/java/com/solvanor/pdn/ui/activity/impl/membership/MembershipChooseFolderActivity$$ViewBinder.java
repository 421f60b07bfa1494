/*
 * Binds the header view and the header text view of MembershipChooseFolderActivity to its fields,
 * after the parent binder has run. It also wires the submit button to onClickToSubmit, and unbind
 * clears the same two fields.
 */
package com.solvanor.pdn.ui.activity.impl.membership;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity$$ViewBinder;

public class MembershipChooseFolderActivity$$ViewBinder<T extends com.solvanor.pdn.ui.activity.impl.membership.MembershipChooseFolderActivity> extends AbstractActivity$$ViewBinder<T>
{
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        // Superclass binding runs first, and unbind mirrors this by calling super before clearing
        // its own fields.
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.membershipHeaderView, "field 'mMembershipHeaderView'");
        target.mMembershipHeaderView = finder.castView(view, R.id.membershipHeaderView, "field 'mMembershipHeaderView'");

        view = finder.findRequiredView(source, R.id.headerTextView, "field 'headerTextView'");
        target.headerTextView = finder.castView(view, R.id.headerTextView, "field 'headerTextView'");

        view = finder.findRequiredView(source, R.id.submitButton, "method 'onClickToSubmit'");
        // The debouncing listener drops rapid repeat taps, so a double tap does not run
        // onClickToSubmit twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClickToSubmit();
            }
        });
    }

    public void unbind(T target)
    {
        super.unbind(target);
        // Only the two fields are nulled; the click listener stays attached to the button view.
        target.mMembershipHeaderView = null;
        target.headerTextView = null;
    }
}
