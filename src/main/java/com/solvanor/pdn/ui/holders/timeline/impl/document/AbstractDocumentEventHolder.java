/*
 * Renders a document timeline cell and runs one of three actions on it: sort into a folder, share,
 * or open the document or its folder. populateViews resets per-row state, shows the name, icon and
 * preview, and starts a background GetDocumentRequest so the full document and its favorite flag
 * are known. Button clicks store the wanted action in mViewId before calling the inherited
 * clickOnCell; executeOnClickToCell later dispatches on that value. loadData either acts at once
 * or starts a second GetDocumentRequest, whose success calls executeOnClickToCell. Both requests
 * answer on the event bus and are told apart only by their stored request codes.
 */
package com.solvanor.pdn.ui.holders.timeline.impl.document;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.data.sender.Sender;
import com.solvanor.pdn.data.timeline.TimelineEvent;
import com.solvanor.pdn.image.PdnImageLoader;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.file.document.ChangeFavoriteStatusDocumentRequest;
import com.solvanor.pdn.network.request.impl.file.document.GetDocumentRequest;
import com.solvanor.pdn.ui.activity.impl.document.DocumentsActivity;
import com.solvanor.pdn.ui.event.StartChoiceFolderActivityEvent;
import com.solvanor.pdn.ui.event.StartDocumentDetailActivityEvent;
import com.solvanor.pdn.ui.event.StartSharingEditActivityEvent;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventClickableHolder;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventHolder;
import com.solvanor.pdn.ui.view.DocumentPreviewView;
import com.solvanor.pdn.ui.view.EventActionPopupWindow;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;
import com.solvanor.pdn.xiti.click.XitiUtilsClick;

import java.util.ArrayList;
import java.util.List;

/**
 * Specialisation of {@link com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventClickableHolder}
 * for displaying document related event
 */
