/*
 * Resolves the grid membership cell's icon, name and status views from the source and assigns them
 * to the holder's fields, then sets all three fields back to null on unbind so the holder no
 * longer references the views.
 */
package com.solvanor.pdn.ui.holders.membersip;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.widget.PdnTextView;

public class GridMembershipViewHolder$$ViewBinder<T extends GridMembershipViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iconImageView, "field 'iconImageView'");
        target.iconImageView = finder.<ImageView>castView(view, R.id.iconImageView, "field 'iconImageView'");
        view = finder.findRequiredView(source, R.id.nameTextView, "field 'nameTextView'");
        target.nameTextView = finder.<PdnTextView>castView(view, R.id.nameTextView, "field 'nameTextView'");
        // The statusTextView field is read from the view with id categoryTextView; the field and
        // id names differ, matching the holder's @Bind on that field.
        view = finder.findRequiredView(source, R.id.categoryTextView, "field 'statusTextView'");
        target.statusTextView = finder.<PdnTextView>castView(view, R.id.categoryTextView, "field 'statusTextView'");
    }

    @Override
    public void unbind(T target) {
        target.iconImageView = null;
        target.nameTextView = null;
        target.statusTextView = null;
    }
}
