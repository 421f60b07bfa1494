/*
 * Tracks one DownloadManager download of a Document: its id, the last status and reason code, byte
 * counts, and the resulting Uri and media type. Callers push values in through the setters. They
 * read them back as raw numbers, as readable status and reason names, or as a percentage progress
 * computed against the Document's size.
 */
package com.solvanor.pdn.document.manager.data;

import android.app.DownloadManager;
import android.net.Uri;
import android.util.SparseArray;

import com.solvanor.pdn.data.file.document.Document;

public class DownloadDocument {
    /**
     * Maps DownloadManager reason codes to their constant names. The reason column holds an
     * ERROR_* code when a download has failed and a PAUSED_* code when it is paused, so both sets
     * are registered here.
     */
    private static final SparseArray<String> ERROR_REASON_MAP = new SparseArray<>();

    static {
        ERROR_REASON_MAP.put(DownloadManager.ERROR_FILE_ERROR, "ERROR_FILE_ERROR");
        ERROR_REASON_MAP.put(DownloadManager.ERROR_UNHANDLED_HTTP_CODE, "ERROR_UNHANDLED_HTTP_CODE");
        ERROR_REASON_MAP.put(DownloadManager.ERROR_HTTP_DATA_ERROR, "ERROR_HTTP_DATA_ERROR");
        ERROR_REASON_MAP.put(DownloadManager.ERROR_TOO_MANY_REDIRECTS, "ERROR_TOO_MANY_REDIRECTS");
        ERROR_REASON_MAP.put(DownloadManager.ERROR_INSUFFICIENT_SPACE, "ERROR_INSUFFICIENT_SPACE");
        ERROR_REASON_MAP.put(DownloadManager.ERROR_DEVICE_NOT_FOUND, "ERROR_DEVICE_NOT_FOUND");
        ERROR_REASON_MAP.put(DownloadManager.ERROR_CANNOT_RESUME, "ERROR_CANNOT_RESUME");
        ERROR_REASON_MAP.put(DownloadManager.ERROR_FILE_ALREADY_EXISTS, "ERROR_FILE_ALREADY_EXISTS");

        ERROR_REASON_MAP.put(DownloadManager.PAUSED_WAITING_TO_RETRY, "PAUSED_WAITING_TO_RETRY");
        ERROR_REASON_MAP.put(DownloadManager.PAUSED_WAITING_FOR_NETWORK, "PAUSED_WAITING_FOR_NETWORK");
        ERROR_REASON_MAP.put(DownloadManager.PAUSED_QUEUED_FOR_WIFI, "PAUSED_QUEUED_FOR_WIFI");
    }

    private int downloadStatus;
    private final long downloadId;
    private final Document document;
    private int reason;
    private long totalSizeBytes;
    private long bytesDownloadedSoFar;
    private Uri documentUri;
    private String mediaType;

    public DownloadDocument(long id, Document document) {
        this.downloadId = id;
        this.document = document;
        // Starts as pending until a caller sets a reported status.
        this.downloadStatus = DownloadManager.STATUS_PENDING;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    /**
     * Translates the five DownloadManager status constants into names. Any other value falls
     * through to "UNKNOWN".
     */
    public String getDownloadStatusString() {
        String statusString;
        switch (this.downloadStatus) {
            case DownloadManager.STATUS_FAILED:
                statusString = "FAILED";
                break;
            case DownloadManager.STATUS_PAUSED:
                statusString = "PAUSED";
                break;
            case DownloadManager.STATUS_PENDING:
                statusString = "PENDING";
                break;
            case DownloadManager.STATUS_RUNNING:
                statusString = "RUNNING";
                break;
            case DownloadManager.STATUS_SUCCESSFUL:
                statusString = "SUCCESSFUL";
                break;
            default:
                statusString = "UNKNOWN";
                break;
        }
        return statusString;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public String getReasonString() {
        // Codes that are not in the map give "UNKNOWN". This includes the initial reason 0, which
        // holds until setReason is called.
        return ERROR_REASON_MAP.get(this.reason, "UNKNOWN");
    }

    public long getTotalSizeBytes() {
        return totalSizeBytes;
    }

    public void setTotalSizeBytes(long totalSizeBytes) {
        this.totalSizeBytes = totalSizeBytes;
    }

    public long getBytesDownloadedSoFar() {
        return bytesDownloadedSoFar;
    }

    public void setBytesDownloadedSoFar(long bytesDownloadedSoFar) {
        this.bytesDownloadedSoFar = bytesDownloadedSoFar;
    }

    public int getProgress() {
        // The percentage is computed against document.size, not totalSizeBytes. Multiplying by
        // 100L first keeps the arithmetic in long and avoids truncating to zero: 512 of 2048 bytes
        // gives 51200 / 2048 = 25. A size of zero or less returns 0 instead of dividing by zero.
        return document.size > 0 ? (int) ((this.bytesDownloadedSoFar * 100L) / document.size) : 0;
    }

    public Document getDocument() {
        return document;
    }

    public Uri getDocumentUri() {
        return documentUri;
    }

    public void setDocumentUri(Uri documentUri) {
        this.documentUri = documentUri;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }
}
