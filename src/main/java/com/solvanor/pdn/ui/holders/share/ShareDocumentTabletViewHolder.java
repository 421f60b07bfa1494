package com.solvanor.pdn.ui.holders.share;

import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.ui.adapter.AbstractAdapter;
import com.solvanor.pdn.ui.view.DocumentPreviewView;

/**
 * ViewHolder to displays a document on an adapter.
 * This version of viewHolder is used for the tablet version of this module.
 */
public class ShareDocumentTabletViewHolder extends AbstractShareDocumentViewHolder {

    /**
     * This grid layout must also contain the name and date ids bound by the parent class.
     */
    @LayoutRes
    private static final int LAYOUT_RES = R.layout.item_share_document_grid;

    @Bind(R.id.documentPreviewView)
    protected DocumentPreviewView mDocumentPreviewView;

    /*************************************************
     * LIFECYCLE
     *************************************************/

    public ShareDocumentTabletViewHolder(View view, AbstractAdapter.OnItemClickListener listener) {
        super(view, listener);
    }

    /**
     * Creates a new instance of this class ready to be used.
     *
     * @param inflater inflater used to inflate the view used as convertView.
     * @param parent ViewGroup to attach the convertView.
     * @param listener listener for click events on the item.
     * @return new instance of this class ready to be used.
     */
    public static ShareDocumentTabletViewHolder newInstance(LayoutInflater inflater, ViewGroup parent, AbstractAdapter.OnItemClickListener listener) {
        // Inflated without attaching; the parent only supplies the layout params.
        return new ShareDocumentTabletViewHolder(inflater.inflate(LAYOUT_RES, parent, false), listener);
    }

    /*************************************************
     * PUBLIC
     *************************************************/

    @Override
    public void bind(Document document) {
        super.bind(document);

        @DrawableRes int placeholderIconResId = document.getPlaceholderIconResId();

        // Unlike the smartphone row, this also passes the document id to the preview view. The
        // placeholder icon is set first.
        mDocumentPreviewView.setPlaceholderIcon(placeholderIconResId);
        mDocumentPreviewView.setData(document.id);
    }
}
