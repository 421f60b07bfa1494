/*
 * Shows one document in a DocumentDetailFragment, starting from either a full Document or only its
 * id. getNewInstanceSimpleFragment can build the fragment only once mDocument is set. With just an
 * id, reloadData shows a loader and sends a GetDocumentRequest. The matching success event feeds
 * updateData, which stores the document, builds and loads the fragment and ends the loader; a
 * matching failure shows an error dialog that closes the screen. The stored document also supplies
 * the folder id used for Up navigation.
 */
package com.solvanor.pdn.ui.activity.impl.document;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Optional;
import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.file.document.GetDocumentRequest;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.activity.AbstractSimpleFragmentActivity;
import com.solvanor.pdn.ui.dialog.impl.PdnErrorDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogClickListener;
import com.solvanor.pdn.ui.fragment.impl.detail.DocumentDetailFragment;
import com.solvanor.pdn.ui.listener.interfaces.ILoadedData;
import com.solvanor.pdn.ui.listener.interfaces.IUpParentIntentAction;

public class DocumentDetailActivity extends AbstractSimpleFragmentActivity<DocumentDetailFragment> implements IUpParentIntentAction, ILoadedData<Document> {
    private static final String BUNDLE_DOCUMENT = "BUNDLE_DOCUMENT";
    private static final String BUNDLE_NOTIFICATION_MESSAGE = "BUNDLE_NOTIFICATION_MESSAGE";
    private static final String BUNDLE_DOCUMENT_ID = "BUNDLE_DOCUMENT_ID";

    /**
     * Holds the code returned by the last executeRequest call and stays -1 until one is sent; the
     * event handlers compare against it.
     */
    private int mGetDocumentRequestCode = -1;

    @InjectExtra(BUNDLE_DOCUMENT_ID)
    @Optional
    String mDocumentId;

    @InjectExtra(BUNDLE_DOCUMENT)
    @Optional
    Document mDocument;

    @InjectExtra(BUNDLE_NOTIFICATION_MESSAGE)
    @Optional
    String mNotificationMessage;

    /**
     * Passes only the id, so the screen fetches the document itself through reloadData.
     */
    public static void start(Context fromContext, @NonNull String documentId) {
        fromContext.startActivity(DocumentDetailActivity.getIntent(fromContext, null, documentId, null));
    }

    public static void start(Context fromContext, @NonNull Document document) {
        fromContext.startActivity(DocumentDetailActivity.getIntent(fromContext, document));
    }

    public static void start(Context fromContext, @Nullable Document document, @Nullable String documentId, @Nullable String notificationMessage) {
        fromContext.startActivity(DocumentDetailActivity.getIntent(fromContext, document, documentId, notificationMessage));
    }

    public static Intent getIntent(Context fromContext, @NonNull Document document) {
        return getIntent(fromContext, document, null, null);
    }

    /**
     * A Document takes priority: the id is added only when document is null, and neither is added
     * when both are null.
     */
    public static Intent getIntent(Context fromContext, @Nullable Document document, @Nullable String documentId, @Nullable String notificationMessage) {
        Intent intent = new Intent(fromContext, DocumentDetailActivity.class);
        if (document != null)
            intent.putExtra(BUNDLE_DOCUMENT, document);
        else if (documentId != null)
            intent.putExtra(BUNDLE_DOCUMENT_ID, documentId);

        // Null or empty messages are left out, so mNotificationMessage stays unset.
        if (!TextUtils.isEmpty(notificationMessage))
            intent.putExtra(BUNDLE_NOTIFICATION_MESSAGE, notificationMessage);

        // Any context that is not an AbstractActivity, such as an application context, gets
        // FLAG_ACTIVITY_NEW_TASK; setFlags replaces flags already on the intent.
        if (!(fromContext instanceof AbstractActivity))
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return intent;
    }

    @Override
    public int getRequestedOrientation() {
        // Phones (isTablet false) rotate with the sensor, while tablets keep whatever orientation
        // the parent reports.
        int orientation = -1;
        if (!getResources().getBoolean(R.bool.isTablet)) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        } else
            orientation = super.getRequestedOrientation();
        return orientation;
    }

    @Override
    protected void initData(boolean injectData, boolean registerEvent) {
        // Both flags are forced to true whatever the caller passes.
        super.initData(true, true);
    }

    public void onEventMainThread(GetDocumentRequest.SuccessEvent event) {
        // Only an event whose isSame check passes for the stored request code is handled; replies
        // to other requests are ignored.
        if (event.isSame(mGetDocumentRequestCode)) {
            updateData(event.getDocument());
        }
    }

    public void onEventMainThread(GetDocumentRequest.FailureEvent event) {
        if (event.isSame(mGetDocumentRequestCode)) {
            // Dismissing the error dialog closes the screen, since there is no document to show.
            PdnErrorDialogFragment.show(DocumentDetailActivity.this, event.getErrorLabel(getApplicationContext()), new OnDialogClickListener() {
                @Override
                public void onClick(DialogFragment dialogFragment) {
                    DocumentDetailActivity.this.finish();
                }
            });
        }
    }

    @Override
    public void setParentIntentParams(Intent parentIntent) {
        // Up opens the document's folder. Without a loaded document, no folder id is added.
        if (mDocument != null)
            parentIntent.putExtra("BUNDLE_ROOT_FOLDER_ID", mDocument.folderId);
    }

    @Override
    protected DocumentDetailFragment getNewInstanceSimpleFragment() {
        // Returns null while only an id is known; updateData builds and loads the fragment once
        // the document arrives.
        return mDocument != null ? DocumentDetailFragment.newInstance(mDocument, mNotificationMessage, false) : null;
    }

    @Override
    public void reloadData(boolean showLoader) {
        // With a document already present nothing happens, and showLoader is not read in either
        // case.
        if (mDocument == null) {
            // set loader
            mEmptyView.toLoadingInProgress();
            // The code is replaced on each call, so only the latest request's events are handled.
            mGetDocumentRequestCode = PdnRequestManager.executeRequest(new GetDocumentRequest(mDocumentId));
        }
    }

    @Override
    public void updateData(Document data) {
        // mDocument is set first so that the fragment built next, and later setParentIntentParams,
        // see the loaded document.
        mDocument = data;
        instanceFragment();
        loadFragment();

        // end loader
        mEmptyView.toLoadingIsFinished(false);
    }
}
