/*
 * Fills a document-upload timeline cell. After the shared document setup, it sets a fixed message
 * without a folder name on the first line and makes the preview and the action loader visible.
 */
package com.solvanor.pdn.ui.holders.timeline.impl.document.impl;

import android.content.Context;
import android.view.View;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.timeline.TimelineEvent;
import com.solvanor.pdn.ui.holders.timeline.impl.document.AbstractDocumentEventHolder;

public class UploadDocumentTimelineEventHolder extends AbstractDocumentEventHolder {

    public UploadDocumentTimelineEventHolder(Object parent, View root) {
        super(parent, root);
    }

    @Override
    public void populateViews(Context context, TimelineEvent event) {
        super.populateViews(context, event);

        firstLine.setText(R.string
                .timeline_upload_document_message_no_folder_name_template);
        documentPreviewView.setVisibility(View.VISIBLE);
        actionLoader.setVisibility(View.VISIBLE);
    }

}
