/*
 * Uploads a local image file as the avatar in a multipart form POST made directly with OkHttp
 * rather than through the inherited client. doRequest records any problem in the success flag
 * instead of throwing. onSuccess reads that flag and posts either a SuccessEvent or, through
 * onFailure with a null error, a FailureEvent.
 */
package com.solvanor.pdn.network.request.impl.profile.avatar;

import android.webkit.MimeTypeMap;

import com.solvanor.pdn.config.AppConfig;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;
import com.solvanor.pdn.utils.PdnLog;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;

import retrofit.RetrofitError;

/**
 * Post request discription
 */
public class PostProfileAvatarRequest extends AbstractRequest {
    private static final String LOG_TAG = PostProfileAvatarRequest.class.getSimpleName();

    private final String mProfileImagePath;

    /**
     * Starts true and is only ever set to false, by a missing MIME type, an unsuccessful response
     * or an I/O error. onSuccess therefore depends on doRequest having run first.
     */
    private boolean success = true;

    public PostProfileAvatarRequest(String profileImagePath) {
        mProfileImagePath = profileImagePath;
    }

    @Override
    public void doRequest() throws RetrofitError {
        // The MIME type comes from the path's extension: "/files/me.png" gives "png", then
        // "image/png". An extension with no known type yields null, and the upload is skipped
        // before any network call.
        String extension = android.webkit.MimeTypeMap.getFileExtensionFromUrl(mProfileImagePath);
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        String type = mime.getMimeTypeFromExtension(extension);
        if (type == null) {
            PdnLog.e(LOG_TAG, "No MIME type for " + mProfileImagePath);
            success = false;
            return;
        }

        File file = new File(mProfileImagePath);

        // A single form-data part named "avatar" carries the file bytes, with the file's own name
        // as filename and the MIME type found above as its content type.
        RequestBody requestBody = new MultipartBuilder()
                .type(MultipartBuilder.FORM)
                .addPart(
                        Headers.of("Content-Disposition", String.format("form-data; name=\"avatar\"; filename=\"%s\"", file.getName())),
                        RequestBody.create(MediaType.parse(type), file))
                .build();

        // The bearer token is read from the user held by PdnClient at the moment the request is
        // built.
        Request request = new Request.Builder()
                .header("Authorization", AppConfig.getBearer(PdnClient.getUser().getAuthTokenResult().accessToken))
                .header("Content-Type", "multipart/form-data;")
                .url("https://api.service.example/api/v3/profile/avatar")
                .post(requestBody)
                .build();

        OkHttpClient httpClient = PdnClient.getHttpClient();

        try {
            // execute() runs the call synchronously on the current thread.
            Response response = httpClient.newCall(request).execute();
            try {
                if (!response.isSuccessful()) {
                    success = false;
                    // Throwing here sends an unsuccessful status through the same catch as network
                    // errors, which logs it. The finally block closes the response body first.
                    throw new IOException("Unexpected code " + response);
                }
            } finally {
                response.body().close();
            }
        } catch (IOException ioe) {
            PdnLog.e(LOG_TAG, ioe.getMessage(), ioe);
            success = false;
        }
    }

    @Override
    public void onSuccess() {
        if (success) {
            PdnEventManager.getInstance().postEvent(new SuccessEvent(counter));
        } else {
            // Passing null means the FailureEvent carries no RetrofitError, so subscribers cannot
            // tell which of the three causes occurred.
            onFailure(null);
        }
    }

    @Override
    public void onFailure(RetrofitError error) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error));
    }

    /**
     * This event will be notify to all registered object from @EventBus
     * Use bunding if you have more than of one model
     */
    public static class SuccessEvent extends AbstractEvent {

        /**
         * Constructor with counter
         */
        public SuccessEvent(int requestCounter) {
            super(requestCounter);
        }
    }

    /**
     * This event will be notify to all registered object from @EventBus
     * Use bunding to notify this model or imported ones
     */
    public static class FailureEvent extends AbstractRequest.FailureEvent {

        /**
         * Constructor with counter and error
         */
        public FailureEvent(int requestCounter, RetrofitError error) {
            super(requestCounter, error);
        }
    }
}
