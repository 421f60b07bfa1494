/*
 * Fetches the profile avatar, decodes it into a Bitmap, saves a PNG copy through FileUtils and
 * publishes the result on PdnEventManager. doRequest fills mProfileImage and mUri synchronously,
 * and onSuccess or onFailure then posts a SuccessEvent or FailureEvent built from them. The
 * inherited counter is passed into each event to tag it with this request.
 */
package com.solvanor.pdn.network.request.impl.profile.avatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.solvanor.pdn.R;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;
import com.solvanor.pdn.utils.PdnLog;
import com.solvanor.pdn.utils.file.FileUtils;

import java.io.IOException;
import java.io.InputStream;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

/**
 * Get request discription
 */
public class GetProfileAvatarRequest extends AbstractRequest{
    private static final String LOG_TAG = GetProfileAvatarRequest.class.getSimpleName();

    /**
     * Stays null when the body cannot be decoded or reading it fails.
     */
    private Bitmap mProfileImage;

    /**
     * Set only when decoding succeeded; otherwise null.
     */
    private Uri mUri;

    /**
     * Needed in doRequest both to read the dimension resource and to pass to FileUtils when
     * writing the file.
     */
    final Context mContext;

    /**
     * Constructor with params
     */
    public GetProfileAvatarRequest(Context context) {
        this.mContext = context;
    }

    @Override
    public void doRequest() throws RetrofitError {
        Response response = client.getProfileAvatar();
        TypedInput typedInput = response.getBody();

        try {
            InputStream inputStream = typedInput.in();
            // BitmapFactory returns null instead of throwing when the stream is not a decodable
            // image, hence the null check below.
            mProfileImage = BitmapFactory.decodeStream(inputStream);

            if(mProfileImage != null) {
                // The dimension resource is converted to pixels for the current screen density
                // before being passed on as the size.
                int imageSize = mContext.getResources().getDimensionPixelSize(R.dimen.fragment_home_profile_image_layout_size);
                mUri = FileUtils.writeBitmapToFile(mContext, mProfileImage, imageSize, null, "png");
            }
        }catch (IOException ioe) {
            // The exception is logged and not rethrown, so doRequest returns normally. mUri stays
            // null, and mProfileImage is null too if the failure came from opening the stream.
            PdnLog.e(LOG_TAG, ioe.getMessage(), ioe);
        }
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, mProfileImage, mUri));
    }

    @Override
    public void onFailure(RetrofitError error) {
        // A 404 is posted as a SuccessEvent with a null image and a null Uri instead of as a
        // FailureEvent. The null checks send a missing error, or an error without an HTTP
        // response, on to the FailureEvent branch.
        if(error != null && error.getResponse() != null && error.getResponse().getStatus() == 404) {
            PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, null, null));
        }
        else {
            PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error));
        }
    }

    /**
     * This event will be notify to all registered object from @EventBus
     * Use bunding if you have more than of one model
     */
    public static class SuccessEvent extends AbstractEvent {

        private final Bitmap mProfileImage;

        private final Uri uri;

        /**
         * Constructor with counter
         */
        public SuccessEvent(int requestCounter, Bitmap profileImagePath, Uri uri) {
            super(requestCounter);
            this.mProfileImage = profileImagePath;
            this.uri = uri;
        }

        public Bitmap getProfileImage() {
            return mProfileImage;
        }

        public Uri getUri() {
            return uri;
        }
    }

    /**
     * This event will be notify to all registered object from @EventBus
     * Use bunding to notify this model or imported ones
     */
    public static class FailureEvent extends AbstractRequest.FailureEvent{

        /**
         * Constructor with counter and error
         */
        public FailureEvent(int requestCounter, RetrofitError error) {
            super(requestCounter, error);
        }
    }
}
