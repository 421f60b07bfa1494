/*
 * Describes one stored document as Gson reads it from JSON, with each field mapped by its
 * @SerializedName key, and lets it travel between Android components as a Parcelable. Identity
 * rests only on the id, compared without regard to case, so two instances with different metadata
 * but the same id count as equal. writeToParcel and the private Parcel constructor must handle the
 * fields in exactly the same order, starting with the AbstractFile part, and CREATOR links that
 * constructor to the platform. Static helpers pick a drawable from a file name's extension and are
 * shared with Asset.
 */
package com.solvanor.pdn.data.file.document;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.AbstractFile;
import com.solvanor.pdn.data.file.FileSelection;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.utils.StringUtils;
import com.solvanor.pdn.utils.file.FileNameUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Document extends AbstractFile implements Parcelable {

    @SerializedName("category") public String category;
    @SerializedName("filename") public String filename;
    @SerializedName("title") public String title;
    @SerializedName("mimetype") public String mimeType;
    @SerializedName("size") public long size;
    @SerializedName("creation_date") public Date createdAt;
    @SerializedName("author_name") public String authorName;

    @SerializedName("document_logo") public String documentLogoUrl;
    @SerializedName("logo_url") public String logoUrl;

    @SerializedName("location") public DocumentLocation location;
    @SerializedName("read") public boolean read;
    @SerializedName("shared") public boolean shared;
    @SerializedName("digishoot") public boolean digishoot;
    @SerializedName("certified") public boolean certified;
    @SerializedName("invoice") public boolean invoice;
    @SerializedName("eligible2ddoc") public boolean eligible2ddoc;

    @SerializedName("folder_id") public String folderId;
    @SerializedName("folder_name") public String folderName;
    @SerializedName("favorite") public boolean favorite;
    @SerializedName("user_tags") public List<String> userTags;
    @SerializedName("sender_tags") public List<String> senderTags;
    @SerializedName("content_type") public String contentType;

    @SerializedName("sender_name") public String senderName;
    @SerializedName("share_date") public String shareDate;

    @SerializedName("geolocalize_data") public GeolocalizeData geolocalizeData;
    @SerializedName("geolocalized") public boolean geolocated;

    @SerializedName("verification_status") public VerificationStatus verificationStatus;

    @SerializedName("document_natures") public List<String> documentNatures;

    @SerializedName("document_counts") public int documentCounts;

    /**
     * Pairs with equals, which matches ids ignoring case, so the hash also goes through a
     * case-insensitive helper on the id alone; changing one without the other breaks HashSet and
     * HashMap lookups.
     */
    @Override
    public int hashCode() {
        return StringUtils.hashCodeIgnoreCase(id);
    }

    /**
     * Only objects of exactly the same class are compared, so a subclass instance never equals a
     * Document; otherwise only the ids count, e.g. "AB12" and "ab12" are equal even if every other
     * field differs.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        Document doc = (Document) obj;
        return id.equalsIgnoreCase(doc.id);
    }

    /**
     * Prefers the mimetype key and falls back to content_type when it is absent, so callers get
     * whichever value the payload supplied; the result is null only when both are null.
     */
    public String getMimeType() {
        return mimeType != null ? mimeType : contentType;
    }

    @DrawableRes
    public int getPlaceholderIconResId() {
        return getPlaceholderIconResId(filename);
    }

    /**
     * Wraps this document alone in a new FileSelection, for code paths that act on selections
     * rather than on single files.
     */
    public FileSelection getFileSelection() {
        final FileSelection fileSelection = new FileSelection();
        fileSelection.select(this, false);
        return fileSelection;
    }

    /**
     * Shallow copy: primitives and strings are duplicated, but createdAt, the three lists and
     * geolocalizeData are shared references, so mutating copy.userTags or copy.createdAt also
     * changes this object. A field added to the class must be added here by hand, or the copy
     * leaves it at its default.
     */
    public Document getCopy() {
        final Document copy = new Document();
        copy.mType = mType;
        copy.id = id;
        copy.name = name;
        copy.category = category;
        copy.filename = filename;
        copy.title = title;
        copy.mimeType = mimeType;
        copy.size = size;
        copy.createdAt = createdAt;
        copy.authorName = authorName;
        copy.documentLogoUrl = documentLogoUrl;
        copy.logoUrl = logoUrl;
        copy.location = location;
        copy.read = read;
        copy.shared = shared;
        copy.digishoot = digishoot;
        copy.certified = certified;
        copy.invoice = invoice;
        copy.eligible2ddoc = eligible2ddoc;
        copy.folderId = folderId;
        copy.folderName = folderName;
        copy.favorite = favorite;
        copy.userTags = userTags;
        copy.senderTags = senderTags;
        copy.contentType = contentType;
        copy.senderName = senderName;
        copy.shareDate = shareDate;
        copy.geolocalizeData = geolocalizeData;
        copy.geolocated = geolocated;
        copy.verificationStatus = verificationStatus;
        copy.documentNatures = documentNatures;
        copy.documentCounts = documentCounts;
        return copy;
    }

    /**
     * A null asset is treated as a missing filename and so yields the default icon.
     */
    @DrawableRes public static int getPlaceholderIconResId(@Nullable final Asset asset) {
        return getPlaceholderIconResId(asset != null ? asset.filename : null);
    }

    /**
     * Tests the extension against each pattern in turn and keeps the first hit. String.matches
     * needs the whole extension to match and is case-sensitive: with extension "xlsx" the pdf,
     * image and txt tests fail and the excel icon is returned, while "XLSX" matches only if
     * getExtension lowercases it.
     */
    @DrawableRes public static int getPlaceholderIconResId(final String filename) {
        final String extension = FileNameUtils.getExtension(filename);

        // Returned for a null, empty or unlisted extension, e.g. "svg".
        int iconId = R.drawable.ic_file_type_defaut;

        if (!TextUtils.isEmpty(extension)) {
            if (extension.matches("pdf")) { // pdf
                iconId = R.drawable.ic_file_type_pdf;
            } else if (extension.matches("jpeg|jpg|png|gif|bmp")) { // image
                iconId = R.drawable.ic_file_type_image;
            } else if (extension.matches("txt")) { // txt
                iconId = R.drawable.ic_file_type_txt;
            } else if (extension.matches("xls|xlsx|csv")) { // excel
                iconId = R.drawable.ic_file_type_excel;
            } else if (extension.matches("doc|docx|rtf")) { // doc
                iconId = R.drawable.ic_file_type_word;
            } else if (extension.matches("ppt|pptx")) { // ppt
                iconId = R.drawable.ic_file_type_ppt;
            } else if (extension.matches("html|json|xml|js|as|css")) { // txt
                iconId = R.drawable.ic_file_type_txt;
            } else if (extension.matches("zip|rar")) { // zip
                iconId = R.drawable.ic_file_type_zip;
            } else if (extension.matches("mpeg|mp3|wma|wav")) { // audio
                iconId = R.drawable.ic_file_type_audio;
            } else if (extension.matches("mp4|mov|wmv|avi|flv|m4a|aif|aiff|flac|mkv")) { // video
                iconId = R.drawable.ic_file_type_video;
            }
        }

        return iconId;
    }

    @Override
    public int describeContents() {
        return 0;

    }

    /**
     * Field order here is the wire format: the private constructor reads in the same sequence, so
     * adding, removing or reordering a write needs the same change there, or every later field is
     * read from the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.category);
        dest.writeString(this.filename);
        dest.writeString(this.title);
        dest.writeString(this.mimeType);
        dest.writeLong(this.size);
        // A null date is written as -1 and read back as null; a date exactly one millisecond
        // before the epoch would also come back as null.
        dest.writeLong(this.createdAt != null ? this.createdAt.getTime() : -1);
        dest.writeString(this.authorName);
        dest.writeString(this.documentLogoUrl);
        dest.writeString(this.logoUrl);
        // Enums travel as ordinals with -1 for null, so reordering the constants of
        // DocumentLocation or VerificationStatus changes which value a parcel decodes to.
        dest.writeInt(this.location == null ? -1 : this.location.ordinal());
        // Each boolean takes one byte, 1 for true; the reader treats any nonzero byte as true.
        dest.writeByte(this.read ? (byte) 1 : (byte) 0);
        dest.writeByte(this.shared ? (byte) 1 : (byte) 0);
        dest.writeByte(this.digishoot ? (byte) 1 : (byte) 0);
        dest.writeByte(this.certified ? (byte) 1 : (byte) 0);
        dest.writeByte(this.invoice ? (byte) 1 : (byte) 0);
        dest.writeByte(this.eligible2ddoc ? (byte) 1 : (byte) 0);
        dest.writeString(this.folderId);
        dest.writeString(this.folderName);
        dest.writeByte(this.favorite ? (byte) 1 : (byte) 0);
        dest.writeList(this.userTags);
        dest.writeList(this.senderTags);
        dest.writeString(this.contentType);
        dest.writeString(this.senderName);
        dest.writeString(this.shareDate);
        dest.writeParcelable(this.geolocalizeData, 0);
        dest.writeByte(this.geolocated ? (byte) 1 : (byte) 0);
        dest.writeInt(this.verificationStatus != null ? this.verificationStatus.ordinal() : -1);
        dest.writeList(this.documentNatures);
        dest.writeInt(this.documentCounts);
    }

    public Document() {
        super(1);
    }

    /**
     * Mirrors writeToParcel step for step, beginning with the AbstractFile state through
     * super(in). Lists are read into fresh ArrayLists, so after a round trip the tag and nature
     * lists are new instances of that type, not the originals.
     */
    private Document(Parcel in) {
        super(in);
        this.category = in.readString();
        this.filename = in.readString();
        this.title = in.readString();
        this.mimeType = in.readString();
        this.size = in.readLong();
        long tmpCreatedAt = in.readLong();
        this.createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        this.authorName = in.readString();
        this.documentLogoUrl = in.readString();
        this.logoUrl = in.readString();
        int tmpLocation = in.readInt();
        // The stored ordinal indexes values() directly; -1 restores null.
        this.location = tmpLocation == -1 ? null : DocumentLocation.values()[tmpLocation];
        this.read = in.readByte() != 0;
        this.shared = in.readByte() != 0;
        this.digishoot = in.readByte() != 0;
        this.certified = in.readByte() != 0;
        this.invoice = in.readByte() != 0;
        this.eligible2ddoc = in.readByte() != 0;
        this.folderId = in.readString();
        this.folderName = in.readString();
        this.favorite = in.readByte() != 0;
        this.userTags = new ArrayList<String>();
        in.readList(this.userTags, String.class.getClassLoader());
        this.senderTags = new ArrayList<String>();
        this.senderTags = new ArrayList<String>();
        in.readList(this.senderTags, String.class.getClassLoader());
        this.contentType = in.readString();
        this.senderName = in.readString();
        this.shareDate = in.readString();
        this.geolocalizeData = in.readParcelable(GeolocalizeData.class.getClassLoader());
        this.geolocated = in.readByte() != 0;
        int tmpVerificationStatus = in.readInt();
        this.verificationStatus = tmpVerificationStatus == -1 ? null : VerificationStatus.values()[tmpVerificationStatus];
        this.documentNatures = new ArrayList<String>();
        in.readList(this.documentNatures, String.class.getClassLoader());
        this.documentCounts = in.readInt();
    }

    /**
     * Android looks up this public static field by name to rebuild Document instances and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<Document> CREATOR = new Parcelable.Creator<Document>() {
        public Document createFromParcel(Parcel source) {
            return new Document(source);
        }

        public Document[] newArray(int size) {
            return new Document[size];
        }
    };

    public enum DocumentLocation {
        @SerializedName("INBOX") INBOX,
        @SerializedName("SAFE") SAFE,
        @SerializedName("TRASH_INBOX") TRASH_INBOX,
        @SerializedName("TRASH_SAFE") TRASH_SAFE,
    }

    /**
     * Uses the same two encodings as DocumentLocation: names in JSON, ordinals in parcels.
     */
    public enum VerificationStatus {
        @SerializedName("PENDING") PENDING,
        @SerializedName("VALIDATED") VALIDATED,
        @SerializedName("REJECTED") REJECTED,
        @SerializedName("UNREADABLE") UNREADABLE,
        @SerializedName("EXPIRED") EXPIRED,
    }
}
