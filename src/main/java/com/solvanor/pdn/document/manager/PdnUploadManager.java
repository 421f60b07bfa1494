/*
 * Starts document uploads as requests on the shared request manager and reflects their lifecycle
 * in notifications through listener callbacks. uploadDocument creates the request with this object
 * as its listener, records the request's UploadDocument in a list and runs it. started, progressed
 * and terminated then update one notification per upload, identified by its notification id and
 * built from the upload's own builder. terminated picks a success or failure notification from the
 * upload's status and drops it from the list, while cancelUploads cancels upload requests and
 * their notifications.
 */
package com.solvanor.pdn.document.manager;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.User;
import com.solvanor.pdn.document.listener.UploadDocumentListener;
import com.solvanor.pdn.document.manager.data.DocumentTaskConfig;
import com.solvanor.pdn.document.manager.data.DocumentToUpload;
import com.solvanor.pdn.document.manager.data.UploadDocument;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.file.document.UploadDocumentRequest;
import com.solvanor.pdn.ui.activity.impl.HomeActivity;
import com.solvanor.pdn.ui.activity.impl.document.DocumentDetailActivity;
import com.solvanor.pdn.ui.activity.impl.reference.ReferenceDocumentsActivity;

import java.util.ArrayList;
import java.util.List;

class PdnUploadManager implements UploadDocumentListener {

    private final Context context;
    private final List<UploadDocument> uploadDocuments;

    PdnUploadManager(Context context) {
        this.context = context;
        uploadDocuments = new ArrayList<>();
    }

    /**
     * Returns true as soon as any tracked upload has status 1 or 2. Uploads leave the list in
     * terminated, so finished ones do not count, and an empty list gives false.
     */
    public boolean haveUploadInProgress() {
        boolean result = true;

        for (UploadDocument uploadDocument : uploadDocuments) {
            if (uploadDocument.getStatus() == 1 ||
                    uploadDocument.getStatus() == 2) {
                return result;
            }
        }

        result = false;

        return result;
    }

    /**
     * A null upload is ignored. The UploadDocument is added before the request runs, so
     * haveUploadInProgress and cancelUploads see it from the start.
     */
    public void uploadDocument(User user, DocumentToUpload documentToUpload) {
        if (documentToUpload != null) {
            UploadDocumentRequest uploadDocumentRequest = new UploadDocumentRequest(user,
                    documentToUpload, this);
            uploadDocuments.add(uploadDocumentRequest.getUploadDocument());
            PdnRequestManager.executeRequest(uploadDocumentRequest);
        }
    }

    /**
     * Cancels upload requests through the request manager by class, then removes the notification
     * of each tracked upload and forgets them all.
     */
    public void cancelUploads() {
        PdnRequestManager.cancelAllRequests(UploadDocumentRequest.class);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        for (UploadDocument uploadDocument : uploadDocuments) {
            notificationManager.cancel(uploadDocument.getNotificationId());
        }
        uploadDocuments.clear();
    }

