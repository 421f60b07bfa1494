/*
 * Binds an Asset of document type into a list row, with the title, the document preview and an
 * error marker taken from the asset. The factory inflates the grid layout in split view and the
 * single-row layout otherwise, then passes both listeners to the base class, which holds the views
 * that bind writes to.
 */
package com.solvanor.pdn.ui.holders.asset.impl;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.ui.adapter.AbstractAdapter;
import com.solvanor.pdn.ui.holders.asset.AbstractAssetViewHolder;

public class AssetDetailViewHolder extends AbstractAssetViewHolder {

	private static final @LayoutRes int LAYOUT_RES_SMARTPHONE = R.layout.item_asset_new;
	private static final @LayoutRes int LAYOUT_RES_TABLET = R.layout.item_asset_grid;

	// Factory
	public static AssetDetailViewHolder newInstance(LayoutInflater inflater, ViewGroup parent, boolean isSplitView, AbstractAdapter.OnItemClickListener onItemClickListener, AbstractAdapter.OnItemLongClickListener onItemLongClickListener) {
		// For example, isSplitView true inflates item_asset_grid and false inflates
		// item_asset_new.
		int layoutRes = isSplitView ? LAYOUT_RES_TABLET : LAYOUT_RES_SMARTPHONE;
		// Passing false for attachToRoot means parent only supplies layout parameters, so the row
		// is not added to it here.
		return new AssetDetailViewHolder(inflater.inflate(layoutRes, parent, false), onItemClickListener, onItemLongClickListener);
	}

	public AssetDetailViewHolder(View itemView, AbstractAdapter.OnItemClickListener onItemClickListener, AbstractAdapter.OnItemLongClickListener onItemLongClickListener) {
		super(itemView, onItemClickListener, onItemLongClickListener);
	}

	@Override
	public void bind(Asset documentAsset) {
		// Precondition: only DOCUMENT assets are accepted, and any other type throws instead of
		// filling the row with the wrong content.
		if (documentAsset.type != Asset.AssetType.DOCUMENT) {
			throw new IllegalStateException("Asset should be a document");
		}
		// The subtitle is always hidden, so a reused row that showed one does not keep it.
		subtitleAssetTextView.setVisibility(View.GONE);
		// A null title becomes empty text, which also clears a title left over from a previous
		// binding.
		titleAssetTextView.setText(documentAsset.title != null ? documentAsset.title : "");
		mDocumentPreviewView.setPlaceholderIcon(Document.getPlaceholderIconResId(documentAsset));

		mDocumentPreviewView.setData(documentAsset.documentId);

		// errorImageView can be null, so the marker is touched only when present; a null or empty
		// refusalGround hides it, and any other text shows it.
		if (errorImageView != null) {
			errorImageView.setVisibility(TextUtils.isEmpty(documentAsset.refusalGround) ? View.GONE : View.VISIBLE);
		}
	}
}
