/*
 * Mutable state for one upload: the DocumentToUpload request, the Document it maps to, the OkHttp
 * Call, and a notification builder and id. It also holds a status code, an optional reason message
 * resource id and a progress value.
 */
package com.solvanor.pdn.document.manager.data;

import android.support.v4.app.NotificationCompat;

import com.solvanor.pdn.data.file.document.Document;
import com.squareup.okhttp.Call;

public class UploadDocument {

	/**
	 * Positive codes mark pending, running and success. Negative codes mark error and abort.
	 */
	public static final int UPLOAD_PENDING = 1;
	public static final int UPLOAD_RUNNING = 2;
	public static final int UPLOAD_SUCCESS = 3;
	public static final int UPLOAD_ERROR = -1;
	public static final int UPLOAD_ABORTED = -2;

	private DocumentToUpload mDocumentToUpload;
	private int mNotificationId;
	private NotificationCompat.Builder builder;
	private Document mDocument;
	private Call mCall;
	private int status;
	private int reasonMessageResId;
	private int progress;

	public UploadDocument(DocumentToUpload documentToUpload, Document document, int notificationId) {
		// A value of -1 means there is no reason message. For progress, -1 means no progress has
		// been reported yet.
		this.reasonMessageResId = -1;
		this.status = UPLOAD_PENDING;
		this.progress = -1;
		this.mDocumentToUpload = documentToUpload;
		this.mDocument = document;
		this.mNotificationId = notificationId;
	}

	public void setCall(Call call) {
		this.mCall = call;
	}

	public void setDocument(Document document) {
		this.mDocument = document;
	}

	public void setBuilder(NotificationCompat.Builder builder) {
		this.builder = builder;
	}
	public void setStatus(int status) {
		// Resets the reason to -1, so setting a status without a message clears any earlier
		// reason.
		this.setStatus(status, -1);
	}

	public void setStatus(int status, int reasonMessageResId) {
		this.status = status;
		this.reasonMessageResId = reasonMessageResId;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public DocumentToUpload getDocumentToUpload() {
		return mDocumentToUpload;
	}

	public Call getCall() {
		return mCall;
	}

	public Document getDocument() {
		return mDocument;
	}

	public NotificationCompat.Builder getBuilder() {
		return builder;
	}

	public int getNotificationId() {
		return mNotificationId;
	}

	public int getStatus() {
		return status;
	}

	public int getReasonMessageResId() {
		return reasonMessageResId;
	}

	public int getProgress() {
		return progress;
	}
}
