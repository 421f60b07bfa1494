/*
 * Shows a timeline cell for a verified identity document and opens its detail screen on request.
 * populateViews stores the document id and clears the cached document. loadData fetches the
 * document at most once per binding, and the success handler caches it and navigates. Later loads
 * reuse the cache without a new request.
 */
package com.solvanor.pdn.ui.holders.timeline.impl.profile;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.data.timeline.TimelineEvent;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.file.document.GetDocumentRequest;
import com.solvanor.pdn.ui.activity.impl.document.DocumentDetailActivity;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventClickableHolder;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventHolder;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.xiti.click.XitiUtilsClick;

public class ProfileIdentitySuccessTimelineEventHolder extends AbsTimelineEventClickableHolder
        implements AbsTimelineEventHolder.ITimelineEventHaveDataToLoad {

    @Bind(R.id.subtitleTextView)
    PdnTextView subtitleTextView;

    /**
     * Code of the pending document fetch; -1 when none has started.
     */
    private int mGetDocumentRequestCode = -1;

    private String mDocumentId;
    private Document mDocument;

    public ProfileIdentitySuccessTimelineEventHolder(Object eventSubscriber, View itemView) {
        super(eventSubscriber, itemView);
    }

    /////////
    // EVENT MANAGEMENT
    ////////

    public void onEventMainThread(GetDocumentRequest.SuccessEvent event) {
        if (event.isSame(mGetDocumentRequestCode)) {
            mDocument = event.getDocument();
            executeOnClickToCell();
        }
    }

    /**
     * A failed fetch leaves mDocument null, so the next loadData requests it again.
     */
    public void onEventMainThread(GetDocumentRequest.FailureEvent event) {
        if (event.isSame(mGetDocumentRequestCode)) {
            Toast.makeText(getContext(), event.getErrorLabel(getContext()), Toast.LENGTH_LONG).show();
            mGetDocumentRequestCode = -1;
            finishAction();
        }
    }

    /////////
    // IMPLEMENTS
    ////////

    @Override
    public void populateViews(Context context, TimelineEvent event) {
        super.populateViews(context, event);
        // Clearing the cache on every bind makes a recycled holder fetch the document for its new
        // event rather than reuse the previous one.
        mDocument = null;

        if (event.document != null) {
            mDocumentId = event.document.id;
            // Subtitle choice: the first nature if any, else the document name if not empty; with
            // neither, the previous text stays.
            if (event.document.documentNatures != null && !event.document.documentNatures.isEmpty()) {
                String natureLabel = event.document.documentNatures.get(0);
                subtitleTextView.setText(natureLabel);
            } else if (!TextUtils.isEmpty(event.document.name)) {
                subtitleTextView.setText(event.document.name);
            }
        }
    }

    @Override
    public void loadData() {
        if (mDocument == null) {
            // Navigation happens later in the success handler; this call only starts the request.
            mGetDocumentRequestCode = PdnRequestManager.executeRequest(new GetDocumentRequest(mDocumentId));
        } else {
            executeOnClickToCell();
        }
    }

    @Override
    public void executeOnClickToCell() {
        XitiUtilsClick.sendClickOnTimelineDetail();
        DocumentDetailActivity.start(getContext(), mDocument);
        finishAction();
    }
}
