/*
 * Shows a timeline cell for deleted documents, either as one named document or as a bare count. A
 * click is reported through XitiUtilsClick and then posted as StartTrashActivityEvent on the
 * shared PdnEventManager.
 */
package com.solvanor.pdn.ui.holders.timeline.impl.document.impl;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.timeline.TimelineEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.ui.event.StartTrashActivityEvent;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventClickableHolder;
import com.solvanor.pdn.xiti.click.XitiUtilsClick;

public class DocumentTrashEventHolder extends AbsTimelineEventClickableHolder {

    @Bind(R.id.documentIcon)
    ImageView documentIcon;
    @Bind(R.id.title)
    TextView titleTextView;
    @Bind(R.id.documentName)
    TextView documentName;


    public DocumentTrashEventHolder(Object parent, View root) {
        super(parent, root);
    }

    @Override
    public void populateViews(Context context, TimelineEvent event) {
        super.populateViews(context, event);
        // A present document takes precedence over the count. The title uses the plural resource
        // with quantity 1 and argument 1, and the name line is shown, empty when the name is null.
        if (event.document!=null) {
            titleTextView.setText(
                    context.getResources()
                            .getQuantityString(R.plurals.timeline_document_deleted_android, 1, 1));
            documentName.setText(event.document.name != null ? event.document.name : "");
            documentName.setVisibility(View.VISIBLE);
        } else if (event.deleteDocumentsCount!=-1) {
            documentName.setVisibility(View.GONE);
            titleTextView.setText(
                    context.getResources()
                            .getQuantityString(R.plurals.timeline_document_deleted_android, event.deleteDocumentsCount, event.deleteDocumentsCount));
        }

    }

    @Override
    public void executeOnClickToCell() {
        //Xiti
        XitiUtilsClick.sendClickOnTimelineDetail();
        // Posted after the click report, for whichever subscriber of the event manager handles
        // StartTrashActivityEvent.
        PdnEventManager.getInstance().postEvent(new StartTrashActivityEvent());
    }
}
