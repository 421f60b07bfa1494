/*
 * Looks up the six views of a membership row (logo, name, identifier, invalid label, ongoing label
 * and arrow) in the source and assigns each to the holder's matching field; unbind sets all six
 * back to null. Each lookup uses findRequiredView, so the layout must contain every id.
 */
package com.solvanor.pdn.ui.holders.membersip;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.widget.PdnTextView;

public class MembershipViewHolder$$ViewBinder<T extends MembershipViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The imageView field comes from the view with id membershipLogoImageView, not from an id
        // named after the field.
        view = finder.findRequiredView(source, R.id.membershipLogoImageView, "field 'imageView'");
        target.imageView = finder.<ImageView>castView(view, R.id.membershipLogoImageView, "field 'imageView'");
        view = finder.findRequiredView(source, R.id.nameTextView, "field 'nameTextView'");
        target.nameTextView = finder.<PdnTextView>castView(view, R.id.nameTextView, "field 'nameTextView'");
        view = finder.findRequiredView(source, R.id.identifierTextView, "field 'identifierTextView'");
        target.identifierTextView = finder.<PdnTextView>castView(view, R.id.identifierTextView, "field 'identifierTextView'");
        view = finder.findRequiredView(source, R.id.invalidTextView, "field 'invalidTextView'");
        target.invalidTextView = finder.<PdnTextView>castView(view, R.id.invalidTextView, "field 'invalidTextView'");
        view = finder.findRequiredView(source, R.id.onGoingTextView, "field 'onGoingTextView'");
        target.onGoingTextView = finder.<PdnTextView>castView(view, R.id.onGoingTextView, "field 'onGoingTextView'");
        view = finder.findRequiredView(source, R.id.arrowImageView, "field 'arrowImageView'");
        target.arrowImageView = finder.<ImageView>castView(view, R.id.arrowImageView, "field 'arrowImageView'");
    }

    @Override
    public void unbind(T target) {
        // Once the fields are null, the holder holds no references to the row's views, and the
        // bind step must run again before it is used.
        target.imageView = null;
        target.nameTextView = null;
        target.identifierTextView = null;
        target.invalidTextView = null;
        target.onGoingTextView = null;
        target.arrowImageView = null;
    }
}
