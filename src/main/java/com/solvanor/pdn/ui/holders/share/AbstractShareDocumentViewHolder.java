/*
 * Fills a document row with the document's title and its creation time. Subclasses call this bind
 * first and then set their own icon or preview view. The two text fields are assigned by the
 * matching ViewBinder when the holder's views are bound.
 */
package com.solvanor.pdn.ui.holders.share;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.ui.adapter.AbstractAdapter;
import com.solvanor.pdn.ui.holders.AbstractViewHolder;

/**
 * Abstract viewHolder to display a document on an adapter.
 */
public class AbstractShareDocumentViewHolder extends AbstractViewHolder<Document> {

    @Bind(R.id.nameTextView)
    TextView mNameTextView;

    @Bind(R.id.dateTextView)
    TextView mDateTextView;

    /*************************************************
     * LIFECYCLE
     *************************************************/

    public AbstractShareDocumentViewHolder(View view, AbstractAdapter.OnItemClickListener listener) {
        super(view, listener);
    }

    /*************************************************
     * PUBLIC
     *************************************************/

    @Override
    public void bind(Document document) {
        mNameTextView.setText(document.title);
        // Formats createdAt for the device locale as abbreviated month, day, year and time, using
        // mContext inherited from AbstractViewHolder.
        mDateTextView.setText(DateUtils.formatDateTime(mContext, document.createdAt.getTime(), DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME));
    }
}
