package com.solvanor.pdn.cache;

import android.media.ExifInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.solvanor.pdn.document.manager.PdnDocumentManager;
import com.solvanor.pdn.document.manager.data.DocumentTaskConfig;
import com.solvanor.pdn.document.manager.data.DocumentToUpload;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.utils.DateTimeUtils;
import com.solvanor.pdn.utils.PdnLog;
import com.solvanor.pdn.utils.file.ExifUtils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * State of the document being created. At most one instance exists at a time, held in sInstance
 * from init until cancelCurrent.
 */
public class PdnNewDocumentData {

    /** LOG TAG. */
    private static final String LOG_TAG = PdnNewDocumentData.class.getSimpleName();

    private static PdnNewDocumentData sInstance;

    /**
     * Replaces any current instance without calling destroy on the previous one.
     */
    public static PdnNewDocumentData init(@NonNull final DocumentTaskConfig documentTaskConfig) {
        sInstance = new PdnNewDocumentData(documentTaskConfig);
        return sInstance;
    }

    @Nullable
    public static PdnNewDocumentData getCurrent() {
        return sInstance;
    }

    /**
     * True between init and cancelCurrent; uploadDocument also ends with cancelCurrent.
     */
    public static boolean hasCurrentProcessIsRunning() {
        return sInstance != null;
    }

    /**
     * Only logs when no instance exists. Otherwise it empties the photo and bitmap caches before
     * dropping the instance.
     */
    public static void cancelCurrent() {
        PdnLog.d(LOG_TAG, "Cancel new document data");
        if (sInstance != null) {
            sInstance.destroy();
            sInstance = null;
        }
    }

    /** Gallery or Camera document List of path. */
    private List<String> mFilesPath = new ArrayList<>();

    /** document name. */
    private String mDocumentName;

    /** Is user favorite document set ?. */
    private boolean mFavorite = false;

    private PdnSelectedPhotosCache mPdnSelectedPhotosCache = new PdnSelectedPhotosCache();

    private PdnBitmapsCache mPdnTransformedBitmapsCache = new PdnBitmapsCache();

    private boolean mCanTakeWithFlash = false;

    /**
     * DocumentTaskConfig
     * Bean information about flow user asks
     */
    private DocumentTaskConfig mDocumentTaskConfig;

    /**
     * Bean to hold information about camera settings
     */
    private PdnCameraSettingsState mCameraState;


    /**
     * If the config is null, mCanTakeWithFlash stays false. If the config has no document asset,
     * flash is allowed.
     */
    private PdnNewDocumentData(final DocumentTaskConfig documentTaskConfig) {
        mDocumentTaskConfig = documentTaskConfig;
        mCameraState = new PdnCameraSettingsState();

        if (mDocumentTaskConfig != null) {
            // Flash is not allowed for identity card, passport and residence documents
            mCanTakeWithFlash = mDocumentTaskConfig.getDocumentAsset() == null || !(mDocumentTaskConfig.getDocumentAsset().isIdentityCartNature() ||
                    mDocumentTaskConfig.getDocumentAsset().isPasseportNature() || mDocumentTaskConfig.getDocumentAsset().isResidenceNature());
        }

    }

    /**
     * Empties caches that callers may still hold through the getters.
     */
    private void destroy() {
        mPdnSelectedPhotosCache.removeAllPhotos();
        mPdnTransformedBitmapsCache.removeAll();
    }

    /**
     * Set file path: reset list and add file path.
     * @param filePath
     *            the files path
     */
    public void setFilePath(final String filePath) {
        // Does nothing if mFilesPath is null, which setFilesPath(null) allows. Otherwise the list
        // ends with exactly one path.
        if(mFilesPath != null) {
            mFilesPath.clear();
            mFilesPath.add(filePath);
        }
    }

    /**
     * Set files path.
     *
     * @param filesPath
     *            the files path
     */
    public void setFilesPath(List<String> filesPath) {
        // Keeps the caller's list itself, so a later setFilePath clears and changes that same
        // list.
        mFilesPath = filesPath;
    }

    /**
     * Sets the is user favorite document.
     *
     * @param favorite
     *            the new is user favorite
     */
    public void setFavorite(final boolean favorite) {
        mFavorite = favorite;
    }

    /**
     * Sets the document name.
     *
     * @param documentName
     *            the new document name
     */
    public void setDocumentName(final String documentName) {
        mDocumentName = documentName;
    }

    /**
     * Sets the document task config.
     * @param documentTaskConfig the document task config informations
     */
    public void setDocumentTaskConfig(@NonNull final DocumentTaskConfig documentTaskConfig) {
        mDocumentTaskConfig = documentTaskConfig;
    }

    public PdnSelectedPhotosCache getPdnSelectedPhotosCache() {
        return mPdnSelectedPhotosCache;
    }

