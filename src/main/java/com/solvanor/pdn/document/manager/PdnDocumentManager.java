/*
 * Static facade over one download helper and one upload helper, both created together by start
 * with the application Context and held in a single static instance. Every public method fetches
 * that instance and forwards to the matching helper, so start must run before any other call.
 * resume and pause turn the download helper's one-second progress task on and off.
 * processingIsInProgress reports true when either helper still holds a download that is pending or
 * running, or an upload in status 1 or 2.
 */
package com.solvanor.pdn.document.manager;

import android.content.Context;

import com.solvanor.pdn.data.User;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.document.manager.data.DocumentToUpload;
import com.solvanor.pdn.document.manager.data.DownloadDocument;

public class PdnDocumentManager {

    /**
     * Set only by start; a later start replaces it with fresh helpers, and whatever the previous
     * helpers were tracking is no longer reachable through this class.
     */
    private static PdnDocumentManager sInstance;

    private final PdnDownloadManager downloadManager;
    private final PdnUploadManager uploadManager;

    public static boolean processingIsInProgress() {
        PdnDocumentManager documentManager = getInstance();
        return documentManager.downloadManager.haveDownloadInProgress() ||
                documentManager.uploadManager.haveUploadInProgress();
    }

    /**
     * Skips the request when the download helper already holds an entry for this document that is
     * pending, paused, running or successful. A document with no entry or a failed entry goes
     * through, and downloadDocument then applies the helper's own checks again.
     */
    public static void downloadDocumentIfNeeded(Document document) {
        boolean isDownloading = isDownloadingInProgress(document);
        if (!isDownloading && !isDownloaded(document)) {
            downloadDocument(document.getCopy());
        }
    }

    /**
     * Hands the helper the result of getCopy() rather than the caller's object, so the stored
     * entry refers to that returned Document.
     */
    public static void downloadDocument(Document document) {
        PdnDocumentManager documentManager = getInstance();
        documentManager.downloadManager.downloadDocument(document.getCopy());
    }

    public static void cancelDownloads() {
        PdnDocumentManager documentManager = getInstance();
        documentManager.downloadManager.cancelDownloads();
    }

    public static boolean isDownloaded(Document document) {
        PdnDocumentManager documentManager = getInstance();
        return documentManager.downloadManager.isDownloaded(document);
    }

    public static boolean isDownloadingInProgress(Document document) {
        PdnDocumentManager documentManager = getInstance();
        return documentManager.downloadManager.isDownloading(document);
    }

    public static DownloadDocument getDownloadDocument(Document document) {
        PdnDocumentManager documentManager = getInstance();
        return documentManager.downloadManager.getDownloadDocument(document);
    }

    /**
     * Entry point for the system download id of a finished download; the helper ignores ids it did
     * not enqueue itself.
     */
    public static void handleDownloadComplete(long downloadId) {
        PdnDocumentManager documentManager = getInstance();
        documentManager.downloadManager.handleDownloadComplete(downloadId);
    }

    public static void uploadDocument(User user, DocumentToUpload documentToUpload) {
        PdnDocumentManager documentManager = getInstance();
        documentManager.uploadManager.uploadDocument(user, documentToUpload);
    }

    public static void cancelUploads() {
        PdnDocumentManager documentManager = getInstance();
        documentManager.uploadManager.cancelUploads();
    }

    public static void start(Context context) {
        sInstance = new PdnDocumentManager(context);
    }

    /**
     * Starts a repeating task that posts progress events every second; pause cancels the task
     * created by the latest resume.
     */
    public static void resume() {
        PdnDocumentManager documentManager = getInstance();
        documentManager.downloadManager.notifyProgress(true);
    }

    public static void pause() {
        PdnDocumentManager documentManager = getInstance();
        documentManager.downloadManager.notifyProgress(false);
    }

    private static PdnDocumentManager getInstance() {
        return sInstance;
    }

    /**
     * Both helpers share the same Context, and the download helper also looks up the system
     * download service with it.
     */
    private PdnDocumentManager(Context context) {
        downloadManager = new PdnDownloadManager(context);
        uploadManager = new PdnUploadManager(context);
    }

}
