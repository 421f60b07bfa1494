/*
 * Shows a fixed identity-document verification alert in the timeline. populateViews fills the
 * title and body from string resources and passes the event only to the parent. A tap on the cell
 * sends a timeline click statistic and then posts a StartVerifyIdentityEvent on the shared event
 * bus, where a listening screen starts the verification.
 */
package com.solvanor.pdn.ui.holders.timeline.impl.alert;

import android.content.Context;
import android.view.View;

import butterknife.Bind;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.timeline.TimelineEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.ui.event.StartVerifyIdentityEvent;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventClickableHolder;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.xiti.click.XitiUtilsClick;

/**
 * Specialisation of {@link AbsTimelineEventClickableHolder} for displaying
 * the identity document verification alert.
 */
public class AlertVerifyIdentityDocumentTimelineEventHolder extends AbsTimelineEventClickableHolder {

    @Bind(R.id.titleTextView)
    PdnTextView titleTextView;

    @Bind(R.id.alertTextView)
    PdnTextView alertTextView;

    /**
     * Constructor
     * @param root any object
     * @param rootView view to set
     */
    public AlertVerifyIdentityDocumentTimelineEventHolder(final Object root, final View rootView) {
        super(root, rootView);
    }

    @Override
    public void populateViews(final Context context, final TimelineEvent event) {
        super.populateViews(context, event);

        // Title and alert text
        titleTextView.setText(context.getString(R.string.timeline_alert_verify_identity_document_title));
        // Both texts come from resources, so every alert of this kind shows the same words
        // whatever the event holds.
        alertTextView.setText(context.getString(R.string.timeline_alert_verify_identity_document_text));
    }

    @Override
    public void executeOnClickToCell() {
        XitiUtilsClick.sendClickOnTimelineDetail();
        PdnEventManager.getInstance().postEvent(new StartVerifyIdentityEvent());
    }

}
