/*
 * Offers three ways to change the profile picture: pick one from the gallery, take a photo, or
 * delete the current one. show stores the activity, HomeProfileFragment, ProfileImageView and
 * title in static fields before building the dialog, and every later step reads them from there.
 * Gallery and camera intents are started from that stored fragment, with PICK_RESULT or
 * CAMERA_RESULT as the request code. Each action dismisses the dialog first. If camera permission
 * is missing it is requested, and checkPermissionResult takes the outcome and then either launches
 * the camera or shows an explanation.
 */
package com.solvanor.pdn.ui.dialog.impl;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.dialog.AbstractDialogFragment;
import com.solvanor.pdn.ui.fragment.AbstractFragment;
import com.solvanor.pdn.ui.fragment.impl.home.HomeProfileFragment;
import com.solvanor.pdn.ui.view.profile.ProfileImageView;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.utils.PdnLog;
import com.solvanor.pdn.utils.PdnPermissionUtils;
import com.solvanor.pdn.utils.file.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Show when we want to modify profile image (via camera / storage / delete an image)
 */

public class ProfileImageChoiceModeDialogFragment extends AbstractDialogFragment {

    /**
     * Request code for the gallery chooser; CAMERA_RESULT marks the camera chooser, so the
     * receiving fragment can tell the two results apart.
     */
    public static final int PICK_RESULT = 130;

    public static final int CAMERA_RESULT = 131;
    private static final String LOG_TAG = ProfileImageChoiceModeDialogFragment.class.getName();
    /**
     * Static state shared by all instances and set only in show, so it refers to whichever screen
     * opened the dialog last and outlives any one dialog.
     */
    private static AbstractActivity sActivity;
    private static HomeProfileFragment sFragment;
    private static ProfileImageView sProfileImageView;
    private static String mTitle;
    @Bind(R.id.image_profile_choice_mode_delete) PdnTextView deleteItemView;

    public static ProfileImageChoiceModeDialogFragment show(AbstractActivity activity, HomeProfileFragment fragment, ProfileImageView pRef, String title) {
        sActivity = activity;
        sFragment = fragment;
        sProfileImageView = pRef;
        mTitle = title;
        // The static fields are assigned even when the activity is null; in that case no dialog is
        // built and null is returned.
        return activity != null ? (new Builder(activity)).show() : null;
    }

