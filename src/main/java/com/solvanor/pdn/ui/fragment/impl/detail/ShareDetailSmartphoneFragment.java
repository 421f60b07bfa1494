/*
 * Lists a share's documents on smartphones by inflating one row per document into a plain layout
 * rather than a recycling list. Tapping a row opens that document's detail screen.
 */
package com.solvanor.pdn.ui.fragment.impl.detail;

import android.view.LayoutInflater;
import android.view.View;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.ui.activity.impl.document.DocumentDetailActivity;
import com.solvanor.pdn.ui.holders.share.ShareDocumentSmartphoneViewHolder;

import java.util.List;

/**
 * Fragment to display the documents of a share.
 *
 */
public class ShareDetailSmartphoneFragment extends AbstractShareDetailFragment {

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.fragment_share_detail_smartphone;
    }

    @Override
    protected void updateDocumentList(List<Document> shareDocuments) {
        // Old rows are removed first so that repeated updates don't stack rows; a null or empty
        // list leaves the layout empty.
        mDocumentsLayout.removeAllViews();

        if(shareDocuments != null && !shareDocuments.isEmpty()) {
            LayoutInflater layoutInflater = mParentActivity.getLayoutInflater();
            final int size = shareDocuments.size();
            for (int i = 0; i < size; ++i) {
                // Final local so that the click listener below captures this row's document.
                final Document sharedDocument = shareDocuments.get(i);
                ShareDocumentSmartphoneViewHolder viewHolder = ShareDocumentSmartphoneViewHolder.newInstance(layoutInflater, mDocumentsLayout, null);
                viewHolder.bind(sharedDocument);
                // The flag is true only for the final row; for example, with 3 documents it is
                // true at i = 2.
                viewHolder.bind((i == size-1));

                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DocumentDetailActivity.start(mParentActivity, sharedDocument);
                    }
                });

                mDocumentsLayout.addView(viewHolder.itemView);
            }
        }
    }
}
