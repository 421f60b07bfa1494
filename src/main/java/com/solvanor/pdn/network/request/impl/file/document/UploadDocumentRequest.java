/*
 * Uploads one or more local files as a single document through a multipart POST made with OkHttp,
 * reports byte progress to an UploadDocumentListener, and posts a SuccessEvent or FailureEvent on
 * PdnEventManager. doRequest checks for a user and runs treatUpload. treatUpload picks between the
 * single-file and merge endpoints, builds the form with getBuilder, executes the call
 * synchronously and parses the returned Document. Each file body is an UploadRequestBody that
 * calls back into transferred, which folds per-file byte counts into one running total. After a
 * successful upload, finishAddDocument hands the new document's id to a DocumentTaskHelper and
 * runs its tasks.
 */
package com.solvanor.pdn.network.request.impl.file.document;

import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.solvanor.pdn.R;
import com.solvanor.pdn.config.AppConfig;
import com.solvanor.pdn.data.User;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.document.listener.ProgressListener;
import com.solvanor.pdn.document.listener.UploadDocumentListener;
import com.solvanor.pdn.document.manager.DocumentTaskHelper;
import com.solvanor.pdn.document.manager.data.DocumentTaskConfig;
import com.solvanor.pdn.document.manager.data.DocumentToUpload;
import com.solvanor.pdn.document.manager.data.UploadDocument;
import com.solvanor.pdn.document.manager.data.UploadRequestBody;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.manager.error.ErrorManager;
import com.solvanor.pdn.network.request.AbstractRequest;
import com.solvanor.pdn.utils.file.FileNameUtils;
import com.solvanor.pdn.utils.file.FileUtils;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import hugo.weaving.DebugLog;

import java.io.File;
import java.io.IOException;

import retrofit.RetrofitError;

public class UploadDocumentRequest extends AbstractRequest implements ProgressListener {

    /**
     * Posted from onSuccess with the request counter, so subscribers can match the event to this
     * request. It carries both the source DocumentToUpload and the UploadDocument that holds the
     * server's Document.
     */
    public static class SuccessEvent extends AbstractEvent {
        private final DocumentToUpload documentToUpload;
        private final UploadDocument uploadDocument;

        public SuccessEvent(final int requestCounter, DocumentToUpload documentToUpload,
                            UploadDocument uploadDocument) {
            super(requestCounter);
            this.documentToUpload = documentToUpload;
            this.uploadDocument = uploadDocument;
        }

        public UploadDocument getUploadDocument() {
            return uploadDocument;
        }

        public DocumentToUpload getDocumentToUpload() {
            return documentToUpload;
        }

    }

    /**
     * Posted from onFailure. The error may be null, and the event still carries the UploadDocument
     * with its failure status already set.
     */
    public static class FailureEvent extends AbstractRequest.FailureEvent {
        private final DocumentToUpload mDocumentToUpload;
        private final UploadDocument mUploadDocument;

        public FailureEvent(final int requestCounter, UploadDocument uploadDocument, RetrofitError error,
                            DocumentToUpload documentToUpload) {
            super(requestCounter, error);
            mUploadDocument = uploadDocument;
            mDocumentToUpload = documentToUpload;
        }

        public UploadDocument getUploadDocument() {
            return mUploadDocument;
        }

        public DocumentToUpload getDocumentToUpload() {
            return mUploadDocument.getDocumentToUpload();
        }

    }

    private static final String DEFAULT_MIME_TYPE = "application/octet-stream";

    private static final String MULTIPART_HEADER_VALUE = "multipart/form-data";

    /**
     * Holds this upload's state, which the listener also reads: progress, status, the OkHttp Call
     * used by cancel, and the Document, first built locally and later replaced by the parsed
     * response.
     */
    private UploadDocument mUploadDocument;

    /**
     * Created only in finishAddDocument after a successful upload; it is null before that.
     */
    private DocumentTaskHelper mDocumentTaskHelper;

    private UploadDocumentListener mListener;

    private User mUser;

    /**
     * Set in treatUpload before getBuilder runs. It selects the form part names, whether an MD5
     * hash is sent, and which endpoint is used.
     */
    private boolean mIsSingleFile;

    /**
     * The progress counters start at -1, except the total size, which starts at 0. For
     * mComparisonProgression, this lets the first 0% still reach the listener.
     */
    private long mTotalProgressBytesCount = -1;
    private long mIntermediateProgressBytesCount = -1;
    /**
     * Sum of all file lengths, added up by getBuilder before the call executes; transferred
     * divides by it.
     */
    private long mTotalSizeBytes = 0;
    private long mComparisonProgression = -1;

