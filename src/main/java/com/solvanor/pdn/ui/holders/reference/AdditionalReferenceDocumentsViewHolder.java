/*
 * Shows an asset's title as one line of text in an inflated item_additional_reference_documents
 * row; none of the asset's other fields are displayed.
 */
package com.solvanor.pdn.ui.holders.reference;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.ui.adapter.AbstractAdapter;
import com.solvanor.pdn.ui.holders.AbstractViewHolder;

public class AdditionalReferenceDocumentsViewHolder extends AbstractViewHolder<Asset> {

    // region Fields

    @Bind(R.id.title)
    TextView title;

    @LayoutRes
    private static final int LAYOUT_RES = R.layout.item_additional_reference_documents;

    // endregion
    // region Constructor

    public AdditionalReferenceDocumentsViewHolder(View itemView, AbstractAdapter.OnItemClickListener onItemClickListener) {
        super(itemView, onItemClickListener);
    }

    // endregion
    // region Public Method

    public static AdditionalReferenceDocumentsViewHolder newInstance(LayoutInflater inflater, ViewGroup parent, AbstractAdapter.OnItemClickListener onItemClickListener) {
        // attachToRoot is false, so the row takes layout params from parent and is returned
        // unattached.
        return new AdditionalReferenceDocumentsViewHolder(inflater.inflate(LAYOUT_RES, parent, false), onItemClickListener);
    }

    @Override
    public void bind(Asset object) {

        // The title is set on every bind, null included, which TextView shows as empty, so a
        // reused row never keeps the previous asset's title.
        title.setText(object.title);
    }

    // endregion
}
