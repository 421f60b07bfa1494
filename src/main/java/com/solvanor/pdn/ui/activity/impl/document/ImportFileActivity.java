/*
 * Takes a Uri from the launching intent, resolves it to a file path on a background task, then
 * starts DocumentsAddAssociationImportActivity with that path and finishes. initData reads the Uri
 * from the intent's data or, failing that, from EXTRA_STREAM. onResume starts the task unless
 * isLoginLaunched() is true. A missing Uri or a null path shows an error dialog whose button
 * finishes the activity, and onPause cancels a task that is still running.
 */
package com.solvanor.pdn.ui.activity.impl.document;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.activity.impl.document.add.DocumentsAddAssociationImportActivity;
import com.solvanor.pdn.ui.dialog.impl.PdnErrorDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogClickListener;
import com.solvanor.pdn.utils.file.UriUtils;

public class ImportFileActivity extends AbstractActivity {
    private ImportFileAsyncTask mImportFileAsyncTask;
    private Uri mFromOuterApplicationUri;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen starts a fresh resolve task.
        if (!isLoginLaunched()) {
            if (mFromOuterApplicationUri != null) {
                new ImportFileAsyncTask().execute(mFromOuterApplicationUri);
            } else {
                PdnErrorDialogFragment.show(this, getString(R.string.document_name_bad_data_import), new OnDialogClickListener() {
                    @Override
                    public void onClick(DialogFragment dialogFragment) {
                        finish();
                    }
                });
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A cancelled AsyncTask never reaches onPostExecute, so a task cancelled here neither
        // opens the next screen nor shows the error dialog.
        if (mImportFileAsyncTask != null && !mImportFileAsyncTask.isCancelled() && mImportFileAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            mImportFileAsyncTask.cancel(true);
        }
    }

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_import_file;
    }

    /**
     * Gestion des paramètres de l'activité
     */
    @Override
    protected void initData(boolean injectData, boolean registerEvent) {
        // Passes false for both flags; the Uri is read from the intent directly below instead.
        super.initData(false, false);
        Intent data = getIntent();
        if (data != null) {
            // The intent's data takes priority over EXTRA_STREAM when both are present.
            if (data.getData() != null) {
                mFromOuterApplicationUri = data.getData();
            } else if (data.getExtras() != null && data.getExtras().containsKey(Intent.EXTRA_STREAM)) {
                // The stream extra is read as a single Uri.
                mFromOuterApplicationUri = (Uri) data.getExtras().get(Intent.EXTRA_STREAM);
            }
        }
    }

    @Override
    protected void initUI(boolean bind, boolean enableUpAction, boolean loginIsNeeded, @Nullable String actionBarTitle) {
        super.initUI(false, false, loginIsNeeded, actionBarTitle);
    }

    private void showErrorDataImport() {
        PdnErrorDialogFragment.show(this, getString(R.string.document_name_bad_data_import), new OnDialogClickListener() {
            @Override
            public void onClick(DialogFragment dialogFragment) {
                finish();
            }
        });
    }

    private class ImportFileAsyncTask extends AsyncTask<Uri, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mImportFileAsyncTask = this;
        }

        @Override
        protected String doInBackground(Uri... dataUri) {
            Uri uri = dataUri[0];
            // A null path from UriUtils is what leads onPostExecute to show the error dialog.
            return UriUtils.getRealPathFromURIv2(getApplicationContext(), uri);
        }

        @Override
        protected void onPostExecute(String realPath) {
            super.onPostExecute(realPath);
            if (realPath != null) {
                // Cleared before the screen moves on, so onPause finds no task to cancel.
                mImportFileAsyncTask = null;
                DocumentsAddAssociationImportActivity.start(ImportFileActivity.this, realPath);
                finish();
            } else {
                // As with a missing Uri, the dialog's button finishes the activity without
                // importing anything.
                showErrorDataImport();
            }
        }
    }
}
