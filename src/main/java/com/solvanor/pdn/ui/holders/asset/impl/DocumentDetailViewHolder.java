/*
 * Shows a Document in an item_asset_new row with its title, a preview and a selection state. The
 * factory inflates that one layout, and ButterKnife fills the four annotated fields. bind sets the
 * background and the content, while bindSelection switches the check and arrow images on their
 * own, so a list in selection mode calls both.
 */
package com.solvanor.pdn.ui.holders.asset.impl;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.ui.adapter.AbstractAdapter;
import com.solvanor.pdn.ui.holders.AbstractPreviewViewHolder;
import com.solvanor.pdn.ui.holders.IViewHolderSelections;
import com.solvanor.pdn.ui.widget.PdnTextView;

/**
 * ViewHolder for documents
 */
public class DocumentDetailViewHolder extends AbstractPreviewViewHolder<Document> implements IViewHolderSelections<Document> {

    /**
     * There is no split-view choice here, so every screen uses this one layout.
     */
    private static final @LayoutRes int LAYOUT_RES = R.layout.item_asset_new;
    @Bind(R.id.selectedImageView)
    protected ImageView selectedImageView;
    @Bind(R.id.titleAssetTextView)
    protected PdnTextView titleAssetTextView;
    @Bind(R.id.subtitleAssetTextView)
    protected PdnTextView subtitleAssetTextView;
    @Bind(R.id.arrowImageView)
    protected ImageView arrowImageView;

    // Factory
    public static DocumentDetailViewHolder newInstance(LayoutInflater inflater, ViewGroup parent, AbstractAdapter.OnItemClickListener onItemClickListener, AbstractAdapter.OnItemLongClickListener onItemLongClickListener) {
        int layoutRes = LAYOUT_RES;
        return new DocumentDetailViewHolder(inflater.inflate(layoutRes, parent, false), onItemClickListener, onItemLongClickListener);
    }

    public DocumentDetailViewHolder(View itemView, AbstractAdapter.OnItemClickListener onItemClickListener, AbstractAdapter.OnItemLongClickListener onItemLongClickListener) {
        super(itemView, onItemClickListener, onItemLongClickListener);
    }

    @Override
    public void bind(Document document) {

        // The background is reset on each bind, even for a null document, so a reused row gets the
        // default selector back.
        setBackgroundResource(R.drawable.bg_item_selector);
        // A null document leaves the title, the subtitle and the preview from the previous binding
        // unchanged.
        if (document != null) {
            // A null title is shown as empty text.
            titleAssetTextView.setText(document.title != null ? document.title : "");
            subtitleAssetTextView.setVisibility(View.GONE);

            mDocumentPreviewView.setPlaceholderIcon(document.getPlaceholderIconResId());
            // The preview is keyed by the document id, with the placeholder icon set just before
            // it from the document itself.
            mDocumentPreviewView.setData(document.id);
        }
    }

    @Override
    public void bindSelection(boolean haveSelection, boolean isSelected, Document data) {
        // Example: haveSelection true and isSelected false hides both the check and the arrow,
        // while haveSelection false shows the arrow whatever isSelected is.
        selectedImageView.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        arrowImageView.setVisibility(haveSelection ? View.GONE : View.VISIBLE);
    }
}
