/*
 * Shows a document newly added to the profile, with the first of its document natures as the
 * subtitle, and opens its detail screen on tap. populateViews only records the document id.
 * loadData fetches the full document through GetDocumentRequest unless it is cached already. The
 * matching success reply stores it and calls executeOnClickToCell, which sends the click
 * statistic, starts DocumentDetailActivity and ends the action.
 */
package com.solvanor.pdn.ui.holders.timeline.impl.document;

import android.content.Context;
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

/**
 * Specialisation of {@link AbsTimelineEventClickableHolder} for displaying
 * a document added to the profile.
 */
public class ProfileAddDocumentTimelineEventHolder extends AbsTimelineEventClickableHolder
        implements AbsTimelineEventHolder.ITimelineEventHaveDataToLoad {

    @Bind(R.id.titleTextView)
    PdnTextView titleTextView;

    @Bind(R.id.subtitleTextView)
    PdnTextView subtitleTextView;

    private int mGetDocumentRequestCode = -1;

    private String mDocumentId;

    private Document mDocument;

    /**
     * Constructor
     * @param root any object
     * @param rootView view to set
     */
    public ProfileAddDocumentTimelineEventHolder(final Object root, final View rootView) {
        super(root, rootView);
    }

    /**
     * Called when get document request succeeds
     * @param event success event
     */
    public void onEventMainThread(final GetDocumentRequest.SuccessEvent event) {
        // Other holders also send GetDocumentRequest, so only the reply carrying this holder's
        // request code is used.
        if (event.isSame(mGetDocumentRequestCode)) {
            mDocument = event.getDocument();

            executeOnClickToCell();
        }
    }

    /**
     * Called when get document request fails
     * @param event failure event
     */
    public void onEventMainThread(final GetDocumentRequest.FailureEvent event) {
        if (event.isSame(mGetDocumentRequestCode)) {
            // mDocument stays null after a failure, so the next loadData sends the request again.
            Toast.makeText(getContext(), event.getErrorLabel(getContext()), Toast.LENGTH_LONG).show();
            mGetDocumentRequestCode = -1;
            finishAction();
        }
    }

    @Override
    public void populateViews(final Context context, final TimelineEvent event) {
        super.populateViews(context, event);
        // Clearing mDocument forces a fresh fetch for the new event; mDocumentId and the subtitle
        // change only when the event carries a document, and the subtitle only when that document
        // has a nature.
        mDocument = null;

        if (event.document != null) {
            mDocumentId = event.document.id;

            // Document natures
            if (event.document.documentNatures != null && !event.document.documentNatures.isEmpty()) {
                final String papers = event.document.documentNatures.get(0);
                subtitleTextView.setText(papers);
            }
        }
    }

    @Override
    public void loadData() {
        // The first tap fetches; a later tap on the same event reuses the cached document and acts
        // at once.
        if (mDocument == null) {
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
