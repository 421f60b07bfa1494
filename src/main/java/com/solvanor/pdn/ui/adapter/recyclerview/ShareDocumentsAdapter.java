package com.solvanor.pdn.ui.adapter.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.ui.adapter.AbstractSimpleAdapter;
import com.solvanor.pdn.ui.holders.share.ShareDocumentTabletViewHolder;

/**
 * Adapter used to display the documents of a share in a grid (tablet share detail).
 */
public class ShareDocumentsAdapter extends AbstractSimpleAdapter<Document, ShareDocumentTabletViewHolder> {

    public ShareDocumentsAdapter(Context context) {
        super(context);
    }

    @Override
    public ShareDocumentTabletViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Only the click listener is passed, so grid cells get no long-click handling.
        return ShareDocumentTabletViewHolder.newInstance(mInflater, parent, mListener);
    }
}