public abstract class AbstractDocumentEventHolder extends AbsTimelineEventClickableHolder
        implements AbsTimelineEventHolder.ITimelineEventHaveDataToLoad,
        AbsTimelineEventHolder.ITimelineEventFavoriteFeature {

    @Bind(R.id.document_icon)
    protected ImageView documentIcon;
    @Bind(R.id.title)
    protected TextView title;
    @Bind(R.id.firstLine)
    protected PdnTextView firstLine;
    @Bind(R.id.secondLine)
    protected PdnTextView secondLine;
    @Bind(R.id.loader)
    protected ProgressBar actionLoader;
    @Bind(R.id.documentPreviewView)
    protected DocumentPreviewView documentPreviewView;
    @Bind(R.id.buttonsContainer)
    protected LinearLayout buttonsContainer;

    /**
     * Set when the background lookup fails, which makes getFavoriteFeatureState report
     * NOT_AVAILABLE until the next populateViews clears it.
     */
    private boolean mGetDocumentError = false;
    /**
     * Request codes match bus replies to this holder; -1 means no request. The favorite code
     * belongs to the lookup from populateViews, the other to the lookup loadData starts for an
     * action.
     */
    private int mGetFavoriteDocumentRequestCode = -1;
    private int mGetDocumentRequestCode = -1;

    /**
     * mTimelineEventDocument is the partial document carried by the event, read for its id, name,
     * folder id and count; mDocument is the full lookup result, used for share, sort, detail and
     * the favorite state.
     */
    private Document mTimelineEventDocument;
    private Document mDocument;

    /**
     * The button behind the current action; any value other than the sort or share id, such as 0
     * before a click or -1 after one, selects the default open action.
     */
    private int mViewId;

    // ========================================================================
    // CONSTRUCTOR
    // ========================================================================
    /**
     * Constructor
     * @param root any object
     * @param rootView view to set
     */
    public AbstractDocumentEventHolder(final Object root, final View rootView) {
        super(root, rootView);
        // All four paddings of the inherited container are set to zero for document cells.
        this.containerRelativeLayout.setPadding(0,0,0,0);
    }

    // ========================================================================
    // EVENT MANAGEMENT
    // ========================================================================
    /**
     * Called when get document request succeeds
     * @param successEvent success event
     */
    public void onEventMainThread(final GetDocumentRequest.SuccessEvent successEvent) {
        // Either lookup stores the full document, but only the action lookup goes on into
        // executeOnClickToCell. Example: if populateViews got code 7, a success with code 7 fills
        // mDocument and swaps the loader for actionImageView without running any action.
        if (successEvent.isSame(mGetDocumentRequestCode) || successEvent.isSame(mGetFavoriteDocumentRequestCode)) {
            mDocument = successEvent.getDocument();

            if (successEvent.isSame(mGetDocumentRequestCode)) {
                executeOnClickToCell();
            } else {
                actionLoader.setVisibility(View.GONE);
                actionImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Called when get document request fails
     * @param failureEvent failure event
     */
    public void onEventMainThread(final GetDocumentRequest.FailureEvent failureEvent) {
        // A failed action lookup shows a toast, with the not-found text for HTTP 404 and the
        // request's own error label otherwise, and ends the action. A failed background lookup
        // only sets mGetDocumentError and restores the action icon.
        if (failureEvent.isSame(mGetDocumentRequestCode)) {
            String textToDisplay;
            if (failureEvent.getStatusCode() == 404) {
                textToDisplay = getContext().getString(R.string.timeline_data_document_not_found);
            } else {
                textToDisplay = failureEvent.getErrorLabel(getContext());
            }

            Toast.makeText(getContext(), textToDisplay, Toast.LENGTH_LONG).show();

            finishAction();
        } else  if (failureEvent.isSame(mGetFavoriteDocumentRequestCode)) {
            mGetDocumentError = true;
            actionLoader.setVisibility(View.GONE);
            actionImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called when change status document request succeeds
     * @param successEvent success event
     */
    public void onEventMainThread(final ChangeFavoriteStatusDocumentRequest.SuccessEvent successEvent) {
        // Keeps the cached favorite flag in step with any favorite change posted on the bus; the
        // reply is applied only when both ids are non-null and equal, so replies about other
        // documents are ignored.
        if (mDocument != null && mDocument.id != null && successEvent != null && successEvent.getDocument() != null && mDocument.id.equals(successEvent.getDocument().id)) {
            mDocument.favorite = successEvent.getDocument().favorite;
        }
    }

    // ========================================================================
    // UI MANAGEMENT
    // ========================================================================
    /**
     * Method called when user click on sort button
     */
    @OnClick(R.id.sortButton)
    public void onClickOnSortButton() {
        // mViewId must be set before clickOnCell so that executeOnClickToCell later takes the sort
        // branch.
        XitiManager.getInstance().sendClick(XitiConfig.Level2.FIL_D_ACTUALITES, "Classer");
        mViewId = R.id.sortButton;
        clickOnCell();
    }

    /**
     * Method called when user click on share button
     */
    @OnClick(R.id.shareButton)
    public void onClickOnShareButton() {
        XitiManager.getInstance().sendClick(XitiConfig.Level2.FIL_D_ACTUALITES, "Partager");
        mViewId = R.id.shareButton;
        clickOnCell();
    }

    // ========================================================================
    // TIMELINE EVENT MANAGEMENT
    // ========================================================================
    @Override
    public void populateViews(final Context context, final TimelineEvent event) {
        super.populateViews(context, event);

        // Checked on every populateViews call, so the holder is on the bus before the lookup below
        // is sent.
        if (!PdnEventManager.getInstance().isRegistered(this)) {
            PdnEventManager.getInstance().registerIfNeeded(this);
        }

        int documentResId;

        // Each call starts clean, so a document, error or favorite lookup left from a previous
        // event cannot drive this one.
        mTimelineEventDocument = null;
        mDocument = null;
        mGetDocumentError = false;
        mGetFavoriteDocumentRequestCode = -1;

        // Case of standard document
        if (event.document != null) {
            mTimelineEventDocument = event.document;
            // Until this lookup answers, mDocument stays null and getFavoriteFeatureState reports
            // NOT_AVAILABLE.
            mGetFavoriteDocumentRequestCode = PdnRequestManager.executeRequest(new GetDocumentRequest(mTimelineEventDocument.id));

            documentResId = Document.getPlaceholderIconResId(event.document.name);

            title.setText(event.document.name != null ? event.document.name : "");

            documentPreviewView.setPlaceholderIcon(documentResId);
            documentPreviewView.setData(event.document.id);

            // The small icon is shown only for a named document; otherwise its visibility is left
            // as it was.
            if (!TextUtils.isEmpty(event.document.name)) {
                documentIcon.setVisibility(View.VISIBLE);
                documentIcon.setImageResource(documentResId);
            }
        }

        // Case of document with sender
        if (event.sender != null) {
            Sender sender = event.sender;
            // A sender logo overrides the icon set above. Without a logo the disabled icon is set
            // but visibility is left alone, so it appears only if the document branch made it
            // visible.
            if (sender.timelineLogoUrl != null && !sender.timelineLogoUrl.isEmpty()) {
                PdnImageLoader.displayImage(sender.timelineLogoUrl, documentIcon);
                documentIcon.setVisibility(View.VISIBLE);
            } else {
                documentIcon.setImageResource(R.drawable.ic_menu_documents_disable);
            }
        }

        secondLine.setVisibility(View.GONE);
    }

    @Override
    public void executeOnClickToCell() {
        // After the chosen action, finishAction ends it and mViewId returns to -1, so a later tap
        // on the cell itself opens the document instead of repeating sort or share.
        switch (mViewId) {
            case R.id.sortButton:
                onClickToSort();
                break;
            case R.id.shareButton:
                onClickToShare();
                break;
            default:
                onClickToDefault();
                break;
        }

        finishAction();
        mViewId = -1;
    }


    // ========================================================================
    // ITimelineEventHaveDataToLoad
    // ========================================================================
    @Override
    public void loadData() {
        // A grouped event, with a folder id and more than one document, needs no fetch and goes
        // straight to the action, unless sort or share still lacks the full document.
        final boolean isFolderCase = mTimelineEventDocument != null && mTimelineEventDocument.documentCounts > 1 && mTimelineEventDocument.folderId != null;
        // Example: a folder event with documentCounts 3 and a folderId, tapped on the cell, opens
        // the folder at once; after a share tap with mDocument still null, it falls through and
        // fetches the document by id.
        if (isFolderCase && (mDocument != null || (mViewId != R.id.sortButton && mViewId != R.id.shareButton))) {
            executeOnClickToCell();
            return;
        }

        // Single documents are always fetched here, even when mDocument is already set; with no
        // document or no id, nothing is sent.
        if (mTimelineEventDocument != null && mTimelineEventDocument.id != null) {
            mGetDocumentRequestCode = PdnRequestManager.executeRequest(new GetDocumentRequest(mTimelineEventDocument.id));
        }
    }

    // ========================================================================
    // IMPLEMENTATION DETAILS
    // ========================================================================
    @Override
    public EventActionPopupWindow.FavoriteFeatureState getFavoriteFeatureState() {
        EventActionPopupWindow.FavoriteFeatureState featureState;
        // A lookup error, or a lookup not answered yet, takes precedence. Otherwise the flag is read
        // from mDocument.
        if (mGetDocumentError || mDocument == null) {
            featureState = EventActionPopupWindow.FavoriteFeatureState.NOT_AVAILABLE;
        } else {
            featureState = mDocument.favorite ? EventActionPopupWindow.FavoriteFeatureState.IS_FAVORITE : EventActionPopupWindow.FavoriteFeatureState.IS_NOT_FAVORITE;
        }
        return featureState;
    }

    /**
     * Called to start share edit activity on current document
     */
    private void onClickToShare() {
        final List<Document> sharedDocument = new ArrayList<>();
        sharedDocument.add(mDocument);
        PdnEventManager.getInstance().postEvent(new StartSharingEditActivityEvent(sharedDocument));
    }

    /**
     * Called to start folder choice on current document, or load it first if needed
     */
    private void onClickToSort() {
        // The folder choice needs mDocument's file selection, so without it loadData is asked to
        // obtain the document.
        if (mDocument != null) {
            PdnEventManager.getInstance().postEvent(new StartChoiceFolderActivityEvent(mDocument.getFileSelection()));
        } else {
            loadData();
        }
    }

    /**
     * Method called when user click on cell
     */
    private void onClickToDefault() {
        XitiUtilsClick.sendClickOnTimelineDetail();

        // Uses the same folder test as loadData. Example: documentCounts 1 with a folder id opens
        // the detail if mDocument is known and shows the not-found toast otherwise.
        boolean documentInFolder = (mTimelineEventDocument != null && mTimelineEventDocument.documentCounts > 1 && mTimelineEventDocument.folderId != null);

        if (documentInFolder) {
            DocumentsActivity.start(getContext(), mTimelineEventDocument.folderId);
        } else if (mDocument != null) {
            PdnEventManager.getInstance().postEvent(new StartDocumentDetailActivityEvent(mDocument));
        } else {
            Toast.makeText(getContext(), getContext().getString(R.string.timeline_data_document_not_found), Toast.LENGTH_LONG).show();
        }
    }
}
