/*
 * Shows a Document in the file view as a phone row or a grid tile, with its name, formatted
 * creation date and either a static icon or a live preview. The factory chooses the layout, and
 * bind fills the text, then uses whichever optional image view the layout provided. bindSelection
 * shows the selection mark, going through AnimUtils with the icon when documentImageView exists
 * and switching visibility directly otherwise.
 */
package com.solvanor.pdn.ui.holders.file;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.ui.adapter.AbstractAdapter;
import com.solvanor.pdn.ui.holders.AbstractViewHolder;
import com.solvanor.pdn.ui.holders.IViewHolderSelections;
import com.solvanor.pdn.ui.view.DocumentPreviewView;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.utils.AnimUtils;

/**
 * ViewHolder for documents in the file view
 */
public class DocumentViewHolder extends AbstractViewHolder<Document> implements IViewHolderSelections<Document> {

    private static final @LayoutRes
    int LAYOUT_RES_SMARTPHONE = R.layout.item_file_document;
    private static final @LayoutRes
    int LAYOUT_RES_TABLET = R.layout.item_file_document_grid;
    @Bind(R.id.nameTextView)
    PdnTextView nameTextView;
    @Bind(R.id.dateTextView)
    PdnTextView dateTextView;
    /**
     * Nullable because the binder looks these two views up as optional; both bind and
     * bindSelection check them for null.
     */
    @Nullable
    @Bind(R.id.documentPreviewView)
    DocumentPreviewView documentPreviewView;
    @Nullable
    @Bind(R.id.documentImageView)
    ImageView documentImageView;
    @Bind(R.id.selectedImageView)
    ImageView selectedImageView;

    /**
     * Three constructors take no listener, a click listener, or both listeners; the factory uses
     * the last one.
     */
    public DocumentViewHolder(View itemView) {
        super(itemView);
    }

    // Factory
    public static DocumentViewHolder newInstance(LayoutInflater inflater, ViewGroup parent, boolean isSplitView, AbstractAdapter.OnItemClickListener onItemClickListener, AbstractAdapter.OnItemLongClickListener onLongItemClickListener) {
        // Split view picks the grid tile layout; otherwise the phone row layout is used.
        int layoutRes = isSplitView ? LAYOUT_RES_TABLET : LAYOUT_RES_SMARTPHONE;
        return new DocumentViewHolder(inflater.inflate(layoutRes, parent, false), onItemClickListener, onLongItemClickListener);
    }

    public DocumentViewHolder(View itemView, AbstractAdapter.OnItemClickListener onItemClickListener) {
        super(itemView, onItemClickListener);
    }

    public DocumentViewHolder(View itemView, AbstractAdapter.OnItemClickListener onItemClickListener, AbstractAdapter.OnItemLongClickListener onLongItemClickListener) {
        super(itemView, onItemClickListener, onLongItemClickListener);
    }

    @Override
    public void bind(Document document) {
        // createdAt must not be null; the text shows the day, abbreviated month and year,
        // formatted for the device locale.
        String documentDate = DateUtils.formatDateTime(mContext, document.createdAt.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH);

        nameTextView.setText(document.title);
        dateTextView.setText(documentDate);
        // The content description wraps the same date string, so the accessibility text matches
        // what is shown on screen.
        dateTextView.setContentDescription(mContext.getString(R.string.accessibility_document_date_file_description_android, documentDate));
        // documentImageView is checked first, so a layout with both views only gets the static
        // icon and loads no preview, and a layout with neither gets no image.
        if (documentImageView != null) {
            documentImageView.setImageResource(document.getPlaceholderIconResId());
        } else if (documentPreviewView != null) {
            documentPreviewView.setPlaceholderIcon(document.getPlaceholderIconResId());
            documentPreviewView.setData(document.id);
        }
    }

    @Override
    public void bindSelection(boolean haveSelection, boolean isSelected, Document data) {
        if (documentImageView != null) {
            // haveSelection is ignored here; only isSelected drives the mark, handed to AnimUtils
            // together with the document icon.
            AnimUtils.checkSelectionVisibility(selectedImageView, documentImageView, isSelected);
        } else {
            // Without the icon view, the mark simply appears or disappears with no animation.
            selectedImageView.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        }
    }
}