    public PdnBitmapsCache getPdnTransformedBitmapsCache() {
        return mPdnTransformedBitmapsCache;
    }

    /**
     * Gets the files path.
     *
     * @return the files path
     */
    public List<String> getFilesPath() {
        return mFilesPath;
    }

    /**
     * Checks if is user favorite document.
     *
     * @return true, if is user favorite
     */
    public boolean isFavorite() {
        return mFavorite;
    }

    /**
     * Gets the document name.
     *
     * @return the document name
     */
    public String getDocumentName() {
        return mDocumentName;
    }

    public boolean canTakeWithFlash() {
        return mCanTakeWithFlash;
    }

    /**
     * Gets the camera state.
     * @return the camera state
     */
    public PdnCameraSettingsState getCameraState() {
        return mCameraState;
    }

    /**
     * Gets the document task config.
     *
     * @return the document task config
     */
    public DocumentTaskConfig getDocumentTaskConfig() {
        return mDocumentTaskConfig;
    }

    /**
     * Check if the DocumentTaskConfig is referenced in a document asset
     *
     * @return if the document asset exist for this document instance or not
     */
    public boolean isDocumentReferenceDocumentInProgress() {
        // Needs a non-null config. True for an asset-based document with no procedure id.
        return mDocumentTaskConfig.getDocumentAsset() != null && mDocumentTaskConfig.getUserProcedureId() == null;
    }

    /**
     * Check if the DocumentTaskConfig is referenced in a procedure
     *
     * @return if the embedded procedure exist for this document instance or not
     */
    public boolean isProcedureDocumentInProgress() {
        // A null or empty procedure id counts as no procedure.
        return !TextUtils.isEmpty(mDocumentTaskConfig.getUserProcedureId());
    }

    /**
     * Check if the DocumentTaskConfig is of type identity card and if the user add a second file
     *
     * @return if the document asset is for the identity card and the user add a second file
     */
    public boolean isAnIdentityDocumentWithTwoDocument() {
        // Counts selected photos, not mFilesPath: two or more are needed.
        return mDocumentTaskConfig.getDocumentAsset() != null && mDocumentTaskConfig.getDocumentAsset().isIdentityDocument() && mPdnSelectedPhotosCache.list().size() >= 2;
    }

    /**
     * Public method to call to launch a new document upload event
     *
     */
    public void uploadDocument() {
        // EXIF metadata is read from the selected photos, while the uploaded files come from
        // mFilesPath.
        List<String> files = mPdnSelectedPhotosCache.list();

        LatLng latLng = null;
        String dateTimeOriginal = null;

        if (files != null && !files.isEmpty()) {
            // Stops at the first photo with a location. The date comes from the last readable
            // EXIF, which is that photo's, or the last readable one if no photo has a location.
            for (int i = 0; i < files.size() && latLng == null; i++) {
                String filePath = files.get(i);
                if (!TextUtils.isEmpty(filePath)) {
                    ExifInterface exifInterface = ExifUtils.getExifInterface(filePath);
                    if (exifInterface != null) {
                        latLng = ExifUtils.getLocationFromExifInterface(exifInterface);
                        dateTimeOriginal = ExifUtils.getDateTime(exifInterface);
                    }
                }
            }
        }

        // Build document to upload
        final DocumentToUpload.Builder builder = new DocumentToUpload.Builder();
        // The path list is copied so that later changes, or cancelCurrent, do not alter the
        // upload.
        builder.setFilesPath(new ArrayList<String>(mFilesPath))
                .setDocumentName(mDocumentName)
                .setFavorite(mFavorite)
                .setDocumentTaskConfig(mDocumentTaskConfig);
        if (latLng != null) {
            builder.setLatLng(latLng);
        }

        // A timestamp is set only when EXIF has a date. The print format is tried first, then the
        // US format. If both fail or throw, the current time is used.
        if (dateTimeOriginal != null) {
            DateTime dateTime = null;
            try {
                dateTime = DateTimeUtils.getDateTimeFromString(dateTimeOriginal,
                        DateTimeUtils.DATE_TIME_FORMATTER_FILE_PRINT);

                if (dateTime == null) {
                    dateTime = DateTimeUtils.getDateTimeFromString(dateTimeOriginal,
                            DateTimeUtils.DATE_TIME_FORMATTER_FILE_US);
                }
            } catch (final IllegalArgumentException exception) {
                PdnLog.d(LOG_TAG, exception.getMessage(), exception);
            }
            if (dateTime == null) {
                dateTime = new DateTime();
            }
            builder.setTimestamp(DateTimeUtils.getStringFromDateTime(dateTime, DateTimeUtils.DATE_TIME_FORMATTER_SERVER));
        }

        // Upload document
        PdnDocumentManager.uploadDocument(PdnClient.getUser(), builder.build());

        // Clears this instance and its caches; getCurrent returns null afterwards.
        cancelCurrent();
    }
}
