/*
 * Binds Asset items from the list held by AbstractSimpleAdapter to
 * AdditionalReferenceDocumentsViewHolder rows. onCreateViewHolder builds holders from the
 * inherited inflater and click listener, and onBindViewHolder fetches each asset by position and
 * hands it to the holder.
 */
package com.solvanor.pdn.ui.adapter.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.ui.adapter.AbstractSimpleAdapter;
import com.solvanor.pdn.ui.holders.reference.AdditionalReferenceDocumentsViewHolder;

/**
 * Adapter used to display the additional documents related to a reference.
 */
public class AdditionalReferenceDocumentsAdapter
        extends AbstractSimpleAdapter<Asset, AdditionalReferenceDocumentsViewHolder> {

    public AdditionalReferenceDocumentsAdapter(Context context) {
        super(context);
    }

    @Override
    public AdditionalReferenceDocumentsViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Only the click listener is passed; unlike the selectable adapters, no long-click
        // listener reaches these rows.
        return AdditionalReferenceDocumentsViewHolder.newInstance(mInflater, parent, mListener);
    }

    @Override
    public void onBindViewHolder(AdditionalReferenceDocumentsViewHolder holder, int position) {
        final Asset asset = getItem(position);
        holder.bind(asset);
    }
}
