package com.solvanor.pdn.ui.widget;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.solvanor.pdn.utils.PdnLog;

import java.io.IOException;

/**
 * Camera preview surface. The camera given by setCamera is previewed, turned to the display
 * rotation, as soon as the surface exists; reset() forgets it once the camera is released.
 */
@SuppressWarnings("deprecation")
public class PdnPreviewSurface extends SurfaceView implements SurfaceHolder.Callback {

    private static final String LOG_TAG = PdnPreviewSurface.class.getSimpleName();

    /** No preview running. */
    private static final int STATE_IDLE = 0;
    /** The preview is ready. */
    private static final int STATE_PREVIEW = 1;

    private Camera mCamera;
    private Camera.CameraInfo mCameraInfo;
    private boolean mSurfaceCreated;
    private int mState = STATE_IDLE;

    //region Constructors
    public PdnPreviewSurface(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public PdnPreviewSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public PdnPreviewSurface(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getHolder().addCallback(this);
    }
    //endregion

    public int getState() {
        return mState;
    }

    /**
     * Starts the preview of this opened camera, now or once the surface is created.
     */
    public void setCamera(Camera camera, Camera.CameraInfo cameraInfo) {
        mCamera = camera;
        mCameraInfo = cameraInfo;
        if (mSurfaceCreated) {
            startPreview();
        }
    }

    /**
     * Forgets the camera; the caller has stopped and released it.
     */
    public void reset() {
        mCamera = null;
        mCameraInfo = null;
        mState = STATE_IDLE;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceCreated = true;
        if (mCamera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mCamera != null) {
            mCamera.stopPreview();
            startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceCreated = false;
        if (mCamera != null) {
            mCamera.stopPreview();
        }
        mState = STATE_IDLE;
    }

    private void startPreview() {
        try {
            mCamera.setDisplayOrientation(getDisplayOrientation());
            mCamera.setPreviewDisplay(getHolder());
            mCamera.startPreview();
            mState = STATE_PREVIEW;
        } catch (IOException e) {
            mState = STATE_IDLE;
            PdnLog.e(LOG_TAG, e.getMessage(), e);
        }
    }

    /**
     * Degrees the preview turns so it stands upright for the current display rotation.
     */
    private int getDisplayOrientation() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int degrees = windowManager.getDefaultDisplay().getRotation() * 90;
        if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera preview is mirrored.
            return (360 - (mCameraInfo.orientation + degrees) % 360) % 360;
        }
        return (mCameraInfo.orientation - degrees + 360) % 360;
    }
}