    private final OkHttpClient mOkHttpClient;

    public UploadDocumentRequest(User user, DocumentToUpload documentToUpload,
                                 UploadDocumentListener listener) {
        mOkHttpClient = PdnClient.getHttpClient();
        mUser = user;
        mListener = listener;

        // Local Document holding the form values that getBuilder reads. folderId stays null when
        // the task config has no folder, which keeps the folder_id part out of the form.
        Document document = new Document();
        document.title = documentToUpload.getDocumentName();
        document.favorite = documentToUpload.isFavorite();
        document.folderId = documentToUpload.getDocumentTaskConfig().getFolder() != null ?
                documentToUpload.getDocumentTaskConfig().getFolder().id : null;

        // counter comes from AbstractRequest and tags both this UploadDocument and the posted
        // events.
        mUploadDocument = new UploadDocument(documentToUpload, document, counter);
    }

    @Override
    public void transferred(long num) {
        // Progress is a truncating integer percentage of all files together. For example, with
        // 1200 of 2000 bytes sent, 1200*100/2000 gives 60.
        countTotalUploadProgressBytes(num);
        int progress = (int) ( (mTotalProgressBytesCount * 100) / mTotalSizeBytes );

        mUploadDocument.setProgress(progress);

        // The listener hears only increases in the percentage, so repeated callbacks within the
        // same percent are not forwarded, while the stored progress is updated on every callback.
        if (mListener != null && mComparisonProgression < progress) {
            mComparisonProgression = progress;
            mListener.progressed(mUploadDocument, progress);
        }
    }

    @Override
    public void doRequest() throws RetrofitError {
        // Without a user there is no token for the Authorization header, so the request fails at
        // once with the unauthorized message.
        if (mUser == null) {
            String message = context.getString(R.string.error_unauthorized);
            throw RetrofitError.unexpectedError(null, new Exception(message));
        }
        treatUpload();
    }

    @Override
    public void onSuccess() {
        // Forces 100 whatever the last computed percentage was, then sets status 3 before telling
        // the listener the request ended.
        mUploadDocument.setProgress(100);
        mUploadDocument.setStatus(3);
        if (mListener != null) {
            mListener.terminated(this);
        }
        PdnEventManager.getInstance()
                .postEvent(new SuccessEvent(counter, mUploadDocument.getDocumentToUpload(),
                        mUploadDocument));
    }

    @Override
    public void onFailure(RetrofitError error) {
        // Stays -1 when there is no error. Otherwise ErrorManager maps the webservice error read
        // from the response to a message resource.
        int reasonMessageResId = -1;
        if (error != null) {
            final ErrorManager.WebserviceError webServiceError =
                    ErrorManager.getInstance().getWebserviceError(error.getResponse());

            reasonMessageResId = ErrorManager.getInstance().getErrorResId(error, webServiceError
            );
        }

        // Progress -1 and status -1, together with the message resource, record the failure on the
        // UploadDocument before the listener and subscribers are told.
        mUploadDocument.setProgress(-1);
        mUploadDocument.setStatus(-1, reasonMessageResId);
        if (mListener != null) {
            mListener.terminated(this);
        }
        PdnEventManager.getInstance()
                .postEvent(new FailureEvent(counter, mUploadDocument, error,
                        mUploadDocument.getDocumentToUpload()));
    }

