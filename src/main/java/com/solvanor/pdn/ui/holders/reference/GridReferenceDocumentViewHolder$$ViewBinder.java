/*
 * Extends the preview holder's binder. It first lets the parent binder assign its fields, then
 * looks up the grid item's title and subtitle views; on unbind it clears the parent's fields
 * before its own two.
 */
package com.solvanor.pdn.ui.holders.reference;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.holders.AbstractPreviewViewHolder$$ViewBinder;
import com.solvanor.pdn.ui.widget.PdnTextView;

public class GridReferenceDocumentViewHolder$$ViewBinder<T extends GridReferenceDocumentViewHolder> extends AbstractPreviewViewHolder$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The superclass binding runs first, so the fields handled by
        // AbstractPreviewViewHolder$$ViewBinder are assigned as well as the two below.
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.titleAssetTextView, "field 'titleAssetTextView'");
        target.titleAssetTextView = finder.<PdnTextView>castView(view, R.id.titleAssetTextView, "field 'titleAssetTextView'");
        view = finder.findRequiredView(source, R.id.subtitleAssetTextView, "field 'subtitleAssetTextView'");
        target.subtitleAssetTextView = finder.<PdnTextView>castView(view, R.id.subtitleAssetTextView, "field 'subtitleAssetTextView'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.titleAssetTextView = null;
        target.subtitleAssetTextView = null;
    }
}
