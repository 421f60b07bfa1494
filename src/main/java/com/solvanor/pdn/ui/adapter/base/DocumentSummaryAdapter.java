/*
 * Shows a list of picked photo files as rows, each with the image, the author name, the Exif place
 * and date, and buttons to preview, rotate, crop, export or delete the photo. getView recycles
 * rows through DocumentsAddHolder; its populateViews fills the row, and its click handlers act on
 * the row's path. Rotations run in RotateImageAsyncTask and store their result in a static map of
 * transformed bitmaps. populateViews and export read that map first, so a rotated image wins over
 * the file on disk. Running rotations are tracked per position in a second static map so that a
 * rebind of the row can cancel them.
 */
package com.solvanor.pdn.ui.adapter.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;
import com.solvanor.pdn.R;
import com.solvanor.pdn.cache.PdnAddressCache;
import com.solvanor.pdn.cache.PdnNewDocumentData;
import com.solvanor.pdn.data.profile.Profile;
import com.solvanor.pdn.image.PdnImageLoader;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.geocoder.GeocoderRequest;
import com.solvanor.pdn.ui.activity.impl.document.CropDocumentImageActivity;
import com.solvanor.pdn.ui.activity.impl.document.PreviewDocumentImageActivity;
import com.solvanor.pdn.ui.activity.impl.document.add.DocumentsAddSummaryActivity;
import com.solvanor.pdn.ui.dialog.impl.PdnChoiceDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogClickListener;
import com.solvanor.pdn.utils.AnimUtils;
import com.solvanor.pdn.utils.BitmapUtils;
import com.solvanor.pdn.utils.CameraUtils;
import com.solvanor.pdn.utils.DateTimeUtils;
import com.solvanor.pdn.utils.PdnLog;
import com.solvanor.pdn.utils.file.ExifUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class DocumentSummaryAdapter extends ArrayAdapter<String> {

    private static final String LOG_TAG = DocumentSummaryAdapter.class.getSimpleName();

    private final Context mContext;
    private final DocumentsAddSummaryActivity mActivity;
    /**
     * The same list backs the ArrayAdapter, so removing a path here in the delete handler also
     * removes it from what getItem and getCount see.
     */
    private final List<String> mPhotosPaths;

    /**
     * Built once in the constructor. It stays empty when there is no user or profile, and
     * populateViews then skips setting the author line.
     */
    private String mName = "";

    /**
     * Static, so shared by every instance; the constructor reads it again, and the delete handler
     * needs it and its selected photos cache to be non-null.
     */
    private static PdnNewDocumentData sPdnNewDocumentData = PdnNewDocumentData.getCurrent();

    /**
     * Maps a path to its latest rotated bitmap; shared by all instances and touched from the
     * rotation's background thread, hence the synchronized blocks on the class there.
     */
    private static Map<String, Bitmap> sTransformedBitmaps = new HashMap<>();

    /**
     * Maps a row position to its running rotation; onPreExecute and getView cancel an earlier task
     * first, so a position holds at most one live task.
     */
    private static Map<Integer, RotateImageAsyncTask> sRotateTaskInProgress = new HashMap<>();

    public DocumentSummaryAdapter(DocumentsAddSummaryActivity activity, @NonNull List<String> photosPaths) {
        super(activity, 0, photosPaths);
        mContext = activity;
        mActivity = activity;
        mPhotosPaths = photosPaths;
        // Joins first and last name with a space, and a null part adds nothing: firstName X with a
        // null lastName gives "X " with a trailing space, and both null leave the empty string.
        if ((PdnClient.getUser() != null) && (PdnClient.getUser().getProfile() != null)) {
            Profile profile = PdnClient.getUser().getProfile();
            mName += profile.firstName != null ? profile.firstName + " " : "";
            mName += profile.lastName != null ? profile.lastName : "";
        }
        // Refreshed here because the static initializer ran only once, when the class was loaded;
        // later current document data would otherwise be missed.
        sPdnNewDocumentData = PdnNewDocumentData.getCurrent();
        // Takes the cache's bitmap map when there is one; otherwise the previous static map stays
        // in use.
        if (sPdnNewDocumentData != null && sPdnNewDocumentData.getPdnTransformedBitmapsCache() != null) {
            sTransformedBitmaps = sPdnNewDocumentData.getPdnTransformedBitmapsCache().getBitmaps();
        }
    }

    /**
     * Cancels with interruption and forgets the task for this position. An entry whose task is
     * already cancelled is neither cancelled again nor removed here.
     */
    private static void cancelRotateTaskIfExist(int position) {
        RotateImageAsyncTask existingRotateTask = sRotateTaskInProgress.get(position);
        if (existingRotateTask != null && !existingRotateTask.isCancelled()) {
            existingRotateTask.cancel(true);
            sRotateTaskInProgress.remove(position);
        }
    }

    /**
     * Reuses v when the list passes a recycled row and takes its holder from the tag; otherwise it
     * inflates a row and stores a new holder as the tag. Before binding, any rotation running for
     * this position is cancelled, and this also happens on rebinds caused by notifyDataSetChanged.
     */
    @Override
    public View getView(int position, View v, ViewGroup parent) {

        // Remove potential rotate task on this row
        cancelRotateTaskIfExist(position);

        final Context context = getContext();
        DocumentsAddHolder holder;
        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            v = inflater.inflate(R.layout.item_document_summary, parent, false);

            holder = new DocumentsAddHolder(v);
            v.setTag(holder);
        }
        else {
            holder = (DocumentsAddHolder) v.getTag();
        }


        // populateViews resets the progress bar, panel and rotate button, so a recycled row does
        // not keep that state from the photo it showed before.
        holder.populateViews(position);

        return v;
    }

    /**
     * Task to rotate source image by 90° in a background thread.
     */
    private static class RotateImageAsyncTask extends AsyncTask<Void, Void, Bitmap> {

        private final DocumentsAddSummaryActivity mActivity;
        private final DocumentsAddHolder mHolder;
        private final String mPath;
        private final int mPositionView;

        public RotateImageAsyncTask(DocumentsAddSummaryActivity activity, DocumentsAddHolder holder,
                                    int positionView, String picturePath) {
            mActivity = activity;
            mHolder = holder;
            mPositionView = positionView;
            mPath = picturePath;
        }

        /**
         * Runs on the UI thread before the background work. It registers this task for its
         * position after cancelling any previous one, then disables the rotate button and shows
         * the progress bar until onPostExecute.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cancelRotateTaskIfExist(mPositionView);
            sRotateTaskInProgress.put(mPositionView, this);
            mHolder.rotationButton.setEnabled(false);
            mHolder.progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Starts from the cached rotated bitmap when there is one, so rotations add up: two
         * presses give 180 degrees, and four bring the image back to where it started. Without a
         * cached bitmap the file is loaded against bounds of 595 by 842. A null path returns null,
         * which onPostExecute reports as an error.
         */
        @Override
        protected Bitmap doInBackground(Void... params) {
            Bitmap newBitmap = null;
            if (mPath != null) {
                Bitmap bitmap;
                synchronized (DocumentSummaryAdapter.class) {
                    bitmap = sTransformedBitmaps != null ? sTransformedBitmaps.get(mPath) : null;
                }
                if (bitmap == null) {
                    bitmap = BitmapUtils.getOptimizedBitmap(mActivity, mPath, 595, 842, true, null);
                }
                newBitmap = BitmapUtils.getRotatedBitmap(bitmap, 90);
            }

            return newBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            // The holder may have been recycled for another photo while the task ran. Its views
            // are therefore touched only while the holder's path still equals the task's path, but
            // the shared map is updated either way.
            if (!isCancelled()) {
                boolean sameRow = TextUtils.equals(mPath, mHolder.mPath);
                if (sameRow) {
                    mHolder.rotationButton.setEnabled(true);
                    mHolder.progressBar.setVisibility(View.INVISIBLE);
                }
                if (result != null) {
                    synchronized (DocumentSummaryAdapter.class) {
                        if (sTransformedBitmaps != null) {
                            sTransformedBitmaps.put(mPath, result);
                        }
                    }
                    if (sameRow) {
                        mHolder.imageView.setImageBitmap(result);
                    }
                } else {
                    // A null result means no path or no rotated bitmap; the button and progress
                    // bar were restored above only if the holder still shows this path.
                    Toast.makeText(mActivity,
                                   mActivity.getString(R.string.documents_add_error_rotate),
                                   Toast.LENGTH_LONG).show();
                }
                // Frees the position so the next rotation there starts without cancelling
                // anything.
                sRotateTaskInProgress.remove(mPositionView);
            }
        }
    }

    /**
     * Declared as a non-static inner class, so it reads the adapter's list, name, context and
     * activity; the constructor lets ButterKnife fill the annotated fields from the row view.
     */
    class DocumentsAddHolder {

        @Bind(R.id.item_photo_imageview) ImageView imageView;
        @Bind(R.id.progressBar) ProgressBar progressBar;
        @Bind(R.id.item_photo_information) ImageButton informationButton;
        @Bind(R.id.item_photo_rotation) ImageButton rotationButton;
        @Bind(R.id.item_photo_trim) ImageButton trimButton;
        @Bind(R.id.item_photo_export) ImageButton exportButton;
        @Bind(R.id.item_photo_delete) ImageButton deleteButton;
        @Bind(R.id.item_photo_author) TextView authorTextView;
        @Bind(R.id.item_photo_place) TextView placeTextView;
        @Bind(R.id.item_photo_date) TextView dateTextView;

        @Bind(R.id.item_photo_expandable_view) View expandableView;

        /**
         * Path and position of the photo currently shown. populateViews sets them, and every click
         * handler and the rotation task's same-row check read them.
         */
        private String mPath;
        private int mPosition;

        public DocumentsAddHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @SuppressWarnings("deprecation")
        public void populateViews(int position) {

            mPosition = position;
            mPath = getItem(position);

            // Populate the image view
            imageView.setImageDrawable(null);
            // A rotated bitmap in the shared map wins over the file; otherwise the image loader
            // shows the file by a file URI. Clearing the drawable first keeps a recycled row from
            // showing the previous photo while the new one loads.
            if (sTransformedBitmaps != null && sTransformedBitmaps.get(mPath) != null) {
                imageView.setImageBitmap(sTransformedBitmaps.get(mPath));
            } else {
                PdnImageLoader.displayImage("file://" + mPath, imageView);
            }

            // Handle Author
            if (!mName.isEmpty()) {
                // Only reached with a non-empty name; otherwise the author view keeps whatever
                // visibility it already had.
                authorTextView.setVisibility(View.VISIBLE);
                authorTextView.setText(mContext.getString(R.string.summary_info_name_android, mName));
            }

            // Try to get place & date from Exif
            ExifInterface exif = ExifUtils.getExifInterface(mPath);
            // Place and date start hidden so a recycled row shows no values from another photo;
            // each is shown only when the Exif data yields it.
            placeTextView.setVisibility(View.GONE);
            dateTextView.setVisibility(View.GONE);
            if (exif != null) {
                LatLng latLng = ExifUtils.getLocationFromExifInterface(exif);
                placeTextView.setVisibility(View.GONE);
                if (latLng != null) {
                    final double latitude = latLng.latitude;
                    final double longitude = latLng.longitude;
                    // Addresses are cached under a key built from the coordinates. On a miss a
                    // geocoder request is sent and the place stays hidden for this bind; it
                    // appears on a later bind once the key is in the cache.
                    final String key = PdnAddressCache.getKey(latitude, longitude);
                    if (PdnAddressCache.getAddressesMap().containsKey(key)) {
                        placeTextView.setText(mContext.getString(R.string.documents_add_place_android,
                                PdnAddressCache.getAddressesMap().get(key)));
                        placeTextView.setVisibility(View.VISIBLE);
                    } else {
                        PdnRequestManager.executeRequest(new GeocoderRequest(latitude, longitude));
                    }
                }

                final String dateTimeString = exif.getAttribute(ExifInterface.TAG_DATETIME);
                dateTextView.setVisibility(View.GONE);
                if (dateTimeString != null) {
                    String[] dateTimeArray = dateTimeString.split(" ");
                    // The Exif date string must contain a space; it is parsed with the US file
                    // formatter, then with the print formatter if that fails, and the date stays
                    // hidden when both fail.
                    if (dateTimeArray.length >= 2) {
                        DateTime dateTime = DateTimeUtils.getDateTimeFromString(
                                dateTimeString, DateTimeUtils.DATE_TIME_FORMATTER_FILE_US);

                        if (dateTime == null) {
                            dateTime = DateTimeUtils.getDateTimeFromString(
                                    dateTimeString, DateTimeUtils.DATE_TIME_FORMATTER_FILE_PRINT);
                        }

                        if (dateTime != null) {
                            String date = DateUtils.formatDateTime(mContext, dateTime.getMillis(),
                                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH |
                                    DateUtils.FORMAT_SHOW_YEAR);
                            String hour = DateUtils.formatDateTime(mContext, dateTime.getMillis(),
                                    DateUtils.FORMAT_SHOW_TIME);
                            // If formatting yields an empty date or hour, the view becomes
                            // INVISIBLE rather than GONE, so the line keeps its space.
                            if (!TextUtils.isEmpty(date) && !TextUtils.isEmpty(hour)) {
                                dateTextView.setText(mContext.getString(R.string.documents_add_date_android, date, hour));
                                dateTextView.setVisibility(View.VISIBLE);
                            } else {
                                dateTextView.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            }

            // Resets per-row state that a rotation or the information button may have changed:
            // progress hidden, panel collapsed, rotate button enabled.
            progressBar.setVisibility(View.INVISIBLE);
            expandableView.setVisibility(View.GONE);
            rotationButton.setEnabled(true);
        }

        /**
         * Chooses by whether the panel is currently shown. Collapsing starts the slide-up, hides
         * the panel and moves the line-sized gap into the button's bottom margin. Expanding makes
         * the panel visible before sliding it down and moves that gap into the bottom padding.
         */
        public void toggleExpandableView(final View v) {

            if (v.isShown()) {

                AnimUtils.slideDocumentSummaryInformation(mContext, v, AnimUtils.Anim.SLIDE_UP);
                v.setVisibility(View.GONE);

                LinearLayout.LayoutParams parameters = (LinearLayout.LayoutParams) informationButton.getLayoutParams();
                parameters.setMargins(0, 0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.line));
                informationButton.setLayoutParams(parameters);
                informationButton.setPadding(0, 0, 0, 0);

            } else {

                v.setVisibility(View.VISIBLE);
                AnimUtils.slideDocumentSummaryInformation(mContext, v, AnimUtils.Anim.SLIDE_DOWN);

                LinearLayout.LayoutParams parameters = (LinearLayout.LayoutParams) informationButton.getLayoutParams();
                parameters.setMargins(0, 0, 0, 0);
                informationButton.setLayoutParams(parameters);
                informationButton.setPadding(0, 0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.line));
            }
        }

        @OnClick(R.id.item_photo_imageview)
        public void onClickToPhoto() {
            PreviewDocumentImageActivity.startActivity(mActivity, mPath);
        }

        @OnClick(R.id.item_photo_information)
        public void onClickToInformationButton() {
            toggleExpandableView(expandableView);
        }

        @OnClick(R.id.item_photo_rotation)
        public void onClickToRotationButton() {
            // The task is keyed by mPosition, so a second press on the same row cancels the
            // earlier task in onPreExecute.
            new RotateImageAsyncTask(mActivity, this, mPosition, mPath).execute();
        }

        @OnClick(R.id.item_photo_trim)
        public void onClickToTrimButton() {
            CropDocumentImageActivity.start(mActivity, mPath);
        }

        @OnClick(R.id.item_photo_export)
        public void onClickToExportButton() {
            // Saves the rotated bitmap when there is one, or else the file loaded with 0 by 0 as
            // bounds. Any exception or out-of-memory error is logged and leaves isAdded false, so
            // the toast shows the error message.
            boolean isAdded = false;
            try {
                Bitmap bitmap;
                if (sTransformedBitmaps != null && sTransformedBitmaps.containsKey(mPath)) {
                    bitmap = sTransformedBitmaps.get(mPath);
                } else {
                    bitmap = BitmapUtils.getOptimizedBitmap(mActivity, mPath, 0, 0, true, null);
                }
                isAdded = CameraUtils.saveBitmapInGallery(mContext.getContentResolver(), bitmap, "", "");
            } // CHECKSTYLE IGNORE THIS LINE
            catch (Exception | OutOfMemoryError e) {
                PdnLog.e(LOG_TAG, e.getMessage(), e);
            } // CHECKSTYLE IGNORE THIS LINE
            Toast.makeText(mContext,
                    isAdded ? R.string.summary_photo_add_to_library_success : R.string.summary_photo_add_to_library_error,
                    Toast.LENGTH_SHORT).show();
        }

        @OnClick(R.id.item_photo_delete)
        public void onClickToDeleteButton() {
            PdnChoiceDialogFragment.showConfirmation(mActivity, mContext.getString(R.string.summary_removal_message),
                    new OnDialogClickListener() {
                        @Override
                        public void onClick(DialogFragment dialog) {
                            // Runs only after the user confirms, and removes nothing without the
                            // document data and its selected photos cache. Otherwise the path
                            // leaves both the backing list and the cache, the activity gets the
                            // new count, and the list redraws. List.remove drops only the first
                            // equal path.
                            if (sPdnNewDocumentData != null && sPdnNewDocumentData.getPdnSelectedPhotosCache() != null) {
                                mPhotosPaths.remove(mPath);
                                sPdnNewDocumentData.getPdnSelectedPhotosCache().removePhoto(mPath);
                                mActivity.updateHeaderAndFooter(mPhotosPaths.size());
                                notifyDataSetChanged();
                            }
                        }
                    });
        }
    }
}
