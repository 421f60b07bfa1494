package com.solvanor.pdn.ui.activity.impl.document.camera.impl;

/**
 * Camera screen started by AbstractCameraActivity.start on Lollipop (API 21) and later. It keeps
 * the preview, capture and flash path of CameraActivity, with the same layout and view binding
 * (ButterKnife falls back to CameraActivity$$ViewBinder).
 */
public class Camera2Activity extends CameraActivity {
}