    @Override
    public void started(UploadDocumentRequest uploadDocumentRequest) {
        UploadDocument uploadDocument = uploadDocumentRequest.getUploadDocument();

        NotificationCompat.Builder builder = uploadDocument.getBuilder();
        String contentText = context.getString(R.string.dialog_progress_message);
        builder.setContentTitle(uploadDocument.getDocument().title)
                .setContentText(contentText)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(contentText))
                .setSmallIcon(R.animator.upload_animation)
                .setContentIntent(PendingIntent.getActivity(context, 0, new Intent(), 0))
                .setProgress(100, uploadDocument.getProgress(), true);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(uploadDocument.getNotificationId(), builder.build());
    }

    @Override
    public void progressed(UploadDocument uploadDocument, int progress) {
        NotificationCompat.Builder builder = uploadDocument.getBuilder();
        builder.setProgress(100, uploadDocument.getProgress(), false);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(uploadDocument.getNotificationId(), builder.build());
    }

    @Override
    public void terminated(UploadDocumentRequest uploadDocumentRequest) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        UploadDocument uploadDocument = uploadDocumentRequest.getUploadDocument();
        if (uploadDocument.getStatus() == 3) {
            createSuccessNotification(notificationManager, uploadDocument);
        } else {
            createFailedNotification(notificationManager, uploadDocument, uploadDocumentRequest);
        }

        uploadDocuments.remove(uploadDocument);
    }

    /**
     * Reuses the upload's builder and clears its bar with setProgress(0, 0, false); tapping opens
     * the detail screen of the uploaded document. The notification id doubles as the PendingIntent
     * request code, so concurrent uploads get separate intents.
     */
    private void createSuccessNotification(NotificationManager notificationManager,
                                           UploadDocument uploadDocument) {
        String contentText = context.getString(R.string.notification_upload_complete);

        Intent documentDetailIntent = DocumentDetailActivity.getIntent(context,
                uploadDocument.getDocument());
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                uploadDocument.getNotificationId(),
                documentDetailIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = uploadDocument.getBuilder();
        builder.setSmallIcon(R.drawable.ic_upload_anim0)
                .setProgress(0, 0, false)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setContentText(contentText)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(contentText));

        notificationManager.notify(uploadDocument.getNotificationId(), builder.build());
    }

    private void createFailedNotification(NotificationManager notificationManager,
                                          UploadDocument uploadDocument,
                                          UploadDocumentRequest uploadDocumentRequest) {
        DocumentToUpload documentToUpload = uploadDocumentRequest.getDocumentToUpload();
        DocumentTaskConfig documentTaskConfig = documentToUpload.getDocumentTaskConfig();

        // Counts as an identity check failure only when all three hold: the task has a document
        // asset, it asks for an identity check, and the request reports verification still in
        // progress.
        boolean verifyIdentityError = documentTaskConfig.getDocumentAsset() != null &&
                documentTaskConfig.isCheckDocumentIdentityAsset() &&
                uploadDocumentRequest.isDocumentVerificationInProgress();

        String contentText;
        Intent openIntent;
        PendingIntent openPendingIntent = null;

        // In this case no content intent is attached, so tapping the notification opens nothing.
        if (verifyIdentityError) {
            contentText = context.getString(R.string.notification_upload_error_verify_identity);
        } else {
            contentText = context.getString(R.string.upload_document_error);

            // With no procedure id but with an asset, the retry opens the reference documents
            // screen; otherwise it opens the home screen with menu index 1. Both intents carry the
            // original DocumentToUpload under the same extra key.
            if (documentTaskConfig.getUserProcedureId() == null &&
                    documentTaskConfig.getDocumentAsset() != null) {
                openIntent = ReferenceDocumentsActivity.getNewIntent(context);
                openIntent.putExtra("BUNDLE_DOCUMENT_TO_UPLOAD_AGAIN",
                        documentToUpload);
            } else {
                openIntent = HomeActivity.getIntent(context);
                openIntent.putExtra("BUNDLE_MENU_INDEX_TO_LOAD", 1);
                openIntent.putExtra("BUNDLE_DOCUMENT_TO_UPLOAD_AGAIN",
                        documentToUpload);
            }

            // FLAG_UPDATE_CURRENT replaces the extras of an existing intent with the same request
            // code, so a tap delivers this upload's latest data.
            openPendingIntent = PendingIntent.getActivity(context,
                    uploadDocument.getNotificationId(),
                    openIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationCompat.Builder builder = uploadDocument.getBuilder();
        builder.setSmallIcon(android.R.drawable.ic_dialog_alert)
                .setProgress(0, 0, false)
                .setAutoCancel(true)
                .setContentText(contentText)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(contentText));
        // Only set for the generic error branch, where an intent was built.
        if (openPendingIntent != null) {
            builder.setContentIntent(openPendingIntent);
        }

        notificationManager.notify(uploadDocument.getNotificationId(), builder.build());
    }
}
