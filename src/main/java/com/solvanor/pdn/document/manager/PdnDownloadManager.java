/*
 * Tracks document downloads handed to the Android system DownloadManager, keyed by document id,
 * and turns their state into events and notifications. downloadDocument builds an authorized
 * request, enqueues it and stores a DownloadDocument that holds the system download id. Later
 * reads refresh that record from the system's query cursor through update. Completion arrives
 * through handleDownloadComplete, which posts success or failure and shows a notification, while a
 * repeating task started by notifyProgress posts progress for unfinished downloads. Every access
 * to the map happens under the instance lock, which the repeating task also takes.
 */
package com.solvanor.pdn.document.manager;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.solvanor.pdn.R;
import com.solvanor.pdn.config.AppConfig;
import com.solvanor.pdn.data.User;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.document.event.DownloadDocumentEvent;
import com.solvanor.pdn.document.manager.backport.DownloadManager;
import com.solvanor.pdn.document.manager.data.DownloadDocument;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.ui.activity.impl.document.DocumentDetailActivity;
import com.solvanor.pdn.utils.PdnLog;
import com.solvanor.pdn.utils.file.FileUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

class PdnDownloadManager {

    private static final String LOG_TAG = PdnDownloadManager.class.getSimpleName();

    /**
     * Sizes the scheduler pool; the only task scheduled on it is the progress task, one per
     * notifyProgress(true) call.
     */
    private static final int AVAILABLE_PROCESSORS
            = Runtime.getRuntime().availableProcessors();
    /**
     * Used both as the initial delay and as the gap between the end of one progress run and the
     * start of the next.
     */
    private static final long FIXED_DELAY_IN_SECONDS = 1L;

    private final Context context;
    /**
     * Keyed by document id, so there is at most one entry per document. A new download after a
     * failure replaces the failed entry, because enqueueDownload puts under the same key.
     */
    private final Map<String, DownloadDocument> downloadDocuments;
    private final ScheduledExecutorService scheduledExecutorService;

    private android.app.DownloadManager downloadManager;

    private DownloadManager httpsDownloadManager;

    /**
     * Handle of the latest progress task, kept so notifyProgress(false) can cancel it.
     */
    private ScheduledFuture scheduledFuture;