    public void cancel() {
        final Call call = mUploadDocument.getCall();
        if (call != null) {
            // The Call is cancelled on a separate thread, so cancel returns without waiting for
            // it. Status -2 is set even when no call exists yet.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    call.cancel();
                }
            }).start();
        }
        mUploadDocument.setStatus(-2);
    }

    public DocumentToUpload getDocumentToUpload() {
        // Request -> upload document -> document to upload
        return mUploadDocument.getDocumentToUpload();
    }

    public UploadDocument getUploadDocument() {
        return mUploadDocument;
    }

    /**
     * Usable only after finishAddDocument has created the helper, that is, after a successful
     * upload that had both a parsed document and a task config.
     */
    public boolean isDocumentVerificationInProgress() {
        return mDocumentTaskHelper.isDocumentVerificationInProgress();
    }

    @DebugLog
    private void treatUpload() {
        // Returns without sending anything when there is no user or nothing to upload, so
        // doRequest then ends without an error.
        if (mUser == null || mUploadDocument.getDocumentToUpload() == null) {
            return;
        }

        // Single-file mode applies only to exactly one path that either came from another app or
        // is not an image. Several files, or one image picked inside the app, use the merge
        // endpoint with repeated archives parts.
        mIsSingleFile = false;
        if (mUploadDocument.getDocumentToUpload().getFilesPath().size() == 1) {
            String filePath = mUploadDocument.getDocumentToUpload().getFilesPath().get(0);
            String ext = FileNameUtils.getExtension(filePath);

            mIsSingleFile = ( mUploadDocument.getDocumentToUpload().isFromOtherApp() ||
                    !FileNameUtils.isImage(ext) );
        }

        // getBuilder must run after mIsSingleFile is set, because it reads that flag. It must also
        // run before execution, because it sums the mTotalSizeBytes that progress divides by.
        MultipartBuilder builder = getBuilder();
        RequestBody requestBody = builder.build();
        // The LatLng is passed whenever a timestamp exists, and getUrl picks the geo variant only
        // if that LatLng is non-null.
        String url = getUrl(mUploadDocument.getDocumentToUpload().getTimestamp() != null ?
                mUploadDocument.getDocumentToUpload().getLatLng() : null, mIsSingleFile);

        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .header("Authorization", AppConfig.getBearer(mUser.getAuthTokenResult().accessToken)
                )
                .header("Content-Type", MULTIPART_HEADER_VALUE)
                .build();

        try {
            Call call = mOkHttpClient.newCall(request);
            // The Call is stored before execution so cancel can reach it while call.execute
            // blocks.
            mUploadDocument.setCall(call);
            mUploadDocument.setStatus(2);

            if (mListener != null) {
                // The notification builder is attached only when a listener exists, just before
                // started is called.
                mUploadDocument.setBuilder(new NotificationCompat.Builder(context));
                mListener.started(this);
            }

            Response response = call.execute();
            // A non-2xx response becomes a RetrofitError whose message is the response body text.
            if ( !response.isSuccessful() ) {
                throw RetrofitError.unexpectedError(url, new Exception(response.body().string()));
            }

            // The server's JSON replaces the locally built Document, so finishAddDocument uses the
            // id returned by the server.
            Gson gson = new Gson();
            Document document = gson.fromJson(response.body().string(), Document.class);

            mUploadDocument.setDocument(document);
            finishAddDocument();
        } catch (IOException e) {
            // Network and read failures are rethrown as the RetrofitError that doRequest declares.
            throw RetrofitError.unexpectedError(url, e);
        }
    }

    /**
     * Parts are added in this order: title; for each file, its file part, plus algo and hash in
     * single-file mode; favorite; folder_id when set; and timestamp, latitude, longitude and hdop
     * only when both LatLng and timestamp exist.
     */
    private MultipartBuilder getBuilder() {
        Document document = mUploadDocument.getDocument();

        // Build the MultipartBuilder
        MultipartBuilder builder = new MultipartBuilder()
                .type(MultipartBuilder.FORM)
                .addPart(Headers.of("Content-Disposition", "form-data; name=\"title\""),
                        RequestBody.create(MediaType.parse("text/plain"), document.title)
                );

        String fileMd5Hash;

        // For every file to upload
        for (String filePath : mUploadDocument.getDocumentToUpload().getFilesPath()) {
            File file = new File(filePath);

            // To calculate the progression
            mTotalSizeBytes += file.length();

            String mimeType = getMimeType(filePath);
            // The body reports its bytes back through this request's transferred.
            RequestBody fileBody = new UploadRequestBody(file, mimeType, this);

            // The part name is archive in single-file mode and archives otherwise, matching the
            // endpoint that getUrl picks.
            String archiveName = mIsSingleFile ? "archive" : "archives";
            builder.addPart(
                    Headers.of("Content-Disposition", "form-data; name=\"" + archiveName +
                            "\"; filename=\"" + file.getName() + "\""), fileBody);

            if ( mIsSingleFile ) {
                // The MD5 is computed over the whole file before the upload starts.
                fileMd5Hash = FileUtils.getMD5EncryptedString(file);

                builder
                        .addPart(Headers.of("Content-Disposition", "form-data; name=\"algo\""),
                                RequestBody.create(MediaType.parse("text/plain"), "MD5")
                        )
                        .addPart(Headers.of("Content-Disposition", "form-data; name=\"hash\""),
                                RequestBody.create(MediaType.parse("text/plain"), fileMd5Hash)
                        );
            }

        }

        // favorite is sent as the text true or false.
        String favorite = document.favorite ? "true" : "false";

        builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"favorite\""),
                RequestBody.create(MediaType.parse("text/plain"), favorite) );


        if (document.folderId != null && !TextUtils.isEmpty(document.folderId)) {
            builder
                    .addPart(Headers.of("Content-Disposition", "form-data; name=\"folder_id\""),
                            RequestBody.create(MediaType.parse("text/plain"), document.folderId)
                    );
        }

        if ( mUploadDocument.getDocumentToUpload().getLatLng() != null &&
                mUploadDocument.getDocumentToUpload().getTimestamp() != null ) {
            // hdop is always sent as 0.
            builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"timestamp\""),
                    RequestBody.create(MediaType.parse("text/plain"),
                            mUploadDocument.getDocumentToUpload().getTimestamp()))
                    .addPart(Headers.of("Content-Disposition", "form-data; name=\"latitude\""),
                            RequestBody
                                    .create(MediaType.parse("text/plain"), Double.toString(
                                            mUploadDocument.getDocumentToUpload().getLatLng()
                                                    .latitude)))
                    .addPart(Headers.of("Content-Disposition", "form-data; name=\"longitude\""),
                            RequestBody
                                    .create(MediaType.parse("text/plain"), Double.toString(
                                            mUploadDocument.getDocumentToUpload().getLatLng()
                                                    .longitude)))
                    .addPart(Headers.of("Content-Disposition", "form-data; name=\"hdop\""),
                            RequestBody.create(MediaType.parse("text/plain"), Integer.toString(0))
                    );
        }

        return builder;
    }

    @DebugLog
    private String getUrl(@Nullable LatLng latLng, boolean isSingleFile) {
        String url;
        // There are four endpoints: merge or not, chosen by isSingleFile, each with a geo variant
        // when latLng is non-null.
        if (isSingleFile) {
            url = "https://api.docstore.example"
                    + ( latLng != null ? "/api/v3/document/geo" : "/api/v3/document" );
        } else {
            url = "https://api.docstore.example"
                    + ( latLng != null ? "/api/v3/document/merge/geo" : "/api/v3/document/merge" );
        }

        return url;
    }

    /**
     * The extension is read from the path as if it were a URL. When MimeTypeMap knows no type for
     * it, application/octet-stream is used.
     */
    private String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        if ( type == null ) {
            type = DEFAULT_MIME_TYPE;
        }
        return type;
    }

    @DebugLog
    private void finishAddDocument() {

        DocumentTaskConfig documentTaskConfig = mUploadDocument.getDocumentToUpload()
                .getDocumentTaskConfig();
        Document newDocumentToAdd = mUploadDocument.getDocument();

        // Nothing runs when the parsed response was null or the upload has no task config.
        if ( newDocumentToAdd != null && documentTaskConfig != null ) {
            documentTaskConfig.setDocumentIdToVerify(newDocumentToAdd.id);

            // The helper gets the application context, and its tasks run right after the new id
            // has been set as the one to verify.
            mDocumentTaskHelper = new DocumentTaskHelper(documentTaskConfig, newDocumentToAdd,
                    getContext().getApplicationContext(),
                    null,
                    true);

            mDocumentTaskHelper.executeTasks();
        }
    }

    /**
     * Turns per-file cumulative counts into one running total. A value lower than the last is
     * treated as a new file restarting from zero and is added whole; otherwise only the increase
     * is added, and a repeated value is ignored. For example, calls of 0, 500 and 1000 for a
     * 1000-byte file, then 200 for the next file, give totals of 0, 500, 1000 and 1200.
     */
    public void countTotalUploadProgressBytes(long num) {
        if ( mIntermediateProgressBytesCount != num ) {
            if ( mIntermediateProgressBytesCount > num ) {
                mIntermediateProgressBytesCount = num;
                mTotalProgressBytesCount += mIntermediateProgressBytesCount;
            } else {

                if ( mIntermediateProgressBytesCount == -1 ) {
                    mTotalProgressBytesCount = num;
                } else {
                    mTotalProgressBytesCount += num - mIntermediateProgressBytesCount;
                }

                mIntermediateProgressBytesCount = num;
            }
        }

    }

}
