/*
 * Models one node of a Gson-decoded tree of procedure assets: categories, natures, document groups
 * and documents, with children in assets. Most methods walk that tree. Some take the first child
 * holding documents, others search depth-first for a refusal or a partner. The is… checks compare
 * pid with fixed category and nature codes, and getIdentifier picks pid or id by type. The parcel
 * form nests children recursively through the same CREATOR.
 */
package com.solvanor.pdn.data.procedure;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.solvanor.pdn.data.file.document.Document;

import java.util.Date;
import java.util.List;

public class Asset implements Parcelable {

    /**
     * Codes compared with pid by the category checks, which Assets.getCategoryAsset relies on.
     */
    public static final String CATEGORY_IDENTITY = "PIECE_IDENTITE";
    public static final String CATEGORY_PROOF_OF_ADDRESS = "JUSTIF_DOMICILE";
    public static final String CATEGORY_OTHER = "OTHER_CATEGORY";

    /**
     * Codes compared with pid by the nature checks and by foundNatureAsset.
     */
    public static final String NATURE_IDENTITY_CARD = "CARTE_IDENTITE";
    public static final String NATURE_PASSEPORT = "PASSEPORT";
    public static final String NATURE_RESIDENCE = "TITRE_SEJOUR";

    public enum AssetType {
        @SerializedName("DOCUMENT")
        DOCUMENT,

        @SerializedName("DOCUMENT_GROUP")
        DOCUMENT_GROUP,

        @SerializedName("NATURE")
        NATURE,

        @SerializedName("CATEGORY")
        CATEGORY
    }

    /**
     * pid and id have package access and no getter; getIdentifier chooses between them by type.
     */
    @SerializedName("pid")
    String pid;

    @SerializedName("id")
    String id;

    @SerializedName("document_id")
    public String documentId;

    @SerializedName("verification_status")
    public Document.VerificationStatus verificationStatus;

    @SerializedName("title")
    public String title;

    @SerializedName("filename")
    public String filename;

    @SerializedName("description")
    public String description;

    @SerializedName("asset_type")
    public AssetType type;

    @SerializedName("nb_documents")
    public int nbDocuments;

    @SerializedName("nb_documents_required")
    public int nbDocumentsRequired;

    @SerializedName("added_to_nature")
    public Date addedToNature;

    @SerializedName("refusal_ground")
    public String refusalGround;

    @SerializedName("partner")
    public Partner partner;

    /**
     * Children of this node. getFirstAsset and foundNatureAsset use this list without a null
     * check.
     */
    @SerializedName("assets")
    public List<Asset> assets = null;

    /**
     * For DOCUMENT_GROUP or NATURE, returns the first child. For CATEGORY, goes two levels down:
     * it takes the first child that has documents or is a DOCUMENT, then that child's own first
     * such child. Example: a category with natures [A (nbDocuments 0), B (nbDocuments 2)] picks B,
     * then B's first document child. DOCUMENT or a null type returns null.
     */
    public Asset getFirstAsset() {
        Asset documentAsset = null;
        if (type == AssetType.DOCUMENT_GROUP || type == AssetType.NATURE) {
            if (!assets.isEmpty()) {
                documentAsset = assets.get(0);
            }
        } else if (type == AssetType.CATEGORY) {
            Asset asset = getFirstDocumentAsset();
            if (asset != null) {
                documentAsset = asset.getFirstDocumentAsset();
            }
        }
        return documentAsset;
    }

    /**
     * Scans direct children only and returns the first with nbDocuments > 0 or type DOCUMENT.
     * Returns null if assets is null or nothing matches.
     */
    public Asset getFirstDocumentAsset() {
        Asset documentAsset = null;
        if (assets != null) {
            for (Asset asset : assets) {
                if (asset.nbDocuments > 0 || asset.type == AssetType.DOCUMENT) {
                    documentAsset = asset;
                    break;
                }
            }
        }
        return documentAsset;
    }

    /**
     * Depth-first. A DOCUMENT is in error when refusalGround is non-empty, and the scan stops at
     * the first child in error. A null type falls into the recursive branch.
     */
    public boolean childInError() {
        boolean inError = false;
        if (type != null && type == AssetType.DOCUMENT) {
            inError = !TextUtils.isEmpty(refusalGround);

        } else {
            // a non-document asset is in error when any of its children is
            if (assets != null) {

                for (Asset asset : assets) {
                    if (asset.childInError()) {
                        inError = true;
                        break;
                    }
                }
            }
        }
        return inError;
    }

    /**
     * True when this node, or any DOCUMENT below it, carries a partner.
     */
    public boolean isPartenerDocumentAsset() {
        return getPartenerDocumentAsset() != null;
    }

    /**
     * A DOCUMENT returns its own partner, even when null. Other nodes search their children
     * depth-first and return the first non-null partner, or null.
     */
    public Partner getPartenerDocumentAsset() {
        Partner doc = null;
        if (type == AssetType.DOCUMENT) {
            doc = partner;
        } else {
            if (assets != null) {
                for (Asset asset : assets) {
                    doc = asset.getPartenerDocumentAsset();
                    if (doc != null) {
                        break;
                    }
                }
            }
        }
        return doc;
    }

