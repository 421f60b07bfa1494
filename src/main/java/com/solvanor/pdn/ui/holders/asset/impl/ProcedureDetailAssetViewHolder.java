/*
 * Binds a procedure Asset that groups documents into an item_asset_new row. bind reads the asset's
 * child-error flag and its first asset. When a first asset exists it is previewed, with a subtitle
 * chosen from a partner, a required count or a plain count. When there is none, an add-icon
 * placeholder is shown with no subtitle. The background is reset on every bind and replaced only
 * for partner rows.
 */
package com.solvanor.pdn.ui.holders.asset.impl;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.data.procedure.Partner;
import com.solvanor.pdn.ui.adapter.AbstractAdapter;
import com.solvanor.pdn.ui.holders.asset.AbstractAssetViewHolder;

public class ProcedureDetailAssetViewHolder extends AbstractAssetViewHolder {

    private static final @LayoutRes
    int LAYOUT_RES = R.layout.item_asset_new;

    // Factory
    public static ProcedureDetailAssetViewHolder newInstance(LayoutInflater inflater, ViewGroup parent, AbstractAdapter.OnItemClickListener onItemClickListener, AbstractAdapter.OnItemLongClickListener onItemLongClickListener) {
        int layoutRes = LAYOUT_RES;
        return new ProcedureDetailAssetViewHolder(inflater.inflate(layoutRes, parent, false), onItemClickListener, onItemLongClickListener);
    }

    public ProcedureDetailAssetViewHolder(View itemView, AbstractAdapter.OnItemClickListener onItemClickListener, AbstractAdapter.OnItemLongClickListener onItemLongClickListener) {
        super(itemView, onItemClickListener, onItemLongClickListener);
    }

    @Override
    public void bind(Asset asset) {

        // Both values are read once up front; firstNatureAsset decides which of the two display
        // branches runs.
        boolean childInError = asset.childInError();
        Asset firstNatureAsset = asset.getFirstAsset();

        titleAssetTextView.setText(asset.title);
        // The layout's background, which a recycled partner row has replaced.
        setBackgroundResource(R.drawable.bg_item_selector);

        // errorImageView may be null; when present it is visible only if asset.childInError()
        // returned true.
        if (errorImageView != null) {
            errorImageView.setVisibility(childInError ? View.VISIBLE : View.GONE);
        }

        // Only this branch loads a document preview, and it uses the first asset's documentId, not
        // the procedure asset's.
        if (firstNatureAsset != null) {
            mDocumentPreviewView.setPlaceholderIcon(Document.getPlaceholderIconResId(firstNatureAsset));
            mDocumentPreviewView.setData(firstNatureAsset.documentId);

            String subtitleText;
            // A partner takes priority over the counts: the row gets the partner subtitle and a
            // partner background whatever nbDocuments holds.
            Partner partner = asset.getPartenerDocumentAsset();
            if (partner != null) {
                subtitleText = mContext.getString(R.string.procedure_partner_document_subtitle_android, partner.name);
                setBackgroundResource(R.drawable.bg_item_procedure_partner_document_selector);
            } else if (asset.nbDocumentsRequired > 0 && asset.nbDocuments <= asset.nbDocumentsRequired) {
                // The quantity argument is nbDocuments, so the plural form follows the document
                // count; both numbers are passed as format arguments, e.g. 2 and 3.
                subtitleText = mContext.getResources().getQuantityString(R.plurals.home_procedures_count_android, asset.nbDocuments, asset.nbDocuments, asset.nbDocumentsRequired);
            } else {
                subtitleText = mContext.getResources().getQuantityString(R.plurals.nb_documents_suffix_android, asset.nbDocuments, asset.nbDocuments);
            }
            // Visibility is set back to VISIBLE because the branch with no first asset hides the
            // subtitle, and rows are reused.
            subtitleAssetTextView.setVisibility(View.VISIBLE);
            subtitleAssetTextView.setText(subtitleText);
        } else {
            subtitleAssetTextView.setVisibility(View.GONE);
            // With no first asset, the preview shows a grey add icon as its placeholder instead of
            // a document.
            mDocumentPreviewView.setPlaceholderIcon(R.drawable.ic_add_icon, R.color.pdn_gray);
            mDocumentPreviewView.showPlaceholder();
        }
    }
}
