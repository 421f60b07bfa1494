/*
 * Shows a reference document as a grid cell with a preview. bind handles only assets whose type is
 * NATURE: it takes the first nested asset, shows that asset's filename as the title and the outer
 * asset's title as the subtitle, sets a placeholder icon for the file, and loads the preview by
 * document id when one exists. Any other type, or a NATURE asset with no first asset, leaves the
 * views unchanged.
 */
package com.solvanor.pdn.ui.holders.reference;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.ui.adapter.AbstractAdapter;
import com.solvanor.pdn.ui.holders.AbstractPreviewViewHolder;
import com.solvanor.pdn.ui.widget.PdnTextView;

public class GridReferenceDocumentViewHolder extends AbstractPreviewViewHolder<Asset> {


    // region Fields
    @LayoutRes
    private static final int LAYOUT_RES = R.layout.item_reference_document_grid;
    @Bind(R.id.titleAssetTextView)
    PdnTextView titleAssetTextView;
    @Bind(R.id.subtitleAssetTextView)
    PdnTextView subtitleAssetTextView;
    // endregion
    // region Constructor
    public GridReferenceDocumentViewHolder(View itemView, AbstractAdapter.OnItemClickListener onItemClickListener) {
        super(itemView, onItemClickListener);
    }
    // endregion
    // region Public Method
    public static GridReferenceDocumentViewHolder newInstance(LayoutInflater inflater, ViewGroup parent, AbstractAdapter.OnItemClickListener onItemClickListener) {
        return new GridReferenceDocumentViewHolder(inflater.inflate(LAYOUT_RES, parent, false), onItemClickListener);
    }

    @Override
    public void bind(Asset object) {
        // Calling equals on the constant is also false for a null type, so such assets skip all
        // view updates without throwing.
        if(Asset.AssetType.NATURE.equals(object.type)){
            final Asset asset = object.getFirstAsset();
            if(asset != null){
                final String documentId = asset.documentId;
                // Null filename and title become empty strings, so the text views are always
                // overwritten for a NATURE asset that has a first asset.
                titleAssetTextView.setText(asset.filename != null ? asset.filename : "");
                subtitleAssetTextView.setText(object.title != null ? object.title : "");
                mDocumentPreviewView.setPlaceholderIcon(Document.getPlaceholderIconResId(asset));
                // Without a documentId only the placeholder icon is set and setData is not called.
                if (documentId != null) {
                    mDocumentPreviewView.setData(documentId);
                }
            }
        }
    }

    // endregion
}
