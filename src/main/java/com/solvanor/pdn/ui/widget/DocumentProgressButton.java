/*
 * Reflects one document's download on a progress button and can start that download. setData
 * stores the document, and once inflation has also finished, the button reads the manager's
 * current state. A downloaded file gives its uri and a full pinned button, and an ongoing download
 * starts the enqueue animation. After that, DownloadDocumentEvent callbacks on the main thread
 * move it between enqueue, progress, success and failure, and events for other documents are
 * ignored. Registration with the event manager is made on inflate and on attach and dropped on
 * detach.
 */
package com.solvanor.pdn.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.Toast;

import com.f2prateek.progressbutton.ProgressButton;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.document.event.DownloadDocumentEvent;
import com.solvanor.pdn.document.manager.PdnDocumentManager;
import com.solvanor.pdn.document.manager.data.DownloadDocument;
import com.solvanor.pdn.network.manager.PdnEventManager;

/**
 * Shows and drives the download state of a document.
 */
public class DocumentProgressButton extends ProgressButton {

    /**
     * Non-null only once the current document is known to be downloaded; downloadIfNeeded and
     * getDocumentUri both rely on it.
     */
    private Uri mDocumentUri;
    protected Document mData;
    private boolean mInflateIsFinished = false;

    public DocumentProgressButton(Context context) {
        super(context);
    }

    public DocumentProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DocumentProgressButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Set before the check so that a document given earlier through setData is shown now.
        mInflateIsFinished = true;
        if (!isInEditMode()) {
            initData();
            checkInflateAndDataUpdate();
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            PdnEventManager.getInstance().registerIfNeeded(this);
            checkInflateAndDataUpdate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Registration is done again in onAttachedToWindow.
        PdnEventManager.getInstance().unregisterIfNeeded(this);
    }

    //region Event
    @SuppressWarnings("unused")
    public void onEventMainThread(DownloadDocumentEvent.Enqueue event) {
        Document eventDocument = event.getDownloadDocument().getDocument();
        if (mData != null && mData.equals(eventDocument)) {
            toEnqueueDownloadState();
        }

    }

    @SuppressWarnings("unused")
    public void onEventMainThread(DownloadDocumentEvent.Progress event) {
        Document eventDocument = event.getDownloadDocument().getDocument();
        int progress = event.getDownloadDocument().getProgress();
        // A progress of 0 is ignored, so an update at the very start does not stop the enqueue
        // animation and leave an empty bar.
        if (mData != null && mData.equals(eventDocument) && progress > 0) {
            toProgressDownloadState(progress);
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(DownloadDocumentEvent.Success event) {
        Document eventDocument = event.getDownloadDocument().getDocument();
        if (mData != null && mData.equals(eventDocument)) {
            // The uri is kept before the state switch so that getDocumentUri and downloadIfNeeded
            // see the finished file.
            mDocumentUri = event.getDownloadDocument().getDocumentUri();
            toSuccessDownloadState();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(DownloadDocumentEvent.Failure event) {
        Document eventDocument = event.getDocument();
        if (mData != null && mData.equals(eventDocument)) {
            toFailureDownloadState(event.getMessage());
        }
    }

    protected void initData() {
        PdnEventManager.getInstance().registerIfNeeded(this);
    }
    //endregion

    //region Data
    public void setData(Document dataParam) {
        this.mData = dataParam;
        // Shows the document at once if inflation is done; otherwise onFinishInflate does it
        // later.
        checkInflateAndDataUpdate();
    }

    public void checkInflateAndDataUpdate() {
        if (mInflateIsFinished && mData != null) {
            updateUIAfterInflateAndDataUpdate();
        }
    }

    protected void updateUIAfterInflateAndDataUpdate() {
        initUri();
        initDownloadingDocument();
    }
    //endregion

    public void downloadIfNeeded() {
        // Asks the manager only when no uri is known for the current document.
        if (mDocumentUri == null) {
            PdnDocumentManager.downloadDocumentIfNeeded(mData);
        }
    }

    public Uri getDocumentUri() {
        return mDocumentUri;
    }

    private void initUri() {
        // Clears the previous document's uri and its full, pinned look, so a button given a new
        // document does not still appear downloaded.
        if (mDocumentUri != null) {
            mDocumentUri = null;
            setProgress(0);
            setPinned(false);
        }
        DownloadDocument downloadDocument = PdnDocumentManager.getDownloadDocument(mData);
        // A uri is taken only when the manager has an entry and also reports the document as
        // downloaded; an entry alone leaves the uri null.
        if (downloadDocument != null && PdnDocumentManager.isDownloaded(mData)) {
            mDocumentUri = downloadDocument.getDocumentUri();
        }
    }

    /**
     * Downloaded takes precedence over in progress; when neither applies, nothing changes here.
     */
    private void initDownloadingDocument() {
        if (mDocumentUri != null) {
            toSuccessDownloadState();
        } else if (PdnDocumentManager.isDownloadingInProgress(mData)) {
            toEnqueueDownloadState();
        }
    }

    //region ProgressButton state manager
    private void toEnqueueDownloadState() {
        // Enqueue state: an empty, unpinned bar with the animation running until a progress,
        // success or failure event arrives.
        setProgress(0);
        setPinned(false);
        startAnimating();
    }

    private void toProgressDownloadState(int progression) {
        stopAnimating();
        setProgress(progression);
        setPinned(false);
    }

    private void toSuccessDownloadState() {
        stopAnimating();
        setProgress(100);
        setPinned(true);
    }

    private void toFailureDownloadState(String message) {
        stopAnimating();
        setProgress(0);
        setPinned(false);
        // The failure message from the event is shown to the user in a long toast.
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }
    //endregion

}
