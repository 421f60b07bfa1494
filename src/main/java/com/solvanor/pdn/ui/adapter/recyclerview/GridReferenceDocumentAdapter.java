/*
 * Creates a GridReferenceDocumentViewHolder for each grid cell from the inherited inflater and
 * click listener. With no onBindViewHolder override here, putting each Asset into its cell is
 * handled by AbstractSimpleAdapter.
 */
package com.solvanor.pdn.ui.adapter.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.ui.adapter.AbstractSimpleAdapter;
import com.solvanor.pdn.ui.holders.reference.GridReferenceDocumentViewHolder;

/**
 * Adapter used to display reference related documents in a grid.
 */
public class GridReferenceDocumentAdapter extends AbstractSimpleAdapter<Asset, GridReferenceDocumentViewHolder> {

    public GridReferenceDocumentAdapter(Context context) {
        super(context);
    }

    @Override
    public GridReferenceDocumentViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return GridReferenceDocumentViewHolder.newInstance(mInflater, parent, mListener);
    }
}
