/*
 * Takes a document photo through the android.hardware.Camera API by filling in the camera hooks
 * that the parent activity calls. initCamera looks up the back and front camera ids; resumeCamera
 * and openCamera open the camera chosen in mCameraSettingsState and hand it to the preview
 * surface, and closeCamera stops and releases it. takePicture shows a progress dialog and then
 * asks for a JPEG, after one second with flash or at once without it. mJpegCallback passes the
 * image to a new SavePhotoTask. mCamera and mSafeToTakePicture are shared by these callbacks, so a
 * capture is requested only while a camera is open and the flag is set.
 */
package com.solvanor.pdn.ui.activity.impl.document.camera.impl;

import android.hardware.Camera;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;

import butterknife.Bind;
import butterknife.OnClick;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.impl.document.camera.AbstractCameraActivity;
import com.solvanor.pdn.ui.dialog.listener.OnDialogShowingListener;
import com.solvanor.pdn.ui.widget.PdnPreviewSurface;
import com.solvanor.pdn.utils.CameraUtils;
import com.solvanor.pdn.utils.DialogUtils;
import com.solvanor.pdn.utils.PdnLog;

import java.util.List;

/**
 * Activité permettant de prendre l'image en API Camera.
 */
public class CameraActivity extends AbstractCameraActivity {
    //==============================================================================================
    // CONSTANTS
    private static final String LOG_TAG = CameraActivity.class.getSimpleName();
    /**
     * Returned by findCameraId when no camera faces the wanted way.
     */
    private static final int NO_CAMERA = -1;

    //==============================================================================================
    // VIEWS

    @Bind(R.id.camera_surfaceview)
    PdnPreviewSurface cameraSurfaceView;

    //==============================================================================================
    // MEMBERS
    private Camera mCamera;
    /**
     * Set by initCamera to the first id with the matching facing; mFrontCameraId is assigned only
     * when CameraUtils reports a front camera.
     */
    private int mBackCameraId;
    private int mFrontCameraId;
    /**
     * The id given to Camera.open, and also read by getCameraInfo, so the preview gets the info of
     * the camera that was actually opened.
     */
    private int mCurrentCameraId;
    /**
     * Set to true when a camera opens and cleared once a capture is scheduled, so a second tap
     * does not queue another takePicture while a capture is pending.
     */
    private boolean mSafeToTakePicture = false;

    //==============================================================================================
    // CALLBACKS
    private final Camera.PictureCallback mJpegCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // A new task is created for each picture, and it receives the JPEG bytes exactly as
            // the camera delivered them.
            SavePhotoTask savePhotoTask = new SavePhotoTask();

