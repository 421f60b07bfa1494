package com.solvanor.pdn.ui.view.profile;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.User;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.profile.avatar.DeleteProfileAvatarRequest;
import com.solvanor.pdn.network.request.impl.profile.avatar.GetProfileAvatarRequest;
import com.solvanor.pdn.network.request.impl.profile.avatar.PostProfileAvatarRequest;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.activity.impl.document.CropResultActivity;
import com.solvanor.pdn.ui.dialog.impl.PdnErrorDialogFragment;
import com.solvanor.pdn.ui.dialog.impl.ProfileImageChoiceModeDialogFragment;
import com.solvanor.pdn.ui.fragment.impl.home.HomeProfileFragment;
import com.solvanor.pdn.utils.file.FileUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;

/**
 * View used into HomeProfileFragment to change picture profile
 * {@link com.solvanor.pdn.ui.fragment.impl.home.HomeProfileFragment}
 */
public class ProfileImageView extends FrameLayout {

    /**
     * The circleImageView to show the picture profile
     */
    @Bind(R.id.imageView)
    CircleImageView imageView;

    /**
     * The progress bar
     */
    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * The add image view
     */
    @Bind(R.id.addImageView)
    ImageView addImageView;

    /**
     * the Async task to import file
     */
    private ImportFileAsyncTask mImportFileAsyncTask;

    /**
     * the activity
     */
    private WeakReference<AbstractActivity> mActivity;

    /**
     * The HomeProfileFragment
     */
    private HomeProfileFragment mHomeProfileFragment;

    /**
     * The dialog fragment
     */
    private ProfileImageChoiceModeDialogFragment imageChoiceModeDialogFragment;

    /**
     * the request code to get Profile Avatar
     */
    private int mGetProfileAvatarRequestCode = -1;

    /**
     * the request code to set Profile Avatar
     */
    private int mPostProfileAvatarRequestCode = -1;
    /**
     * the request code to delete Profile Avatar
     */
    private int mDeleteProfileAvatarRequestCode = -1;

    /**
     * the profile image uri
     */
    private Uri mProfileImageUri;

    /**
     * the uri of new profile image uri
     */
    private Uri mNewProfileImageUri;

    /**
     * Constructors
     */
    public ProfileImageView(Context context) {
        super(context);
    }

