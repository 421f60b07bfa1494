package com.solvanor.pdn.ui.holders.share;

import android.support.annotation.LayoutRes;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.data.share.ShareData;
import com.solvanor.pdn.data.share.ShareDataAndDocuments;
import com.solvanor.pdn.ui.adapter.AbstractAdapter;
import com.solvanor.pdn.ui.holders.AbstractViewHolder;
import com.solvanor.pdn.ui.holders.IViewHolderSelections;

import java.util.List;

/**
 * ViewHolder used to displays the line of sharing list.
 */
public class ShareViewHolder extends AbstractViewHolder<ShareDataAndDocuments> implements IViewHolderSelections<ShareDataAndDocuments> {

    @LayoutRes
    private static final int LAYOUT_RES = R.layout.item_share;

    /*************************************************
     * BINDING VIEWS
     *************************************************/

    @Bind(R.id.arrowImageView)
    ImageView arrowImageView;

    @Bind(R.id.shareName)
    TextView name;

    @Bind(R.id.shareDate)
    TextView date;

    @Bind(R.id.selectedImageView)
    ImageView selectedImageView;

    /*************************************************
     * LIFECYCLE
     *************************************************/

    public ShareViewHolder(View view, AbstractAdapter.OnItemClickListener listener, AbstractAdapter.OnItemLongClickListener longListener) {
        super(view, listener, longListener);
    }

    /**
     * Creates a new instance of this class ready to be used.
     *
     * @param inflater inflater used to inflate the view used as convertView.
     * @param parent ViewGroup to attach the convertView.
     * @param listener listener for click events on the item.
     * @param longListener listener for long click events on the item.
     * @return new instance of this class ready to be used.
     */
    public static ShareViewHolder newInstance(LayoutInflater inflater, ViewGroup parent, AbstractAdapter.OnItemClickListener listener, AbstractAdapter.OnItemLongClickListener longListener) {
        return new ShareViewHolder(inflater.inflate(LAYOUT_RES, parent, false), listener, longListener);
    }

    /*************************************************
     * PUBLIC
     *************************************************/

    @Override
    public void bind(ShareDataAndDocuments data) {
        // shareData and its startDate must be non-null, but the document list may be null.
        ShareData shareData = data.shareData;
        List<Document> documents = data.shareDocuments;
        // A null list counts as zero documents, so the suffix still renders.
        int numberDocuments = documents == null ? 0 : documents.size();
        // Date only, without the time shown on document rows.
        String shareDate = DateUtils.formatDateTime(mContext, shareData.startDate.getTime(), DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);

        // The count is passed twice: once to pick the plural form and once as the format argument.
        // In English, 1 selects the "one" form and 0 or 3 select "other".
        String numberDocumentsStr = mContext.getResources().getQuantityString(R.plurals.nb_documents_suffix_android, numberDocuments, numberDocuments);
        // Result reads "<date> - <count text>".
        String dateAndDocumentsStr = shareDate + " - " + numberDocumentsStr;

        name.setText(shareData.title);
        date.setText(dateAndDocumentsStr);
        // The same combined text is wrapped in the accessibility string, so screen readers get
        // both date and count.
        date.setContentDescription(mContext.getString(R.string.accessibility_document_date_file_description_android, dateAndDocumentsStr));
    }

    @Override
    public void bindSelection(boolean isInSelectionMode, boolean isSelected, ShareDataAndDocuments data) {
        // Selection mode removes the arrow (GONE) and toggles the check icon between VISIBLE and
        // INVISIBLE, so the row does not shift between selected and unselected.
        if (isInSelectionMode) {
            // is in selection mode
            if (isSelected) {
                selectedImageView.setVisibility(View.VISIBLE);
                name.setContentDescription(mContext.getString(R.string.accessibility_sharing_selected_item));
            } else {
                selectedImageView.setVisibility(View.INVISIBLE);
                name.setContentDescription(mContext.getString(R.string.share_title));
            }
            arrowImageView.setVisibility(View.GONE);
        } else {
            // data is only read outside selection mode; shareData must then be non-null.
            ShareData shareData = data.shareData;

            // isn't in selection mode
            arrowImageView.setVisibility(View.VISIBLE);
            selectedImageView.setVisibility(View.GONE);
            name.setContentDescription(mContext.getString(R.string.share_title) + shareData.title);
        }
    }
}