    PdnDownloadManager(Context context) {
        this.context = context;
        downloadDocuments = new HashMap<>();
        scheduledExecutorService = Executors.newScheduledThreadPool(AVAILABLE_PROCESSORS);
        downloadManager = (android.app.DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Returns true on the first entry whose stored status is pending or running; paused entries do
     * not count. It uses statuses as last refreshed and does not query the system again, so an
     * empty map gives false.
     */
    public synchronized boolean haveDownloadInProgress() {
        boolean result = true;

        Collection<DownloadDocument> downloadDocumentList = downloadDocuments.values();

        for (DownloadDocument downloadDocument : downloadDocumentList) {
            if (downloadDocument.getDownloadStatus() == android.app.DownloadManager.STATUS_PENDING ||
                    downloadDocument.getDownloadStatus() == android.app.DownloadManager.STATUS_RUNNING) {
                return result;
            }
        }

        result = false;

        return result;
    }
    /**
     * Three outcomes: without a signed-in user it posts Failure with the unauthorized message; for
     * an entry already successful it posts Success again without re-enqueueing; otherwise it
     * enqueues only when needsDownload allows. A document that is pending, paused or running
     * therefore produces no event at all. isDownloaded refreshes the entry from the system first,
     * so needsDownload sees the current status.
     */
    public synchronized void downloadDocument(Document document) {
        final User user = PdnClient.getUser();
        if (user != null) {
            if (!isDownloaded(document)) {
                if (needsDownload(document)) {
                    enqueueDownload(user, document);

                    // Read back after enqueueDownload so the Enqueue event carries the entry that
                    // was just stored.
                    DownloadDocument downloadDocument = downloadDocuments.get(document.id);

                    PdnEventManager.getInstance().postEvent(new DownloadDocumentEvent.Enqueue(downloadDocument));
                }
            } else {
                DownloadDocument downloadDocument = downloadDocuments.get(document.id);
                PdnEventManager.getInstance().postEvent(new DownloadDocumentEvent.Success(downloadDocument));
            }
        } else {
            String message = context.getString(R.string.error_unauthorized);
            PdnEventManager.getInstance().postEvent(new DownloadDocumentEvent.Failure(document, message));
        }
    }

    /**
     * Removes from the system only downloads whose stored status is pending, paused or running. It
     * then forgets every entry, deletes the stored document files and cancels all of the app's
     * notifications, upload notifications included. After this, getDownloadDocument returns null
     * for every document until it is enqueued again.
     */
    public synchronized void cancelDownloads() {
        for (Map.Entry<String, DownloadDocument> entry : downloadDocuments.entrySet()) {
            DownloadDocument downloadDocument = entry.getValue();
            cancelDownload(downloadDocument);
        }
        downloadDocuments.clear();
        FileUtils.clearAllFilesDocument(context);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    /**
     * Goes through the synchronized getDownloadDocument, so the entry is refreshed from the system
     * before the status check.
     */
    public boolean isDownloaded(Document document) {
        final DownloadDocument downloadDocument = getDownloadDocument(document);
        return isDownloaded(downloadDocument);
    }

    public boolean isDownloading(Document document) {
        final DownloadDocument downloadDocument = getDownloadDocument(document);
        return isDownloading(downloadDocument);
    }

    /**
     * A null entry means the document was never enqueued or was cleared, and counts as not
     * downloaded.
     */
    public boolean isDownloaded(DownloadDocument downloadDocument) {
        return downloadDocument != null &&
                downloadDocument.getDownloadStatus() == android.app.DownloadManager.STATUS_SUCCESSFUL;
    }

    /**
     * Any status other than successful or failed counts as downloading, which covers pending,
     * running and paused. A null entry counts as not downloading.
     */
    public boolean isDownloading(DownloadDocument downloadDocument) {
        return downloadDocument != null &&
                downloadDocument.getDownloadStatus() != android.app.DownloadManager.STATUS_SUCCESSFUL &&
                downloadDocument.getDownloadStatus() != android.app.DownloadManager.STATUS_FAILED;
    }

    /**
     * Refreshes the entry from the system on every call, so callers see the current status,
     * reason, byte counts and local URI. It returns null when the document was never enqueued or
     * after cancelDownloads cleared the map.
     */
    public synchronized DownloadDocument getDownloadDocument(Document document) {
        final DownloadDocument downloadDocument = downloadDocuments.get(document.id);
        if (downloadDocument != null) {
            update(downloadDocument);
        }

        return downloadDocument;
    }

    /**
     * Ids that match no entry are ignored. The entry is refreshed before the switch because its
     * stored status may still be pending or running from the last poll. Any status besides
     * successful or failed posts nothing and shows no notification.
     */
    public synchronized void handleDownloadComplete(long downloadId) {
        DownloadDocument downloadDocument = getDownloadDocument(downloadId);
        if (downloadDocument != null) {
            /* Update download document info. */
            update(downloadDocument);

            /* Check download status. */
            switch (downloadDocument.getDownloadStatus()) {
                case android.app.DownloadManager.STATUS_SUCCESSFUL :
                    PdnEventManager.getInstance().postEvent(new DownloadDocumentEvent.Success(downloadDocument));
                    createDownloadCompleteNotification(downloadDocument, downloadId);
                    break;
                case android.app.DownloadManager.STATUS_FAILED :
                    handleDownloadFailed(downloadDocument);
                    createDownloadErrorNotification(downloadDocument, downloadId);
                    break;
                default :
                    break;
            }
        }
    }

    /**
     * true schedules a new repeating task and keeps its handle in place of any earlier one; false
     * cancels the latest task without interrupting a run already under way.
     */
    public void notifyProgress(boolean needsToNotify) {
        if (needsToNotify) {
            scheduledFuture = scheduleNotifications();
        } else {
            scheduledFuture.cancel(false);
        }
    }

    /**
     * A document needs a request when it has no entry or its last known status is failed; in
     * downloadDocument this runs right after isDownloaded has refreshed that status.
     */
    private boolean needsDownload(Document document) {
        final DownloadDocument downloadDocument = downloadDocuments.get(document.id);
        return downloadDocument == null ||
                downloadDocument.getDownloadStatus() == android.app.DownloadManager.STATUS_FAILED;
    }

    /**
     * Builds the content endpoint for a document by inserting its id into a fixed path.
     */
    private Uri getDocumentUri(String documentId) {
        return Uri.parse("https://api.pdn.example/api/v3/document/" + documentId + "/content");
    }

    /**
     * The request allows mobile and Wi-Fi networks but not roaming, hides the download from the
     * system Downloads UI and sends the user's access token as a bearer Authorization header. When
     * FileUtils gives no destination, the system picks its own location. The returned id is the
     * one that handleDownloadComplete later looks up.
     */
    private long enqueueDownload(User user, Document document) {
        Uri requestUri = getDocumentUri(document.id);
        Uri destinationUri = FileUtils.getDownloadDocumentUri(context, user, document);

        android.app.DownloadManager.Request request =
                new android.app.DownloadManager.Request(requestUri)
                        .setAllowedNetworkTypes(android.app.DownloadManager.Request.NETWORK_MOBILE |
                                android.app.DownloadManager.Request.NETWORK_WIFI)
                        .setAllowedOverRoaming(false)
                        .setVisibleInDownloadsUi(false)
                        .setTitle(document.title)
                        .setDescription(context.getString(R.string.dialog_progress_message))
                        .addRequestHeader("Authorization",
                                AppConfig.getBearer(user.getAuthTokenResult().accessToken))
                        .setMimeType(document.getMimeType());

        if (destinationUri != null) {
            request.setDestinationUri(destinationUri);
        }
        // The system shows its own progress notification while the download runs; the app posts
        // its own completion or error notification afterwards.
        request.setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_VISIBLE);

        final long downloadId = downloadManager.enqueue(request);

        // Stores a fresh entry with the new system id under the document id, replacing any failed
        // entry.
        downloadDocuments.put(document.id, new DownloadDocument(downloadId, document));

        return downloadId;
    }

    /**
     * Successful and failed downloads are left with the system; only unfinished ones are removed,
     * and removal cancels them there.
     */
    private void cancelDownload(DownloadDocument downloadDocument) {
        switch (downloadDocument.getDownloadStatus()) {
            case android.app.DownloadManager.STATUS_PENDING :
            case android.app.DownloadManager.STATUS_PAUSED :
            case android.app.DownloadManager.STATUS_RUNNING :
                downloadManager.remove(downloadDocument.getDownloadId());
                break;
            default :
                break;
        }
    }

    /**
     * Queries the system by download id and copies status, reason, total bytes, downloaded bytes
     * and media type into the entry. The local file URI is set only when the system reports one.
     * If the cursor is null or has no row, the entry keeps its earlier values.
     */
    private void update(DownloadDocument downloadDocument) {
        android.app.DownloadManager.Query query = new android.app.DownloadManager.Query()
                .setFilterById(downloadDocument.getDownloadId());

        Cursor cursor = downloadManager.query(query);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int downloadStatus = cursor.getInt(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_STATUS));
                downloadDocument.setDownloadStatus(downloadStatus);

                int reason = cursor.getInt(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_REASON));
                downloadDocument.setReason(reason);

                long totalSizeBytes = cursor.getLong(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                downloadDocument.setTotalSizeBytes(totalSizeBytes);

                long bytesDownloadedSoFar = cursor.getLong(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                downloadDocument.setBytesDownloadedSoFar(bytesDownloadedSoFar);

                String mediaType = cursor.getString(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_MEDIA_TYPE));
                downloadDocument.setMediaType(mediaType);

                String localUri = cursor.getString(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_LOCAL_URI));
                if (localUri != null) {
                    downloadDocument.setDocumentUri(Uri.parse(localUri));
                }
            }
            cursor.close();
        }
    }

    /**
     * Linear scan over all entries; returns null when no entry carries this system download id.
     */
    private DownloadDocument getDownloadDocument(long downloadId) {
        DownloadDocument downloadDocument = null;

        for (Map.Entry<String, DownloadDocument> entry : downloadDocuments.entrySet()) {
            DownloadDocument value = entry.getValue();
            if (value.getDownloadId() == downloadId) {
                downloadDocument = value;
                break;
            }
        }

        return downloadDocument;
    }

    /**
     * Each second it refreshes every entry and posts a Progress event for those that are pending,
     * paused or running. Finished entries stay in the map but post nothing.
     */
    private ScheduledFuture scheduleNotifications() {
        return scheduledExecutorService.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // Holding the same lock as the synchronized methods keeps the map from being
                // changed by another thread during the loop.
                synchronized (PdnDownloadManager.this) {
                    for (Map.Entry<String, DownloadDocument> entry : downloadDocuments.entrySet()) {
                        DownloadDocument downloadDocument = entry.getValue();
                        /* Update download document info. */
                        update(downloadDocument);

                        /* Check download status. */
                        switch (downloadDocument.getDownloadStatus()) {
                            case android.app.DownloadManager.STATUS_PENDING :
                            case android.app.DownloadManager.STATUS_PAUSED :
                            case android.app.DownloadManager.STATUS_RUNNING :
                                PdnEventManager.getInstance().postEvent(new DownloadDocumentEvent.Progress(downloadDocument));
                                break;
                            default :
                                break;
                        }
                    }
                }
            }
        }, FIXED_DELAY_IN_SECONDS, FIXED_DELAY_IN_SECONDS, TimeUnit.SECONDS);
    }

    /**
     * Logs the failure and posts Failure with the reason text the entry gives for the last stored
     * reason code.
     */
    private void handleDownloadFailed(DownloadDocument downloadDocument) {
        Document document = downloadDocument.getDocument();
        String reason = downloadDocument.getReasonString();
        PdnLog.e(LOG_TAG, "FAILED to download document with ID=" + document.id + " [REASON=" + reason + "]");
        PdnEventManager.getInstance().postEvent(new DownloadDocumentEvent.Failure(document, reason));
    }

    /**
     * Tapping opens the document detail screen and dismisses the notification. The download id,
     * narrowed to int, serves as the PendingIntent request code, which keeps each download's
     * intent separate, and as the notification id; for download 42 both are 42.
     */
    private void createDownloadCompleteNotification(DownloadDocument downloadDocument,
                                                    long downloadId) {
        Document document = downloadDocument.getDocument();

        Intent documentDetailIntent = DocumentDetailActivity.getIntent(context, document);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) downloadId,
                documentDetailIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_download_anim0)
                .setContentTitle(document.title)
                .setContentText(context.getString(R.string.notification_download_complete))
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(context.getString(R.string.notification_download_complete)))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);

        notificationManager.notify(Long.valueOf(downloadId).intValue(), builder.build());
    }

    /**
     * Same layout as the completion notification but with the error text and alert icon. Because
     * it uses the same id, it would replace an earlier notification for the same download.
     */
    private void createDownloadErrorNotification(DownloadDocument downloadDocument,
                                                 long downloadId) {
        Document document = downloadDocument.getDocument();

        Intent documentDetailIntent = DocumentDetailActivity.getIntent(context, document);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) downloadId,
                documentDetailIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(android.R.drawable.ic_dialog_alert)
                .setContentTitle(document.title)
                .setContentText(context.getString(R.string.notification_download_error))
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(context.getString(R.string.notification_download_error)))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);

        notificationManager.notify(Long.valueOf(downloadId).intValue(), builder.build());
    }
}
