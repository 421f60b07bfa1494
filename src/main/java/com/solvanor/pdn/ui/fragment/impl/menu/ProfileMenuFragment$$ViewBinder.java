/*
 * Wires the profile menu fragment's layout to its fields and click handlers, after the parent
 * binder has done its own part. bind looks up each view by resource id in source and stores six of
 * them in the fragment's fields. It also attaches debounced click listeners that call the
 * fragment's handler methods. unbind clears those same six fields and leaves the listeners on the
 * views.
 */
package com.solvanor.pdn.ui.fragment.impl.menu;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.fragment.AbstractFragment$$ViewBinder;

public class ProfileMenuFragment$$ViewBinder<T extends ProfileMenuFragment> extends AbstractFragment$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The parent binder runs first, so the base fragment's own views are in place before this
        // subclass's views are looked up.
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails with this description when the id is absent from source. A layout
        // missing any of these views therefore fails at bind time rather than later with a null
        // field.
        view = finder.findRequiredView(source, R.id.percentTextView, "field 'percentTextView'");
        // castView converts the found view to the field's declared type. The same find-then-cast
        // pair repeats for each bound field below.
        target.percentTextView = finder.castView(view, R.id.percentTextView, "field 'percentTextView'");
        view = finder.findRequiredView(source, R.id.totalSpaceTextView, "field 'totalSpaceTextView'");
        target.totalSpaceTextView = finder.castView(view, R.id.totalSpaceTextView, "field 'totalSpaceTextView'");
        view = finder.findRequiredView(source, R.id.profileProgressBar, "field 'profileProgressBar'");
        target.profileProgressBar = finder.castView(view, R.id.profileProgressBar, "field 'profileProgressBar'");
        view = finder.findRequiredView(source, R.id.documentBadgeTextView, "field 'documentBadgeTextView'");
        target.documentBadgeTextView = finder.castView(view, R.id.documentBadgeTextView, "field 'documentBadgeTextView'");
        view = finder.findRequiredView(source, R.id.providerBadgeTextView, "field 'providerBadgeTextView'");
        target.providerBadgeTextView = finder.castView(view, R.id.providerBadgeTextView, "field 'providerBadgeTextView'");
        // myOfferButton is the only view that gets both a field and a click handler, which is why
        // its description names both.
        view = finder.findRequiredView(source, R.id.myOfferButton, "field 'myOfferButton' and method 'onClickToMyOffer'");
        target.myOfferButton = finder.castView(view, R.id.myOfferButton, "field 'myOfferButton'");
        // The debouncing listener drops rapid repeated clicks, so one tap calls onClickToMyOffer
        // once rather than several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClickToMyOffer();
            }
        });
        // The remaining views are click targets only. They get a listener but no field, so unbind
        // has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.documentButton, "method 'onClickToDocuments'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClickToDocuments();
            }
        });
        view = finder.findRequiredView(source, R.id.providerButton, "method 'onClickToProviders'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClickToProviders();
            }
        });
        view = finder.findRequiredView(source, R.id.settingsTextView, "method 'onClickToSettings'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClickToSettings();
            }
        });
        view = finder.findRequiredView(source, R.id.tricksTextView, "method 'onClickToTricks'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClickToTricks();
            }
        });
        view = finder.findRequiredView(source, R.id.tutoTextView, "method 'onClickToTutorial'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClickToTutorial();
            }
        });
        view = finder.findRequiredView(source, R.id.otherAppTextView, "method 'onClickToOtherApp'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClickToOtherApp();
            }
        });
        // The logout click goes to onClickToLogout, which starts the fragment's two-request logout
        // sequence.
        view = finder.findRequiredView(source, R.id.logoutTextView, "method 'onClickToLogout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClickToLogout();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields after the parent's unbind drops the fragment's references to the
        // views of a destroyed layout. The click listeners stay attached to those views.
        super.unbind(target);
        target.percentTextView = null;
        target.totalSpaceTextView = null;
        target.profileProgressBar = null;
        target.documentBadgeTextView = null;
        target.providerBadgeTextView = null;
        target.myOfferButton = null;
    }
}
