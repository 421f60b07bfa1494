/*
 * Loads the bitmap from the injected path into a crop view and runs the write of the cropped
 * bitmap on an AsyncTask while a progress dialog is up. initData must build the ImageHelper from
 * mFilePath before initUI asks it for the bitmap. The running task records itself in
 * mWriteFileAsyncTask so onPause can cancel it and drop the dialog. On the main thread the result
 * either closes the screen with the path or keeps it open with an error toast.
 */
package com.solvanor.pdn.ui.activity.impl.document;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.Bind;

import com.f2prateek.dart.InjectExtra;
import com.isseiaoki.simplecropview.CropImageView;
import com.solvanor.pdn.R;
import com.solvanor.pdn.helper.document.ImageHelper;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.dialog.listener.OnDialogShowingListener;
import com.solvanor.pdn.ui.fragment.AbstractFragment;
import com.solvanor.pdn.utils.DialogUtils;
import com.solvanor.pdn.utils.PdnLog;
import com.solvanor.pdn.utils.file.FileUtils;

/**
 * Lets the user crop the image at the file path passed in, writes the crop to a JPEG file and
 * returns that file's path under BUNDLE_CROPPED_FILE_PATH with RESULT_OK.
 */
public class CropResultActivity extends AbstractActivity {
    private static final String LOG_TAG = CropResultActivity.class.getSimpleName();
    private static final String BUNDLE_CROP_IMAGE_FILE_PATH = "BUNDLE_CROP_IMAGE_FILE_PATH";
    public static final String BUNDLE_CROPPED_FILE_PATH = "BUNDLE_CROPPED_FILE_PATH";
    public static final int IMAGE_RESULT_SIZE_MAX = 512;

    /**
     * Request code used by both start helpers, so the caller's result callback sees 0x84 for this
     * screen.
     */
    public static final int REQUEST_CODE_ACTION = 0x84;

    @InjectExtra(BUNDLE_CROP_IMAGE_FILE_PATH)
    String mFilePath;

    @Bind(R.id.activity_camera_crop_image_view)
    CropImageView cropImageView;

    private ImageHelper mImageHelper;
    /**
     * Set by the task itself in onPreExecute and not cleared afterwards, which is why onPause also
     * checks the task's status.
     */
    private WriteFileAsyncTask mWriteFileAsyncTask;

    /**
     * Delegates with a null fragment, so the request is started from fromActivity.
     */
    public static void startActivityForResult(Activity fromActivity, String filePath) {
        startActivityForResult(fromActivity, null, filePath);
    }

    public static void startActivityForResult(Activity fromActivity, AbstractFragment fromFragment, String filePath) {
        Intent intent = new Intent(fromActivity, CropResultActivity.class);
        intent.putExtra(BUNDLE_CROP_IMAGE_FILE_PATH, filePath);

        if (fromFragment != null)
            fromFragment.startActivityForResult(intent, REQUEST_CODE_ACTION);
        else
            fromActivity.startActivityForResult(intent, REQUEST_CODE_ACTION);
    }

    @Override
    public void onPause() {
        // Cancels a pending write when the screen leaves the foreground. The checks skip a task
        // already cancelled or finished, and cancel(true) may interrupt the background thread.
        // A cancelled task delivers nothing, so its dialog goes too and the user can submit again.
        if (mWriteFileAsyncTask != null && !mWriteFileAsyncTask.isCancelled() && mWriteFileAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            mWriteFileAsyncTask.cancel(true);
            DialogUtils.dismissProgressDialog(this);
        }

        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_crop, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        if (item.getItemId() == R.id.menu_action_submit) {
            submit();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    protected void initData(boolean injectData, boolean registerEvent) {
        // Passes fixed flags to the parent whatever the arguments are; mFilePath is read right
        // after, so it must be set by the time super returns.
        super.initData(true, false);
        mImageHelper = new ImageHelper(this, mFilePath);
    }

    @Override
    protected void initUI(boolean bind, boolean enableUpAction, boolean loginIsNeeded,
                          @Nullable String actionBarTitle) {
        super.initUI(true, true, loginIsNeeded, actionBarTitle);
        // getBitmap(false) may return null; in that case the crop view is simply left without an
        // image.
        Bitmap croppedImageBitmap = mImageHelper.getBitmap(false);
        if (croppedImageBitmap != null) {
            cropImageView.setImageBitmap(croppedImageBitmap);
        }

    }

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_crop;
    }

    private void submit() {
        // The task is created only once the dialog reports it is showing, so the write never
        // starts before the dialog that onPostExecute dismisses.
        DialogUtils.showProgressDialog(this, new OnDialogShowingListener() {
            @Override
            public void isShowing() {
                WriteFileAsyncTask writeFileAsyncTask = new WriteFileAsyncTask();
                // getCroppedBitmap runs here on the main thread; only the file write moves to the
                // background.
                writeFileAsyncTask.execute(cropImageView.getCroppedBitmap());
            }
        });
    }

    /**
     * Takes one Bitmap, writes it off the main thread and hands back the written file's Uri, or
     * null, on the main thread.
     */
    private class WriteFileAsyncTask extends AsyncTask<Bitmap, Void, Uri> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mWriteFileAsyncTask = this;
        }

        @Override
        protected Uri doInBackground(Bitmap... bitmapArray) {
            Uri result = null;

            try {
                // Only the first element is read; submit always passes exactly one bitmap.
                Bitmap bitmapCropped = bitmapArray[0];

                // An IllegalArgumentException from the write is logged and leaves result null,
                // which onPostExecute turns into the error toast.
                result = FileUtils.writeBitmapToFile(getApplicationContext(), bitmapCropped, IMAGE_RESULT_SIZE_MAX, null, "jpeg");
                // Recycling is reached only when the write did not throw; after an exception the
                // bitmap is left as it is.
                bitmapCropped.recycle();
            } catch (IllegalArgumentException e) {
                PdnLog.e(LOG_TAG, e.getMessage(), e);
            }

            return result;
        }

        @Override
        protected void onPostExecute(Uri filePhotoWritten) {
            super.onPostExecute(filePhotoWritten);
            DialogUtils.dismissProgressDialog(CropResultActivity.this);
            // A null Uri keeps the activity open, so the user can change the crop and submit
            // again.
            if (filePhotoWritten != null) {
                Intent returnDataIntent = new Intent();
                // The caller receives the Uri's path as a String, not the Uri itself.
                returnDataIntent.putExtra(BUNDLE_CROPPED_FILE_PATH, filePhotoWritten.getPath());
                // setResult comes before finish so the caller gets RESULT_OK together with the
                // path extra.
                CropResultActivity.this.setResult(RESULT_OK, returnDataIntent);
                CropResultActivity.this.finish();
            } else {
                Toast.makeText(CropResultActivity.this, getString(R.string.error_crop_small), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
