/*
 * Shows a timeline cell for deleted folders, as the folder counterpart of the document trash cell.
 * It shows either one named folder or a count of folders. A click is reported through
 * XitiUtilsClick and then posted as StartTrashActivityEvent on the shared PdnEventManager.
 */
package com.solvanor.pdn.ui.holders.timeline.impl.document.impl;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.timeline.TimelineEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.ui.event.StartTrashActivityEvent;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventClickableHolder;
import com.solvanor.pdn.xiti.click.XitiUtilsClick;

public class FolderTrashEventHolder extends AbsTimelineEventClickableHolder {

    @Bind(R.id.title)
    TextView titleTextView;
    
    @Bind(R.id.folderName)
    TextView folderName;

    public FolderTrashEventHolder(Object parent, View root) {
        super(parent, root);
    }

    @Override
    public void populateViews(Context context, TimelineEvent event) {
        super.populateViews(context, event);
        // folderDetails takes precedence over the count. The title is the quantity-1 plural with 1
        // as its argument, and a null folder name shows as empty text.
        if (event.folderDetails!=null) {
            titleTextView.setText(
                    context.getResources()
                            .getQuantityString(R.plurals.timeline_folder_deleted_android, 1, 1));
            folderName.setText(event.folderDetails.name != null ? event.folderDetails.name : "");
            folderName.setVisibility(View.VISIBLE);
        } else if (event.deleteFolderCount!=-1) {
            folderName.setVisibility(View.GONE);
            titleTextView.setText(
                    context.getResources()
                            .getQuantityString(R.plurals.timeline_folder_deleted_android, event.deleteFolderCount, event.deleteFolderCount));
        }

    }

    @Override
    public void executeOnClickToCell() {
        //Xiti
        XitiUtilsClick.sendClickOnTimelineDetail();
        PdnEventManager.getInstance().postEvent(new StartTrashActivityEvent());
    }
}
