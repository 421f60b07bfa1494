/*
 * Shows one document with its preview, download button, info panel and favorite toggle, kept in
 * step with two kinds of network request. Each call to updateUIAfterInflateAndDataUpdate starts a
 * fresh fetch of the document and puts the toggle and info panel into a loading state. The same
 * call feeds the preview and download button the data already held. The fetch's success or failure
 * event, matched by request code, ends that loading state through updateDocument. Tapping the
 * favorite area sends a status change whose result events, matched by document id, update or
 * restore the toggle.
 */
package com.solvanor.pdn.ui.view.document;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.file.document.ChangeFavoriteStatusDocumentRequest;
import com.solvanor.pdn.network.request.impl.file.document.GetDocumentRequest;
import com.solvanor.pdn.ui.view.AbstractDataViewsNeeded;
import com.solvanor.pdn.ui.view.DocumentPreviewView;
import com.solvanor.pdn.ui.widget.DocumentProgressButton;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

public class DocumentView extends AbstractDataViewsNeeded<Document> {

    /* -- DATA -- */

    private GetDocumentRequest mPreviewRequest;
    /**
     * Holds -1 until loadDocument stores the code of its fetch; fetch events with any other code
     * are ignored, so only the latest fetch updates the view.
     */
    private int mGetDocumentRequestCode = -1;

    /* -- UI -- */

    @Bind(R.id.downloadProgressButton)
    DocumentProgressButton mDownloadProgressButton;

    @Bind(R.id.documentPreviewView)
    DocumentPreviewView mDocumentPreviewView;

    @Bind(R.id.favoriteProgressBar)
    ProgressBar mFavoriteProgressBar;
    @Bind(R.id.favoriteToggleButton)
    ToggleButton mFavoriteToggleButton;
    @Bind(R.id.documentInfoView)
    DocumentInfoView mDocumentInfoView;

    /* -- CONSTRUCTORS AND INITS -- */

    public DocumentView(final Context context) {
        super(context);
    }

    public DocumentView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public DocumentView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Passes true to the base class whatever savedState was given; initUI below does the same with
     * attachedToWindow.
     */
    @Override
    protected void initData(final boolean savedState) {
        super.initData(true);
    }

    @Override
    protected void initUI(final boolean attachedToWindow) {
        super.initUI(true);
    }

    /* -- EVENTS -- */

    public void onEventMainThread(final GetDocumentRequest.SuccessEvent event) {
        if (event.isSame(mGetDocumentRequestCode)) {
            // Marks the fetch finished so cancelDownloadPreviewIfNeeded no longer cancels it.
            mPreviewRequest = null;
            updateDocument(event.getDocument());
        }
    }

    public void onEventMainThread(final GetDocumentRequest.FailureEvent event) {
        // The document as it was given is shown instead, so the spinner and loader do not stay.
        if (event.isSame(mGetDocumentRequestCode)) {
            mPreviewRequest = null;
            updateDocument(mData);
        }
    }

    public void onEventMainThread(final ChangeFavoriteStatusDocumentRequest.SuccessEvent event) {
        // Matched by id, not request code, so a change to this document is applied whoever started
        // the request; only the favorite flag is copied into mData.
        if (mData.id.equals(event.getDocument().id)) {
            mData.favorite = event.getDocument().favorite;
            uodateFavorite();
        }
    }

    public void onEventMainThread(final ChangeFavoriteStatusDocumentRequest.FailureEvent event) {
        // mData.favorite was not changed on failure, so the toggle goes back to the status shown
        // before the tap and leaves its loading state before the error label is shown.
        if (mData.id.equals(event.getDocument().id)) {
            uodateFavorite();
            Toast.makeText(getContext(), event.getErrorLabel(getContext()), Toast.LENGTH_LONG).show();
        }
    }

    /* -- UI AFTER INIT OR DATA UPDATED -- */

    @Override
    protected void updateUIAfterInflateAndDataUpdate() {
        loadDocument();
        loadPreview();
        mDownloadProgressButton.setData(mData);
    }

    /* -- LISTENER -- */

    @OnClick(R.id.downloadProgressButton)
    public void clickOnProgressButton() {
        mDownloadProgressButton.downloadIfNeeded();
    }

    @OnClick(R.id.favoriteLayout)
    public void onClickOnFavoriteLayout() {
        XitiManager.getInstance().sendClick(XitiConfig.Level2.DOCUMENTS, "Mettre_en_favoris");

        // The toggle still shows the old status here, so the requested one is its inverse: checked
        // true asks for false.
        final boolean isFavorite = !mFavoriteToggleButton.isChecked();
        toFavoriteIsLoading(true);
        PdnRequestManager.executeRequest(new ChangeFavoriteStatusDocumentRequest(mData, isFavorite));
    }

    /* -- METHODS PUBLIC -- */

    public Uri getDocumentUri() {
        return mDownloadProgressButton.getDocumentUri();
    }

    public void toggleInfoView() {
        mDocumentInfoView.toggle();
    }

    public void cancelDownloadPreviewIfNeeded() {
        if (mPreviewRequest != null) {
            PdnRequestManager.cancelRequest(mPreviewRequest);
        }
    }

    /* -- METHODS PRIVATE -- */

    private void loadDocument() {
        // Replaces the tracked request and code, so events from an earlier fetch stop matching.
        mPreviewRequest = new GetDocumentRequest(mData.id);
        mGetDocumentRequestCode = PdnRequestManager.executeRequest(mPreviewRequest);
        toFavoriteIsLoading(true);
        mDocumentInfoView.toLoadingInProgress();
    }

    private void updateDocument(final Document document) {
        // On a failed fetch the same object comes back in, so this only ends the loading state and
        // redraws from the held data.
        mData = document;
        uodateFavorite();
        mDocumentInfoView.setData(mData);
    }

    private void toFavoriteIsLoading(final boolean isLoading) {
        // Spinner and toggle are never shown together: true hides the toggle, false hides the
        // spinner.
        mFavoriteProgressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        mFavoriteToggleButton.setVisibility(isLoading ? View.GONE : View.VISIBLE);
    }

    private void uodateFavorite() {
        // Every path that ends a fetch or a favorite request comes through here to leave the
        // loading state.
        mFavoriteToggleButton.setChecked(mData.favorite);
        toFavoriteIsLoading(false);
    }

    private void loadPreview() {
        mDocumentPreviewView.setPlaceholderIcon(mData.getPlaceholderIconResId());
        mDocumentPreviewView.setData(mData.id);
    }
}
