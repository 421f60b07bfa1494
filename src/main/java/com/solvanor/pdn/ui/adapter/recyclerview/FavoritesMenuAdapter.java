/*
 * Keeps the favorites list in step with single-document changes. updateAndNotify adds a document
 * flagged favorite if the list does not already contain it, removes one whose flag is cleared, and
 * redraws the whole list. isInList checks membership by id instead.
 */
package com.solvanor.pdn.ui.adapter.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.ui.adapter.AbstractSimpleAdapter;
import com.solvanor.pdn.ui.holders.file.FavoritesDocumentViewHolder;

/**
 * Document favorites adapter, used by the favorites menu.
 */
public class FavoritesMenuAdapter extends AbstractSimpleAdapter<Document, FavoritesDocumentViewHolder> {

    public FavoritesMenuAdapter(Context context) {
        super(context);
    }

    @Override
    public FavoritesDocumentViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return FavoritesDocumentViewHolder.newInstance(mInflater, parent, mListener);
    }

    @Override
    public void onBindViewHolder(final FavoritesDocumentViewHolder holder, final int position) {
        final Document document = getItem(position);
        holder.bind(document);
    }

    /**
     * Matches on id and stops at the first hit; an empty list returns false.
     */
    public boolean isInList(Document newDocument) {
        boolean founded = false;
        for (int i = 0; !founded && i < mDataItems.size(); i++) {
            Document document = mDataItems.get(i);
            if (document.id.equals(newDocument.id)) {
                founded = true;
            }
        }
        return founded;
    }

    public void updateAndNotify(Document document) {
        // Here membership goes by List.contains and List.remove, which use Document.equals rather
        // than the id match of isInList; removing a document that is not in the list changes
        // nothing.
        if (document.favorite && !mDataItems.contains(document)) {
            mDataItems.add(document);
        } else if (!document.favorite) {
            mDataItems.remove(document);
        }
        notifyDataSetChanged();
    }

}
