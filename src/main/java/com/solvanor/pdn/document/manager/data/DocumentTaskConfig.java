/*
 * Parcelable settings for a document task: a document id to check, a target folder, the asset to
 * fill and the asset it replaces, a procedure user id, share data and an identity-check flag.
 * Values come in through the chainable Builder or the plain setters and are read back through
 * getters. writeToParcel and the Parcel constructor handle the same seven fields in one fixed
 * order, so the object can be passed between Android components.
 */
package com.solvanor.pdn.document.manager.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.data.file.folder.Folder;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.data.share.ShareDataAndDocuments;

import java.util.List;

public class DocumentTaskConfig implements Parcelable {

    private String mDocumentIdToVerify;
    private Folder mFolder;
    private Asset mDocumentAsset;
    private Asset mDocumentAssetToReplace;
    private String mUserProcedureId;
    private ShareDataAndDocuments mShareDataAndDocuments;
    private boolean mIsCheckDocumentIdentityAsset;

    public DocumentTaskConfig() {
    }

    public String getDocumentIdToVerify() {
        return mDocumentIdToVerify;
    }

    public Asset getDocumentAsset() {
        return mDocumentAsset;
    }


    public Folder getFolder() {
        return mFolder;
    }

    public Asset getDocumentAssetToReplace() {
        return mDocumentAssetToReplace;
    }

    public String getUserProcedureId() {
        return mUserProcedureId;
    }

    public ShareDataAndDocuments getShareDataAndDocuments() {
        return mShareDataAndDocuments;
    }

    public boolean isCheckDocumentIdentityAsset() {
        return mIsCheckDocumentIdentityAsset;
    }

    /**
     * True only when an asset is set and no procedure user id is present. TextUtils.isEmpty treats
     * null and "" alike, so an asset with id "" gives true, while an asset with id "p1" gives
     * false.
     */
    public boolean isNewReferenceDocument() {
        return mDocumentAsset != null && TextUtils.isEmpty(mUserProcedureId);
    }

    public void setDocumentIdToVerify(String documentIdToVerify) {
        mDocumentIdToVerify = documentIdToVerify;
    }

    public void setDocumentAsset(Asset documentAsset) {
        mDocumentAsset = documentAsset;
    }

    public void setDocumentAssetToReplace(Asset documentAssetToReplace) {
        mDocumentAssetToReplace = documentAssetToReplace;
    }

    public void setCheckDocumentIdentityAsset(boolean checkDocumentIdentityAsset) {
        mIsCheckDocumentIdentityAsset = checkDocumentIdentityAsset;
    }

    public void setFolder(Folder folder) {
        mFolder = folder;
    }

    /**
     * Appends to the existing share holder instead of replacing it. mShareDataAndDocuments must
     * already be non-null (set through the Builder or read from a Parcel), otherwise this throws
     * NullPointerException. Documents added earlier stay in the list.
     */
    public void setShareDocuments(List<Document> shareDocuments) {
        this.mShareDataAndDocuments.shareDocuments.addAll(shareDocuments);
    }

    public void setProcedureUserId(String procedureUserId) {
        this.mUserProcedureId = procedureUserId;
    }

    /**
     * Same precondition as setShareDocuments: adds one document to the list held by
     * mShareDataAndDocuments.
     */
    public void setShareDocument(Document shareDocument) {
        this.mShareDataAndDocuments.shareDocuments.add(shareDocument);
    }

    /**
     * Every setter writes straight into one config created up front, and build() makes no copy.
     */
    public static class Builder {
        private DocumentTaskConfig mDocumentTaskConfig = new DocumentTaskConfig();

        public Builder() {

        }

        /**
         * Returns void, unlike the other builder setters, so it cannot be used inside a chain.
         */
        public void setDocumentIdToVerify(String documentIdToVerify) {
            mDocumentTaskConfig.mDocumentIdToVerify = documentIdToVerify;
        }

        public Builder setDocumentAsset(Asset documentAsset) {
            mDocumentTaskConfig.mDocumentAsset = documentAsset;
            return this;
        }

        public Builder setFolder(Folder folder) {
            mDocumentTaskConfig.mFolder = folder;
            return this;
        }

        public Builder setDocumentAssetToReplace(Asset documentAssetToReplace) {
            // Only DOCUMENT assets may be set as the asset to replace, and any other type is
            // rejected at once. A null argument fails with NullPointerException when its type is
            // read.
            if (documentAssetToReplace.type != Asset.AssetType.DOCUMENT) {
                throw new IllegalArgumentException("Asset to replace is not DOCUMENT type");
            }
            mDocumentTaskConfig.mDocumentAssetToReplace = documentAssetToReplace;
            return this;
        }

        public Builder setShareDataAndDocuments(ShareDataAndDocuments shareDataAndDocuments) {
            mDocumentTaskConfig.mShareDataAndDocuments = shareDataAndDocuments;
            return this;
        }

        public Builder setCheckDocumentIdentityAsset(boolean checkDocumentIdentityAsset) {
            mDocumentTaskConfig.mIsCheckDocumentIdentityAsset = checkDocumentIdentityAsset;
            return this;
        }

        public Builder setProcedureUserId(String procedureUserId) {
            mDocumentTaskConfig.mUserProcedureId = procedureUserId;
            return this;
        }

        /**
         * Returns the same instance on every call, so setters called after build() still change
         * the config already returned.
         */
        public DocumentTaskConfig build() {
            return mDocumentTaskConfig;
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the CONTENTS_FILE_DESCRIPTOR flag is not set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly. Adding or reordering a
        // field in only one of the two shifts every later read.
        dest.writeString(this.mDocumentIdToVerify);
        dest.writeParcelable(this.mFolder, flags);
        dest.writeParcelable(this.mDocumentAsset, flags);
        dest.writeParcelable(this.mDocumentAssetToReplace, flags);
        dest.writeString(this.mUserProcedureId);
        dest.writeParcelable(this.mShareDataAndDocuments, flags);
        // The flag is stored as byte 1 or 0 and read back as non-zero.
        dest.writeByte(this.mIsCheckDocumentIdentityAsset ? (byte) 1 : (byte) 0);
    }

    protected DocumentTaskConfig(Parcel in) {
        this.mDocumentIdToVerify = in.readString();
        // Each nested Parcelable is read with its own class's loader so that its CREATOR can be
        // found.
        this.mFolder = in.readParcelable(Folder.class.getClassLoader());
        this.mDocumentAsset = in.readParcelable(Asset.class.getClassLoader());
        this.mDocumentAssetToReplace = in.readParcelable(Asset.class.getClassLoader());
        this.mUserProcedureId = in.readString();
        this.mShareDataAndDocuments = in.readParcelable(ShareDataAndDocuments.class.getClassLoader());
        this.mIsCheckDocumentIdentityAsset = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<DocumentTaskConfig> CREATOR = new Parcelable.Creator<DocumentTaskConfig>() {
        @Override
        public DocumentTaskConfig createFromParcel(Parcel source) {
            return new DocumentTaskConfig(source);
        }

        @Override
        public DocumentTaskConfig[] newArray(int size) {
            return new DocumentTaskConfig[size];
        }
    };
}
