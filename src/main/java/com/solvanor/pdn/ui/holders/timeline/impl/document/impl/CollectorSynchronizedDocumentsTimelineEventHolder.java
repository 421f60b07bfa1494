/*
 * Fills a timeline cell for a synchronized-documents event on top of the shared document cell from
 * AbstractDocumentEventHolder. The base populateViews runs first, so the settings made here
 * override it. When the event carries a document with a count above one, the cell shows the
 * sender's name, a plural subtitle and a line with the count and folder, and hides the action
 * area. Otherwise it shows the single-document subtitle and makes the buttons, loader and preview
 * visible again.
 */
package com.solvanor.pdn.ui.holders.timeline.impl.document.impl;

import android.content.Context;
import android.view.View;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.timeline.TimelineEvent;
import com.solvanor.pdn.ui.holders.timeline.impl.document.AbstractDocumentEventHolder;

public class CollectorSynchronizedDocumentsTimelineEventHolder extends AbstractDocumentEventHolder {

    public CollectorSynchronizedDocumentsTimelineEventHolder(Object parent, View root) {
        super(parent, root);
    }

    @Override
    public void populateViews(Context context, TimelineEvent event) {
        super.populateViews(context, event);
        // A null document and a count of 0 or 1 both take the else branch. For example,
        // documentCounts 4 gives the plural subtitle for 4 and a second line formatted with 4 and
        // the folder name, or an empty string when folderName is null.
        if(event.document!=null && event.document.documentCounts>1) {
            if(event.sender!=null) {
                title.setText(event.sender.getCapitalizeName());
            }
            firstLine.setText(context.getResources().getQuantityText(
                    R.plurals.timeline_new_documents_subtitle_android,
                    event.document.documentCounts));
            secondLine.setVisibility(View.VISIBLE);
            if(event.document.documentCounts > 1) {
                secondLine.setText(context.getString(
                        R.string.timeline_rooted_documents_number_other_android,
                        event.document.documentCounts,
                        event.document.folderName != null ? event.document.folderName : ""));
            } else {
                secondLine.setText(context.getString(
                        R.string.timeline_rooted_documents_number_one_android,
                        event.document.documentCounts,
                        event.document.folderName != null ? event.document.folderName : ""));
            }
            //Hide any action
            buttonsContainer.setVisibility(View.GONE);
            actionLoader.setVisibility(View.GONE);
            actionImageView.setVisibility(View.VISIBLE);
            documentPreviewView.setVisibility(View.GONE);
            buttonsContainer.setVisibility(View.GONE);
        } else {
            firstLine.setText(context.getResources().getQuantityText(
                    R.plurals.timeline_new_documents_subtitle_android, 1));
            // These views are set back to visible so that an earlier multi-document bind on this
            // holder that hid them does not leave them hidden.
            buttonsContainer.setVisibility(View.VISIBLE);
            actionLoader.setVisibility(View.VISIBLE);
            documentPreviewView.setVisibility(View.VISIBLE);
        }

    }

}
