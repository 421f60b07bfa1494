package com.solvanor.pdn.ui.holders.share;

import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.ui.adapter.AbstractAdapter;

/**
 * ViewHolder to displays a document on an adapter.
 * This version of viewHolder is used for the smartphone version of this module.
 */
public class ShareDocumentSmartphoneViewHolder extends AbstractShareDocumentViewHolder {

    /**
     * This layout must contain the ids bound here and those bound by the parent class.
     */
    @LayoutRes
    private static final int LAYOUT_RES = R.layout.item_share_document_smartphone;

    @Bind(R.id.documentIconImageView)
    ImageView documentIconImageView;

    @Bind(R.id.separatorView)
    View separatorView;

    /*************************************************
     * LIFECYCLE
     *************************************************/

    public ShareDocumentSmartphoneViewHolder(View view, AbstractAdapter.OnItemClickListener listener) {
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
    public static ShareDocumentSmartphoneViewHolder newInstance(LayoutInflater inflater, ViewGroup parent, AbstractAdapter.OnItemClickListener listener) {
        // Inflated without attaching, because the list attaches the row itself. The parent still
        // supplies the layout params.
        return new ShareDocumentSmartphoneViewHolder(inflater.inflate(LAYOUT_RES, parent, false), listener);
    }

    /*************************************************
     * PUBLIC
     *************************************************/

    @Override
    public void bind(Document document) {
        // Name and date are set first; only the icon is specific to this layout.
        super.bind(document);

        @DrawableRes int placeholderIconResId = document.getPlaceholderIconResId();

        // Only the placeholder icon is shown here; no document id is passed on.
        documentIconImageView.setImageResource(placeholderIconResId);
    }

    /**
     * Updates the separator view.
     * Since the seprator is the instance of a simple view the data will be a boolean (isLast).
     * The separator will be hide if it's last cell on the entire list.
     *
     * @param isLast true if its the last document of the sharing list. Used to hide the separator bellow this document.
     */
    public void bind(boolean isLast) {
        // INVISIBLE rather than GONE keeps the separator's space, so the row keeps its height.
        // This must be called on every bind, because recycled rows keep the previous visibility.
        separatorView.setVisibility(isLast ? View.INVISIBLE : View.VISIBLE);
    }
}