    /**
     * CATEGORY and NATURE nodes are keyed by pid; DOCUMENT, DOCUMENT_GROUP and a null type are
     * keyed by id.
     */
    public String getIdentifier() {
        if (type == AssetType.CATEGORY || type == AssetType.NATURE) {
            return pid;
        } else {
            return id;
        }
    }

    /**
     * Sets both keys to empty strings, after which every pid check below returns false because of
     * its isEmpty test.
     */
    public void resetIdentifier() {
        pid = "";
        id = "";
    }

    /**
     * Each check requires the matching type and a non-empty pid equal to the code. The isEmpty
     * test also keeps a null pid from reaching equals.
     */
    public boolean isIdentityCategory() {
        return type == AssetType.CATEGORY
                && !TextUtils.isEmpty(pid)
                && pid.equals(CATEGORY_IDENTITY);
    }

    public boolean isIProofOfAddressCategory() {
        return type == AssetType.CATEGORY
                && !TextUtils.isEmpty(pid)
                && pid.equals(CATEGORY_PROOF_OF_ADDRESS);
    }
    public boolean isOtherCategory() {
        return type == AssetType.CATEGORY
                && !TextUtils.isEmpty(pid)
                && pid.equals(CATEGORY_OTHER);
    }

    public boolean isIdentityCartNature() {
        return type == AssetType.NATURE
                && !TextUtils.isEmpty(pid)
                && pid.equals(NATURE_IDENTITY_CARD);
    }

    public boolean isPasseportNature() {
        return type == AssetType.NATURE
                && !TextUtils.isEmpty(pid)
                && pid.equals(NATURE_PASSEPORT);
    }

    public boolean isResidenceNature() {
        return type == AssetType.NATURE
                && !TextUtils.isEmpty(pid)
                && pid.equals(NATURE_RESIDENCE);
    }

    public Asset getIdentityCardNatureAsset() {
        return foundNatureAsset(NATURE_IDENTITY_CARD);
    }

    public Asset getPassportNatureAsset() {
        return foundNatureAsset(NATURE_PASSEPORT);
    }

    /**
     * True for a NATURE node whose pid is the identity card, passport or residence code.
     */
    public boolean isIdentityDocument() {
        return isIdentityCartNature() || isPasseportNature() || isResidenceNature();
    }

    /**
     * Scans direct children by pid alone, without checking their type. The loop condition stops at
     * the first match, and the method returns null when nothing matches.
     */
    private Asset foundNatureAsset(String natureIdentifier) {
        Asset result = null;
        int size = assets.size();
        for (int i = 0; result == null && i < size; i++) {
            Asset asset = assets.get(i);
            if (!TextUtils.isEmpty(asset.pid)
                    && asset.pid.equals(natureIdentifier)) {
                result = asset;
            }
        }
        return result;
    }



    public Asset() {

    }

    /**
     * Reads in writeToParcel's order; a -1 turns an enum ordinal or a date back into null.
     */
    protected Asset(Parcel in) {
        this.pid = in.readString();
        this.id = in.readString();
        this.documentId = in.readString();
        int tmpVerificationStatus = in.readInt();
        this.verificationStatus = tmpVerificationStatus == -1 ? null : Document.VerificationStatus.values()[tmpVerificationStatus];
        this.title = in.readString();
        this.filename = in.readString();
        this.description = in.readString();
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : AssetType.values()[tmpType];
        this.nbDocuments = in.readInt();
        this.nbDocumentsRequired = in.readInt();
        long tmpAddedToNature = in.readLong();
        this.addedToNature = tmpAddedToNature == -1 ? null : new Date(tmpAddedToNature);
        // Children are rebuilt recursively through this class's CREATOR, and a null list written
        // by writeTypedList comes back as null.
        this.assets = in.createTypedArrayList(CREATOR);
        this.refusalGround = in.readString();
        this.partner = in.readParcelable(Partner.class.getClassLoader());
    }

    public static final Creator<Asset> CREATOR = new Creator<Asset>() {
        @Override
        public Asset createFromParcel(Parcel source) {
            return new Asset(source);
        }

        @Override
        public Asset[] newArray(int size) {
            return new Asset[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pid);
        dest.writeString(this.id);
        dest.writeString(this.documentId);
        dest.writeInt(this.verificationStatus == null ? -1 : this.verificationStatus.ordinal());
        dest.writeString(this.title);
        dest.writeString(this.filename);
        dest.writeString(this.description);
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeInt(this.nbDocuments);
        dest.writeInt(this.nbDocumentsRequired);
        dest.writeLong(this.addedToNature != null ? this.addedToNature.getTime() : -1);
        dest.writeTypedList(this.assets);
        dest.writeString(this.refusalGround);
        dest.writeParcelable(this.partner, 0);
    }
}
