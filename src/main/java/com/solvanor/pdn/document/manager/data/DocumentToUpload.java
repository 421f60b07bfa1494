/*
 * Parcelable description of one upload request: local file paths, a display name, favourite and
 * other-app flags, an optional location, a timestamp string, and the DocumentTaskConfig for the
 * task. The Builder stamps the current time when it is created, its setters override fields, and
 * build() returns that same instance without copying. writeToParcel and the Parcel constructor
 * move all seven fields in matching order.
 */
package com.solvanor.pdn.document.manager.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;
import com.solvanor.pdn.utils.DateTimeUtils;

import java.util.List;

import org.joda.time.DateTime;

public class DocumentToUpload implements Parcelable {
	private boolean mFromOtherApp;
	private List<String> mFilesPath;
	private String mDocumentName;
	private boolean mIsFavorite;
	private LatLng mLatLng;
	/**
	 * Holds a server-formatted date-time string rather than a DateTime object.
	 */
	private String mTimestamp;
	private DocumentTaskConfig mDocumentTaskConfig;

	public DocumentToUpload() {
	}

	public boolean isFromOtherApp() {
		return mFromOtherApp;
	}

	@NonNull
	public List<String> getFilesPath() {
		return mFilesPath;
	}

	public String getDocumentName() {
		return mDocumentName;
	}

	public boolean isFavorite() {
		return mIsFavorite;
	}

	public LatLng getLatLng() {
		return mLatLng;
	}

	public String getTimestamp() {
		return mTimestamp;
	}

	public DocumentTaskConfig getDocumentTaskConfig() {
		return mDocumentTaskConfig;
	}

	public static class Builder {
		private DocumentToUpload mDocumentToUpload;

		public Builder() {
			mDocumentToUpload = new DocumentToUpload();
			// Defaults to the moment the Builder is constructed, formatted for the server.
			// setTimestamp replaces it, so a builder created early and built later keeps the
			// earlier time unless the timestamp is overridden.
			mDocumentToUpload.mTimestamp = DateTimeUtils.getStringFromDateTime(new DateTime(), DateTimeUtils.DATE_TIME_FORMATTER_SERVER);
		}

		public Builder setFromOtherApp(boolean fromOtherApp) {
			mDocumentToUpload.mFromOtherApp = fromOtherApp;
			return this;
		}

		public Builder setFilesPath(List<String> filesPath) {
			mDocumentToUpload.mFilesPath = filesPath;
			return this;
		}

		public Builder setDocumentName(String documentName) {
			mDocumentToUpload.mDocumentName = documentName;
			return this;
		}

		public Builder setFavorite(boolean isFavorite) {
			mDocumentToUpload.mIsFavorite = isFavorite;
			return this;
		}

		public Builder setLatLng(LatLng latLng) {
			mDocumentToUpload.mLatLng = latLng;
			return this;
		}

		public Builder setTimestamp(String timestamp) {
			mDocumentToUpload.mTimestamp = timestamp;
			return this;
		}

		public Builder setDocumentTaskConfig(DocumentTaskConfig documentTaskConfig) {
			mDocumentToUpload.mDocumentTaskConfig = documentTaskConfig;
			return this;
		}

		public DocumentToUpload build() {
			return mDocumentToUpload;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order differs from the field declaration order, with mFromOtherApp written
		// last. The Parcel constructor must read the fields in this same order.
		dest.writeStringList(this.mFilesPath);
		dest.writeString(this.mDocumentName);
		dest.writeParcelable(this.mLatLng, flags);
		dest.writeString(this.mTimestamp);
		// Nests the whole task config, which is itself Parcelable, so it travels with the upload.
		dest.writeParcelable(this.mDocumentTaskConfig, flags);
		dest.writeByte(this.mIsFavorite ? (byte) 1 : (byte) 0);
		dest.writeByte(this.mFromOtherApp ? (byte) 1 : (byte) 0);
	}

	protected DocumentToUpload(Parcel in) {
		// Rebuilds the paths as a new ArrayList from the list written by writeStringList.
		this.mFilesPath = in.createStringArrayList();
		this.mDocumentName = in.readString();
		this.mLatLng = in.readParcelable(LatLng.class.getClassLoader());
		this.mTimestamp = in.readString();
		this.mDocumentTaskConfig = in.readParcelable(DocumentTaskConfig.class.getClassLoader());
		this.mIsFavorite = in.readByte() != 0;
		this.mFromOtherApp = in.readByte() != 0;
	}

	public static final Parcelable.Creator<DocumentToUpload> CREATOR = new Parcelable.Creator<DocumentToUpload>() {
		@Override
		public DocumentToUpload createFromParcel(Parcel source) {
			return new DocumentToUpload(source);
		}

		@Override
		public DocumentToUpload[] newArray(int size) {
			return new DocumentToUpload[size];
		}
	};
}