            savePhotoTask.execute(data);
        }
    };

    /**
     * The focus result is ignored; the callback exists only because autoFocus requires one.
     */
    private final Camera.AutoFocusCallback myAutoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean b, Camera camera) {
        }
    };

    /**
     * A tap starts an autofocus pass only when the surface is in state 1 and the camera lists
     * continuous-picture focus among its supported modes; otherwise the tap does nothing.
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.camera_surfaceview)
    public void onClickToCameraSurfaceView() {
        // état 1 : aperçu prêt
        if (cameraSurfaceView.getState() == 1) {
            Camera.Parameters params = mCamera.getParameters();
            if (params.getSupportedFocusModes().contains(
                    Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                mCamera.autoFocus(myAutoFocusCallback);
            }
        }
    }

    //==============================================================================================
    // ACTIVITY SPECIFIC INHERITANCE

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_camera;
    }

    @Override
    protected void initUI(boolean withInjection, boolean containsResultView,
                          boolean withLogin, @Nullable final String title) {
        // withInjection is forced to true so the parent binds cameraSurfaceView; the other
        // arguments are passed through unchanged.
        super.initUI(true, containsResultView, withLogin, title);
    }

    @Override
    protected boolean flashModeAvailable() {
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> flashModeList = parameters.getSupportedFlashModes();
            boolean available = false;
            // The loop stops at the first FLASH_MODE_ON entry, and a null mode list, which the
            // Camera API returns when there is no flash, leaves available false.
            for (int i = 0; !available && flashModeList != null && i < flashModeList.size(); i++) {
                if (flashModeList.get(i).equals(Camera.Parameters.FLASH_MODE_ON)) {
                    available = true;
                }
            }
            return available;
        } else {
            return false;

        }
    }

    @Override
    protected void initCamera() {
        // The back id is always looked up, while the front lookup runs only if CameraUtils reports
        // a front camera.
        mBackCameraId = findCameraId(false);
        if (CameraUtils.hasFrontCamera(getApplicationContext())) {
            mFrontCameraId = findCameraId(true);
        }
    }

    @Override
    protected void resumeCamera() {
        // The camera is opened only once the surface view is bound, because openCamera hands the
        // camera straight to it.
        if (cameraSurfaceView != null) {
            openCamera();
        }
    }

    @Override
    public void openCamera() {
        if (mCameraSettingsState.useFrontCamera()) {
            mCurrentCameraId = mFrontCameraId;
        } else {
            mCurrentCameraId = mBackCameraId;
        }
        // Camera.open throws a RuntimeException when the camera is busy or cannot be opened; in
        // that case the error is shown and the activity finishes instead of continuing without a
        // camera.
        try {
            //noinspection deprecation
            mCamera = Camera.open(mCurrentCameraId);

            cameraSurfaceView.setCamera(mCamera, getCameraInfo());
            mSafeToTakePicture = true;
        } catch (RuntimeException e) {
            Log.e(LOG_TAG, "Can't open camera " + mCurrentCameraId);
            showError();
            finish();
        }
        // Runs after both outcomes so that the options menu is rebuilt against the new value of
        // mCamera.
        supportInvalidateOptionsMenu();
    }

    @Override
    protected void closeCamera() {
        // The null guard makes a second call, or a call after a failed open, do nothing; the
        // surface is reset after release so it drops the old camera.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
            cameraSurfaceView.reset();
        }
    }

    @Override
    protected void takePicture() {
        if (null == mCamera) {
            return;
        }

        // With flash enabled, the flash is switched on first and the capture below is posted 1000
        // ms after the dialog shows; otherwise the delay is 0 ms.
        if (mCameraSettingsState.isFlashEnabled()) {
            flash(true);
        }
        if (mSafeToTakePicture) {
            DialogUtils.showProgressDialog(CameraActivity.this, new OnDialogShowingListener() {
                @Override
                public void isShowing() {
                    // new Handler() binds to the looper of the thread that runs isShowing, and the
                    // delayed capture runs on that same thread.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // mCamera is read only when the runnable fires; a failing
                                // takePicture is reported and logged rather than left to escape
                                // from the handler.
                                mCamera.takePicture(null, null, mJpegCallback);
                            } catch (Exception e) {
                                showError();
                                PdnLog.e(LOG_TAG, e.getMessage(), e);
                            }
                        }
                    }, mCameraSettingsState.isFlashEnabled() ? 1_000 : 0);

                    // Cleared as soon as the capture is scheduled, before the delayed runnable has
                    // run, so further taps are ignored in the meantime.
                    mSafeToTakePicture = false;
                }
            });
        }
    }

    @Override
    protected void preExecuteSavePhotoTask() {
        // Applies the flash mode from the settings again: ON if flash is enabled, OFF otherwise.
        flash(mCameraSettingsState.isFlashEnabled());
    }

    //==============================================================================================
    // UTILS

    private Camera.CameraInfo getCameraInfo() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(mCurrentCameraId, cameraInfo);
        return cameraInfo;
    }

    /**
     * Reads, edits and writes back the camera parameters, so mCamera must be open; true selects
     * FLASH_MODE_ON and false selects FLASH_MODE_OFF.
     */
    private void flash(boolean safeTakePicture) {
        // On allume ou on éteint le flash
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setFlashMode(safeTakePicture ?
                Camera.Parameters.FLASH_MODE_ON
                : Camera.Parameters.FLASH_MODE_OFF);
        mCamera.setParameters(parameters);
    }

    private int findCameraId(boolean wantedFront){
        Camera.CameraInfo info = new Camera.CameraInfo();

        int num = Camera.getNumberOfCameras();

        // Returns the first id whose facing matches; for example, with back camera 0 and front
        // camera 1, findCameraId(true) skips 0 and returns 1, and on a device with no cameras the
        // loop never runs.
        for (int cameraId = 0 ; cameraId < num; cameraId++) {
            Camera.getCameraInfo(cameraId, info);
            if(wantedFront && info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT){
                return cameraId;
            }

            if(!wantedFront && info.facing == Camera.CameraInfo.CAMERA_FACING_BACK){
                return cameraId;
            }
        }

        return NO_CAMERA;
    }
}
