/*
 * Base holder for rows that show an asset with a document preview, a title and a subtitle.
 * bindSelection draws the selection state, while filling in the row content is left to subclasses
 * through bind. The constructor passes both listeners up so that clicks and long clicks reach the
 * adapter.
 */
package com.solvanor.pdn.ui.holders.asset;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.ui.adapter.AbstractAdapter;
import com.solvanor.pdn.ui.holders.AbstractPreviewViewHolder;
import com.solvanor.pdn.ui.holders.IViewHolderSelections;
import com.solvanor.pdn.ui.widget.PdnTextView;

/**
 * AbstractAssetViewHoldertis base class for all viewholder whose layouts containt
 * ui elements that represent an asset.
 *
 */
public abstract class AbstractAssetViewHolder extends AbstractPreviewViewHolder<Asset>
        implements IViewHolderSelections<Asset>{

    @Bind(R.id.selectedImageView)
    protected ImageView selectedImageView;

    @Bind(R.id.titleAssetTextView)
    protected PdnTextView titleAssetTextView;

    @Bind(R.id.subtitleAssetTextView)
    protected PdnTextView subtitleAssetTextView;

    @Nullable
    @Bind(R.id.arrowImageView)
    protected ImageView arrowImageView;

    @Nullable
    @Bind(R.id.errorImageView)
    protected ImageView errorImageView;

    public AbstractAssetViewHolder(View itemView,
                                   AbstractAdapter.OnItemClickListener listener,
                                   AbstractAdapter.OnItemLongClickListener longListener) {
        super(itemView, listener, longListener);
    }

    @Override
    public void bindSelection(boolean isInSelectionMode, boolean isSelected, Asset asset) {
        // The check mark shows only on selected rows, and GONE frees the space it would take.
        selectedImageView.setVisibility(isSelected ?
                View.VISIBLE : View.GONE);

        // The arrow is optional in the layout. In selection mode it becomes INVISIBLE rather than
        // GONE, so it keeps its space and the row text does not shift.
        if (arrowImageView != null) {
            arrowImageView.setVisibility(isInSelectionMode ?
                    View.INVISIBLE : View.VISIBLE);
        }
    }
}
