/*
 * Shows a share's header as three styled lines: start date, last-read date and document count.
 * buildHeaderTextView assembles each line from a bold italic gray label piece and a plain gray
 * value piece prefixed by a space. The two dates come from the inherited mData when the base view
 * asks for an update. The count is pushed separately through updateDocumentList, and can be
 * cleared with resetDocumentList or hidden with hideDocumentCount.
 */
package com.solvanor.pdn.ui.view.share;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;

import butterknife.Bind;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.data.share.ShareData;
import com.solvanor.pdn.ui.view.AbstractDataViewsNeeded;
import com.solvanor.pdn.ui.widget.BabushkaTextView;

import java.util.List;

public class ShareDetailHeaderView extends AbstractDataViewsNeeded<ShareData> {

    @Bind(R.id.sharedDateTextView)
    BabushkaTextView mSharedDateTextView;
    @Bind(R.id.documentsNumberTextView)
    BabushkaTextView mDocumentsNumberTextView;
    @Bind(R.id.openDateTextView)
    BabushkaTextView mOpenDateTextView;

    public ShareDetailHeaderView(Context context) {
        super(context);
    }

    public ShareDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initUI(boolean needAbstractUi) {
        // Passes true to the base class regardless of the argument received.
        super.initUI(true);
    }

    @Override
    protected void updateUIAfterInflateAndDataUpdate() {
        // A missing start date shows as "-". Otherwise it is formatted in the device locale with
        // an abbreviated month, the day and the year.
        String startDate = "-";
        if (mData.startDate != null) {
            startDate = DateUtils.formatDateTime(getContext(), mData.startDate.getTime(), DateUtils.FORMAT_SHOW_DATE
                    | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH);
        }
        buildHeaderTextView(mSharedDateTextView, getContext().getString(R.string.share_header_start_date), startDate);

        // Same format and "-" fallback as the start date, applied to the last view time.
        String lastViewDate = mData.lastViewAt != null ? DateUtils.formatDateTime(getContext(), mData.lastViewAt.getTime(), DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH) : "-";
        buildHeaderTextView(mOpenDateTextView, getContext().getString(R.string.share_header_read), lastViewDate);
    }

    public void resetDocumentList() {
        // The null check lets this run before the views are bound without failing.
        if (mDocumentsNumberTextView != null) {
            mDocumentsNumberTextView.reset();
        }
    }

    public void updateDocumentList(List<Document> documentList) {
        // Both the plural form and the shown number come from the list size. In English, 1 picks
        // the "one" form and 3 picks the "other" form, and the value piece then reads " 3". A null
        // list throws here.
        String headerDocumentsTitle = getResources().getQuantityText(R.plurals.share_header_documents_android, documentList.size()).toString();
        buildHeaderTextView(mDocumentsNumberTextView, headerDocumentsTitle, String.valueOf(documentList.size()));
    }

    public void hideDocumentCount() {
        if (mDocumentsNumberTextView != null) {
            mDocumentsNumberTextView.setVisibility(View.GONE);
        }
    }

    /**
     * The label piece is added before the value piece, then display is called to render them.
     */
    private void buildHeaderTextView(BabushkaTextView headerTextView, String label, String value) {
        headerTextView.addPiece(buildHeaderLabel(label));
        headerTextView.addPiece(buildHeaderValue(value));
        headerTextView.display();
    }

    /**
     * The label uses the standard text size in pixels; the value piece built below sets only the
     * same gray color.
     */
    private BabushkaTextView.Piece buildHeaderLabel(String label) {
        int textSize = getResources().getDimensionPixelSize(R.dimen.text_size_standard);
        int color = ContextCompat.getColor(getContext(), R.color.pdn_gray_hint);
        return new BabushkaTextView.Piece.Builder(label)
                .style(Typeface.BOLD_ITALIC)
                .textSize(textSize)
                .textColor(color)
                .build();
    }

    private BabushkaTextView.Piece buildHeaderValue(String value) {
        int color = ContextCompat.getColor(getContext(), R.color.pdn_gray_hint);
        return new BabushkaTextView.Piece.Builder(" " + value)
                .textColor(color)
                .build();
    }
}
