/*
 * Finds the required title view in the source, assigns it to the holder's title field, and clears
 * that field on unbind.
 */
package com.solvanor.pdn.ui.holders.reference;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;

public class AdditionalReferenceDocumentsViewHolder$$ViewBinder<T extends AdditionalReferenceDocumentsViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the layout lacks R.id.title, and its error names the quoted
        // field.
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.<TextView>castView(view, R.id.title, "field 'title'");
    }

    @Override
    public void unbind(T target) {
        target.title = null;
    }
}
