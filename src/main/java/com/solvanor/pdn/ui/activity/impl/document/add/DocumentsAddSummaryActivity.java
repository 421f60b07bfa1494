/*
 * Lists the photos chosen for a new document, reading them from the shared
 * PdnNewDocumentData.getCurrent() instance, with a header that counts them and a footer holding
 * submit and cancel buttons. Submit runs a background task that writes each transformed bitmap
 * over its photo's path, stores the path list on the document data and opens the naming and folder
 * screen. The cancel button, the back key and the home item all ask for confirmation first, and on
 * confirmation discard the current document data. The add menu item returns to
 * DocumentsAddMainActivity unless the identity-document limit is already reached.
 */
package com.solvanor.pdn.ui.activity.impl.document.add;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.f2prateek.dart.InjectExtra;
import com.solvanor.pdn.R;
import com.solvanor.pdn.cache.PdnNewDocumentData;
import com.solvanor.pdn.network.request.impl.geocoder.GeocoderRequest;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.adapter.base.DocumentSummaryAdapter;
import com.solvanor.pdn.ui.dialog.impl.PdnChoiceDialogFragment;
import com.solvanor.pdn.ui.dialog.impl.PdnSimpleDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogClickListener;
import com.solvanor.pdn.utils.PdnLog;
import com.solvanor.pdn.utils.file.FileUtils;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;
import com.solvanor.pdn.xiti.tag.XitiUtilsTag;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DocumentsAddSummaryActivity extends AbstractActivity {
    /**
     * Built in initData from the selected-photo list and attached in initUI; onResume checks it
     * for null before refreshing.
     */
    private DocumentSummaryAdapter mDocumentSummuraryAdapter;

    @Bind(R.id.listView)
    ListView mListView;
    @Bind(R.id.documents_add_numberOfPhotos)
    TextView documentsAddNumberOfPhotos;
  @Bind(R.id.documents_add_listview_footer_submitButton)
  Button documentsAddSubmitButton;

   @Bind(R.id.documents_add_listview_footer_cancelButton)
    Button documentsAddCancelButton;
    private GeneratePDFAsyncTask mGeneratePDFAsyncTask;
    private ProgressDialog progressDialog;

    /**
     * Snapshot taken in initData and may be null; the UI paths check it, and the submit task reads
     * its caches.
     */
    private PdnNewDocumentData mPdnNewDocumentData;
    public static final String BUNDLE_FROM_CAMERA = "BUNDLE_FROM_CAMERA";
    /**
     * Required extra: injection throws if the launching intent lacks it, and start always puts it.
     */
    @InjectExtra(BUNDLE_FROM_CAMERA)
    boolean mIsFromCamera;

    public static void start(Activity from, boolean isComingFromCamera) {
        Intent intent = new Intent(from, DocumentsAddSummaryActivity.class);
        intent.putExtra(BUNDLE_FROM_CAMERA, isComingFromCamera);
        from.startActivity(intent);
    }


  @Override
  protected void onResume() {
    super.onResume();
    // Sent on every resume, so coming back from another screen sends the tag again.
    XitiUtilsTag.sendTagToAddProfileDocumentWithNewPhotoOrExistingPhoto(mIsFromCamera);
    
    // Skipped while a login flow is launched; the adapter null check guards a resume before
    // initData has built it.
    if (!isLoginLaunched() && mDocumentSummuraryAdapter != null) {
            mDocumentSummuraryAdapter.notifyDataSetChanged();
        }
        // Clears a progress dialog left by the submit task, for example after onPause cancelled
        // it, because a cancelled AsyncTask never reaches onPostExecute.
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // cancel(true) also interrupts the worker thread, and onPostExecute will not run, so the
        // screen does not move on.
        if(mGeneratePDFAsyncTask != null && mGeneratePDFAsyncTask.getStatus() != AsyncTask.Status.FINISHED){
            mGeneratePDFAsyncTask.cancel(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly; passing null makes the confirmed dialog call finish().
        showCancelDialog(null);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_documents_add_summary, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Items handled here report true; any other item returns the parent's result.
        boolean success = true;
        switch (item.getItemId()) {
            case R.id.main_activity_documents_add:
                addDocumentAction();
                break;
            case android.R.id.home:
                // Passing the item means that, once confirmed, the parent's handling of home runs
                // instead of finish().
                showCancelDialog(item);
                break;
            default:
                success= super.onOptionsItemSelected(item);
                break;
        }
        return success;
    }

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_documents_add_summary;
    }

    @Override
    protected void initData(boolean initEvents, boolean useCache) {
        // The caller's flags are ignored, and the parent is always asked for events and cache.
        super.initData(true, true);
        this.mPdnNewDocumentData = PdnNewDocumentData.getCurrent();
        List<String> selectedPhotoList;
        // Without a current document or photo cache, the adapter gets an empty list instead of
        // failing on null.
        if(mPdnNewDocumentData != null && mPdnNewDocumentData.getPdnSelectedPhotosCache() != null) {
            selectedPhotoList = mPdnNewDocumentData.getPdnSelectedPhotosCache().list();
        }else{
            selectedPhotoList = new ArrayList<>();
        }
        mDocumentSummuraryAdapter = new DocumentSummaryAdapter(this, selectedPhotoList);
    }

    @Override
    protected void initUIBeforeBinding() {
        // Looked up directly instead of through the @Bind field; header and footer are added here
        // so they are in place before initUI sets the adapter.
        mListView = (ListView) ButterKnife
          .findById(this, R.id.listView);
    
        // Inflated with mListView as parent for layout params but not attached (false), since
        // addHeaderView and addFooterView do the attaching.
        View listViewHeader = getLayoutInflater().inflate(R.layout.include_documents_add_listview_header
          , mListView, false);
        View listViewFooter = getLayoutInflater().inflate(R.layout.include_documents_add_listview_footer
          , mListView, false);
        this.mListView.addHeaderView(listViewHeader);
        this.mListView.addFooterView(listViewFooter);
    }

    @Override
    protected void initUI(boolean injectEvent, boolean setActionBar, boolean isOnLine, @Nullable String subTitle) {
        // A fixed title and true flags override the caller's arguments, and only isOnLine passes
        // through.
        super.initUI(true, true, isOnLine, getString(R.string.document_add_document));
    
        mListView.setAdapter(mDocumentSummuraryAdapter);
        // Stays zero without a document or cache, which disables submit in updateHeaderAndFooter.
        int selectedPhotoSize = 0;
        if(mPdnNewDocumentData != null && mPdnNewDocumentData.getPdnSelectedPhotosCache() != null){
            selectedPhotoSize = mPdnNewDocumentData.getPdnSelectedPhotosCache().getSelectedPhotoSize();
        }
        updateHeaderAndFooter(selectedPhotoSize);
    }

    /**
     * A successful geocoder request only refreshes the list rows.
     */
    public void onEventMainThread(GeocoderRequest.SuccessEvent event) {
        mDocumentSummuraryAdapter.notifyDataSetChanged();
    }

    /**
     * A failure is only logged, and the list keeps its current content.
     */
    public void onEventMainThread(GeocoderRequest.FailureEvent event) {
        String message = event.getErrorLabel(this);
        PdnLog.d("DocumentAddSummaryActivity", message);
    }

    ///////////////// header/footer events /////////////////

    @OnClick(R.id.documents_add_listview_footer_submitButton)
    public void onClickToSubmit() {
        XitiManager.getInstance().sendClick(XitiConfig.Level2.DOCUMENTS, "Ajout_document::Page_recapitulative::Valider");
        // Each click makes a new task; its onPreExecute stores it in mGeneratePDFAsyncTask so
        // onPause can cancel it.
        new GeneratePDFAsyncTask().execute();
    }

    @OnClick(R.id.documents_add_listview_footer_cancelButton)
    public void onClickToCancel() {
        XitiManager.getInstance().sendClick(XitiConfig.Level2.DOCUMENTS, "Ajout_document::Page_recapitulative::Annuler");
        showCancelDialog(null);
    }

    private void showCancelDialog(final MenuItem menuItem) {
        // On confirmation, cancelCurrent discards the shared document data before the screen is
        // left.
        PdnChoiceDialogFragment.showCancel(this, getString(
                R.string.documents_add_cancel_alert_dialog_message), new OnDialogClickListener() {
            @Override
            public void onClick(DialogFragment dialogFragment) {
                PdnNewDocumentData.cancelCurrent();
                if(menuItem == null) {
                    finish();
                }else{
                    // Calls the parent's handler directly, skipping this class's override, which
                    // would otherwise reopen this dialog for the home item.
                    DocumentsAddSummaryActivity.super.onOptionsItemSelected(menuItem);
                }
            }
        });
    }

    private void addDocumentAction() {
        // Does nothing when there is no current document.
        if(mPdnNewDocumentData != null){
            // Check max identity doc is not yet reached
            if(mPdnNewDocumentData.isAnIdentityDocumentWithTwoDocument()){
                // Maximum already reached, show an error dialog
                PdnSimpleDialogFragment.showError(this, getString(R.string.camera_max_count_reach_message_error));
            }else{
                // Finishing means this summary is not left underneath the main add screen.
                DocumentsAddMainActivity.start(this);
                finish();
            }
        }
    }

    /**
     * Null checks cover calls made before the views are bound. For example, nbPhotos 0 formats the
     * plural with 0 and disables submit, while 3 formats it with 3 and enables submit.
     */
    public void updateHeaderAndFooter(final int nbPhotos){
        if(documentsAddNumberOfPhotos != null) {
            documentsAddNumberOfPhotos.setText(getResources().getQuantityString(R.plurals.summary_photo_count_title_android
              ,nbPhotos, nbPhotos));
        }
        if(documentsAddSubmitButton != null){
            documentsAddSubmitButton.setEnabled(nbPhotos > 0);
        }
    }


    /**
     * Runs off the main thread and reads mPdnNewDocumentData without a null check, so submitting
     * needs a current document with both caches.
     */
    private class GeneratePDFAsyncTask extends AsyncTask<Void, Void, List<String>>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Recorded in onPreExecute, which runs on the main thread during execute, so onPause
            // sees the task as soon as it has started.
            mGeneratePDFAsyncTask = this;
            progressDialog = new ProgressDialog(DocumentsAddSummaryActivity.this);
            // Made non-cancelable so it cannot be dismissed while files are written; onPostExecute
            // or the next onResume dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.documents_add_generate_pdf_in_progress));
            progressDialog.show();
        }

        @Override
        protected List<String> doInBackground(Void... params) {
            // Bitmaps are keyed by the original photo path, so only paths that have a transformed
            // entry get rewritten and the rest keep their files.
            Map<String, Bitmap> transformationMap = mPdnNewDocumentData.getPdnTransformedBitmapsCache().getBitmaps();
            List<String> selectedPhotoPath = mPdnNewDocumentData.getPdnSelectedPhotosCache().list();
            if(selectedPhotoPath != null && !selectedPhotoPath.isEmpty()) {
                // Write transformed photos to file
                boolean error = false;
                for (int i = 0; !error && i < selectedPhotoPath.size(); i++) {
                    String path = selectedPhotoPath.get(i);
                    if(transformationMap.containsKey(path)){
                        Bitmap transformationBitmap = transformationMap.get(path);
                        // Overwrites the photo at its own path with the transformed bitmap,
                        // passing -1 through to FileUtils unchanged.
                        FileUtils.writeBitmapToFile(transformationBitmap, -1, new File(path));
                    }
                }
            }
            // The list is returned even when null or empty, so onPostExecute always stores
            // whatever the cache held.
            return selectedPhotoPath;
        }

        @Override
        protected void onPostExecute(List<String> filesPath) {
            super.onPostExecute(filesPath);
            if(progressDialog != null){
                progressDialog.dismiss();
            }
            // The stored paths now point at the rewritten files that the next screen works with.
            mPdnNewDocumentData.setFilesPath(filesPath);
            DocumentsAddNameAndChooseFolderActivity.start(DocumentsAddSummaryActivity.this, true);
            // Finishing right after the start removes the summary, so pressing back on the next
            // screen does not come back here.
            finish();
        }
    }

}