    public ProfileImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called when the view is inflated
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Subscribes to the request result events handled by the onEventMainThread methods. It is
        // paired with the unregister in onDetachedFromWindow.
        PdnEventManager.getInstance().registerIfNeeded(this);
        // Binds the annotated views; imageView, progressBar and addImageView stay null until this
        // has run.
        initUI();
    }

    /**
     * Called on the detachment of the view
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The dialog was handed this view, so it is dismissed and dropped here rather than left
        // acting on a detached view.
        if (imageChoiceModeDialogFragment != null) {
            // Not while the screen itself is destroyed (rotation): the dialog goes with it.
            if (imageChoiceModeDialogFragment.canDismiss()) {
                imageChoiceModeDialogFragment.dismiss();
            }
            imageChoiceModeDialogFragment = null;
        }

        // Unregister before unbind: once unbound the view fields are null, and a late event
        // reaching hideLoader would then fail.
        PdnEventManager.getInstance().unregisterIfNeeded(this);
        ButterKnife.unbind(this);

        // Only a task still running is cancelled; cancel(true) may interrupt the file copy, and
        // onPostExecute is then skipped.
        if (mImportFileAsyncTask != null && !mImportFileAsyncTask.isCancelled() && mImportFileAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            mImportFileAsyncTask.cancel(true);
        }
    }

    /**
     * Notification when request to get Profile Image is a success
     * @param event the event object
     */
    public void onEventMainThread(GetProfileAvatarRequest.SuccessEvent event) {
        // Every registered view receives these events. The stored request code keeps only the
        // reply to this view's own request. Each code field starts at -1 until its request is
        // sent.
        if (event.isSame(mGetProfileAvatarRequestCode)) {
            refreshProfileImage(event.getUri(), event.getProfileImage());
        }
    }

    /**
     * Notification when request to get Profile Image is fail
     * @param event the event object
     */
    public void onEventMainThread(GetProfileAvatarRequest.FailureEvent event) {
        if (event.isSame(mGetProfileAvatarRequestCode)) {
            // Requires init to have been called, since mActivity is null before that. A cleared
            // weak reference means the activity is gone, so the UI is left untouched.
            AbstractActivity activity = mActivity.get();
            if (activity != null) {
                hideLoader();
            }
        }
    }

    /**
     * Notification when request to set Profile Image is a success
     * @param event the event object
     */
    public void onEventMainThread(PostProfileAvatarRequest.SuccessEvent event) {
        if (event.isSame(mPostProfileAvatarRequestCode)) {
            // A successful upload does not return the image, so it is fetched again. The loader
            // stays up until that GET result arrives.
            reloadProfileAvatar();
        }
    }

    /**
     * Notification when request to set Profile Image is fail
     * @param event the event object
     */
    public void onEventMainThread(PostProfileAvatarRequest.FailureEvent event) {
        if (event.isSame(mPostProfileAvatarRequestCode)) {
            AbstractActivity activity = mActivity.get();
            if (activity != null) {
                hideLoader();
                activity.abstractDialogFragment = PdnErrorDialogFragment.show(activity, event.getErrorLabel(getContext()));
            }
        }
    }

    /**
     * Notification when request to delete Profile Image is a success
     * @param event the event object
     */
    public void onEventMainThread(DeleteProfileAvatarRequest.SuccessEvent event) {
        if (event.isSame(mDeleteProfileAvatarRequestCode)) {
            // A null uri and bitmap take the empty branch: transparent image and the add sign.
            refreshProfileImage(null, null);
        }
    }

    /**
     * Notification when request to delete Profile Image is fail
     * @param event the event object
     */
    public void onEventMainThread(DeleteProfileAvatarRequest.FailureEvent event) {
        if (event.isSame(mDeleteProfileAvatarRequestCode)) {
            AbstractActivity activity = mActivity.get();
            if (activity != null) {
                hideLoader();
                activity.abstractDialogFragment = PdnErrorDialogFragment.show(activity, event.getErrorLabel(getContext()));
            }
        }
    }

    /**
     * OnClick handler
     */
    @OnClick(R.id.profileImageView)
    public void onClickToChangeProfileImage() {

        // Taps are ignored while the loader is visible, during a request or file import. They are
        // also ignored after unbind, when progressBar is null but the click listener is still set.
        if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {

            final AbstractActivity activity = mActivity.get();
            if (activity != null) {
                // The title depends on whether an image is currently set.
                String headerTitle = getContext().getString((mProfileImageUri != null) ? R.string.home_profile_change_image_profile : R.string.home_profile_add_image_profile);

                //show dialog to change image
                imageChoiceModeDialogFragment = ProfileImageChoiceModeDialogFragment.show(activity, mHomeProfileFragment, ProfileImageView.this, headerTitle);
            }
        }
    }

    /**
     * init the view
     */
    private void initUI() {
        ButterKnife.bind(this);
    }

    /**
     * Hide the progress bar to render the active view
     */
    private void hideLoader() {
        // Which view comes back depends on mProfileImageUri, so callers must update it before
        // hiding the loader.
        if (mProfileImageUri != null) {
            imageView.setVisibility(VISIBLE);
        } else {
            addImageView.setVisibility(VISIBLE);
        }
        progressBar.setVisibility(GONE);
    }

    /**
     * Show the progress bar to render the active view
     */
    private void showLoader() {
        imageView.setVisibility(GONE);
        addImageView.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
    }

    /**
     * Refresh the profile image uri
     * @param profileImageUri the image uri
     * @param bitmap the bitmap of the new image
     */
    private void refreshProfileImage(Uri profileImageUri, Bitmap bitmap) {
        // Set first because hideLoader below reads it to choose which view to show.
        mProfileImageUri = profileImageUri;
        //show the image
        if (bitmap != null) {
            imageView.setContentDescription(getContext().getString(R.string.home_profile_change_image_profile));
            imageView.setImageBitmap(bitmap);
            imageView.setBorderColor(ContextCompat.getColor(getContext(), R.color.pdn_light_blue));
            addImageView.setVisibility(GONE);
        }
        //show plus sign add profile
        else {
            imageView.setContentDescription(getContext().getString(R.string.home_profile_add_image_profile));
            // Clears the previous bitmap so no old avatar stays visible behind the add sign.
            imageView.setImageResource(android.R.color.transparent);
            imageView.setBorderColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
            addImageView.setVisibility(View.VISIBLE);
        }

        //refresh profile
        User user = PdnClient.getUser();
        if (user != null) {
            user.getProfile(true);
        }
        //hide the progress bar
        hideLoader();
    }

    /**
     * Receive the result of selecting dialog and import to temp directory
     * @param data the intent data
     */
    private void receivePickImageResult(Intent data) {
        //get the data
        Uri pickedImageUri = data.getData();
        //use asynctask to import the file into temp directory
        new ImportFileAsyncTask().execute(pickedImageUri);
    }

    /**
     * Receive the new camera image
     */
    private void receiveCameraImageResult() {
        // Nothing happens if no camera target uri was set before the capture.
        if (mNewProfileImageUri != null) {
            // The decoded path is used, as for picked files, so escapes such as %20 become the
            // real characters.
            cropImage(mNewProfileImageUri.getPath());
        }
    }

    /**
     * Start the crop activity
     * @param imagePath the path of the image to be cropped
     */
    private void cropImage(String imagePath) {
        AbstractActivity activity = mActivity.get();
        if (activity != null) {
            CropResultActivity.startActivityForResult(activity, mHomeProfileFragment, imagePath);
        }
    }

    /**
     * Send new image to server and add result
     *
     * @param dataIntent dataIntent
     */
    private void sendNewImageResult(Intent dataIntent) {
        // A missing intent or missing cropped path extra is ignored, and the loader is not shown.
        if (dataIntent != null && dataIntent.hasExtra("BUNDLE_CROPPED_FILE_PATH")) {
            showLoader();
            String path = dataIntent.getStringExtra("BUNDLE_CROPPED_FILE_PATH");
            // The code is replaced, so events from an earlier upload no longer match.
            mPostProfileAvatarRequestCode = PdnRequestManager.executeRequest(new PostProfileAvatarRequest(path));
        }
    }

    /**
     * Public methods
     */

    /**
     * Init the activity and the fragment
     */
    public void init(AbstractActivity activity, HomeProfileFragment fragment) {
        // Held weakly so this view does not keep the activity alive. This must run before any
        // click or event handler uses mActivity.
        mActivity = new WeakReference<AbstractActivity>(activity);
        mHomeProfileFragment = fragment;
    }

    /**
     * Treat request code
     * @param requestCode The integer request code originally supplied to
     *                    startActivityForResult(), allowing you to identify who this
     *                    result came from.
     * @param dataIntent An Intent, which can return result data to the caller
     *               (various data can be attached to Intent "extras").
     */
    public boolean treatRequestCode(int requestCode, Intent dataIntent) {
        // The three codes are the gallery, camera and crop steps. Any other code reloads
        // the avatar and returns false to tell the caller it was not one of them.
        switch (requestCode) {
            //Case the user wants to choose a gallery image
            case ProfileImageChoiceModeDialogFragment.PICK_RESULT:
                // dataIntent must be non-null here, because the picked uri is read from it.
                receivePickImageResult(dataIntent);
                return true;

            //Case the user choose camera to take a picture
            case ProfileImageChoiceModeDialogFragment.CAMERA_RESULT:
                // The intent is not used; the photo is read from mNewProfileImageUri.
                receiveCameraImageResult();
                return true;

            //After cropping, save the image into the server
            case CropResultActivity.REQUEST_CODE_ACTION:
                sendNewImageResult(dataIntent);
                return true;

            //Reset fragment to load profile data
            default:
                reloadProfileAvatar();
                return false;
        }
    }

    /**
     * Get server image profile
     */
    public void reloadProfileAvatar() {
        // The loader stays visible until the success or failure event for this request hides it.
        showLoader();
        // Storing the new code makes results of any earlier GET request be ignored.
        mGetProfileAvatarRequestCode = PdnRequestManager.executeRequest(new GetProfileAvatarRequest(getContext()));
    }

    /**
     * Delete the profile image
     */
    public void deleteProfileImage() {
        showLoader();
        // Storing the new code makes results of any earlier delete request be ignored.
        mDeleteProfileAvatarRequestCode = PdnRequestManager.executeRequest(new DeleteProfileAvatarRequest());
    }

    /**
     * Getters and setters
     */
    public Uri getProfileImageUri() {
        return mProfileImageUri;
    }

    public void setNewProfileImageUri(Uri newProfileImageUri) {
        mNewProfileImageUri = newProfileImageUri;
    }

    public Uri getNewProfileImageUri() {
        return mNewProfileImageUri;
    }

    /**
     * Private inner classes
     */

    /**
     * Asynchronous task to import a picked file into the temp directory
     */
    private class ImportFileAsyncTask extends AsyncTask<Uri, Void, String> {

        /**
         * Runs on the main thread. It records the task so a detach can cancel it, and shows the
         * loader.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            //save as current async task
            mImportFileAsyncTask = this;

            //show loader
            showLoader();
        }

        @Override
        protected String doInBackground(Uri... dataArray) {
            String outPath = null;

            // When the activity is gone no file is resolved and null is returned.
            AbstractActivity activity = mActivity.get();
            if (activity != null) {
                // Only the first uri is used.
                Uri dataUri = dataArray[0];
                // Content uris are copied to a temp file using the application context. File uris
                // are used in place. Any other scheme gives null.
                String scheme = dataUri.getScheme();

                //content scheme, import file to temp directory
                if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                    //copy file
                    outPath = FileUtils.copyToTemp(activity.getApplicationContext(), dataUri);
                }
                //got it
                else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                    outPath = dataUri.getPath();
                }
            }

            // Null when the activity is gone or the scheme is neither content nor file.
            return outPath;
        }

        @Override
        protected void onPostExecute(String filePath) {
            super.onPostExecute(filePath);

            //show UI
            if (!isCancelled()) {
                // The task reference is cleared only on this successful path.
                if (filePath != null) {
                    //reset current async task
                    mImportFileAsyncTask = null;
                    mHomeProfileFragment.resetActivityResult();

                    //crop the new image
                    cropImage(filePath);
                } else {
                    hideLoader();
                }
            }
        }
    }
}