    /**
     * No arguments bundle is set; everything the dialog needs comes from the static fields.
     */
    private static ProfileImageChoiceModeDialogFragment newInstance() {
        ProfileImageChoiceModeDialogFragment o = new ProfileImageChoiceModeDialogFragment();

        return o;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system (rotation): the statics still point to the destroyed screen and
        // view, so the choice closes; a tap on the picture opens it again for the new screen.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(R.string.home_profile_image_profile_title);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_fragment_image_choice_mode, container, false);

        PdnTextView headerTextView = (PdnTextView) rootView.findViewById(R.id.headerTextView);
        // The header shows the static title passed to show, while the dialog's own title comes
        // from a string resource.
        headerTextView.setText(mTitle);

        ButterKnife.bind(this, rootView);

        // The delete row appears only when the stored image view reports a current profile image
        // URI; this needs show to have set sProfileImageView.
        if (sProfileImageView.getProfileImageUri() == null)
            deleteItemView.setVisibility(View.GONE);
        else
            deleteItemView.setVisibility(View.VISIBLE);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @OnClick(R.id.image_profile_choice_mode_pick)
    public void onClickToGallery() {
        // Dismisses first; the chooser is then started from the stored fragment rather than this
        // dialog, so the result reaches that fragment with PICK_RESULT.
        onClickToAction();

        Intent intent = getGalleryIntent();

        if (intent != null)
            sFragment.startActivityForResult(Intent.createChooser(intent, mTitle), ProfileImageChoiceModeDialogFragment.PICK_RESULT);
    }

    @OnClick(R.id.image_profile_choice_mode_camera)
    public void onClickToPhoto() {
        onClickToAction();

        boolean permissionGranted = PdnPermissionUtils.checkStorageAndCameraPermissions(getContext());
        if (!permissionGranted) {
            // The request goes through the stored activity and fragment; its outcome is later
            // handed to checkPermissionResult, which launches the camera when permission is
            // granted.
            PdnPermissionUtils.requestStorageAndCameraPermission(sActivity, sFragment);
        } else {
            launchPhotoIntent(sActivity, sFragment, sProfileImageView);
        }
    }

    @OnClick(R.id.image_profile_choice_mode_delete)
    public void onClickToDelete() {
        onClickToAction();

        sProfileImageView.deleteProfileImage();
    }

    private Intent getGalleryIntent() {
        Intent i = new Intent();

        // Any image MIME type combined with ACTION_GET_CONTENT lets any app that offers images
        // return one.
        i.setType("image/*");

        i.setAction(Intent.ACTION_GET_CONTENT);

        return i;
    }

    private void onClickToAction() {
        dismiss();
    }

    /**
     * Static so that checkPermissionResult can launch the camera without a dialog instance; it
     * stops quietly when no capture intent could be built.
     */
    private static void launchPhotoIntent(AbstractActivity activity, AbstractFragment fragment, ProfileImageView pRef) {
        Intent i = getPhotoIntent(activity, pRef);

        if (i == null) return;

        fragment.startActivityForResult(Intent.createChooser(i, mTitle), ProfileImageChoiceModeDialogFragment.CAMERA_RESULT);
    }

    private static Intent getPhotoIntent(AbstractActivity activity, ProfileImageView pRef) {
        try {
            // The capture intent is built only when external storage is writable; otherwise a
            // toast is shown and null is returned.
            if (FileUtils.isExternalStorageWritable()) {
                File f = FileUtils.createPublicImageFile();

                // If the returned file doesn't exist yet, an empty one is created; a failure is
                // only logged, and the intent is still built.
                if (!f.exists()) {
                    try {
                        if (!f.createNewFile())
                            PdnLog.e(LOG_TAG, "CAN'T CREATE FILE");
                    } catch (IOException e) {
                        PdnLog.e(LOG_TAG, e.getMessage(), e);
                    }
                }

                // The target URI is stored on the image view before the camera starts, so the code
                // handling CAMERA_RESULT can find the new image there; EXTRA_OUTPUT asks the
                // camera app to write its photo to that URI.
                pRef.setNewProfileImageUri(Uri.fromFile(f));
                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                i.putExtra(MediaStore.EXTRA_OUTPUT, pRef.getNewProfileImageUri());
                return i;
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_no_external_storage), Toast.LENGTH_LONG).show();
            }
        } catch (IOException e) {
            // An IOException from creating the image file ends here, and the method returns null.
            PdnLog.e(LOG_TAG, e.getMessage(), e);
        }

        return null;
    }

    /**
     * A null result is ignored. Granted permission launches the camera; a permission already
     * denied shows an explanation dialog; any other outcome does nothing.
     */
    public static void checkPermissionResult(AbstractActivity activity, AbstractFragment fragment, ProfileImageView pRef, PdnPermissionUtils.PermissionResult result) {
        if (result != null) {
            if (result.permissionGranted) {
                launchPhotoIntent(activity, fragment, pRef);
            } else if (result.permissionAlreadyDenied) {
                PdnSimpleDialogFragment.show(activity,
                        R.string.permission_storage_and_camera_title,
                        activity.getString(R.string.permission_storage_and_camera_text));
            }
        }
    }

    private static class Builder extends AbstractDialogFragmentBuilder {

        public Builder(final AbstractActivity activity) {
            super(activity);
        }

        @Override
        protected AbstractDialogFragment getNewInstance() {
            return ProfileImageChoiceModeDialogFragment.newInstance();
        }

        public ProfileImageChoiceModeDialogFragment show() {
            // The cast holds because getNewInstance returns this class; LOG_TAG serves as the
            // fragment tag.
            return (ProfileImageChoiceModeDialogFragment) show(LOG_TAG);
        }
    }
}
