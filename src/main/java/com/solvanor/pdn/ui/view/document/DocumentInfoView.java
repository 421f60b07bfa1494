/*
 * Shows a document's details (author, place, format, size) in a panel that slides in and out. Data
 * arrives through AbstractDataViewsNeeded as mData, and updateUIAfterInflateAndDataUpdate fills
 * the text views from it. The place comes from an address cache or, on a miss with known
 * coordinates, from a geocoder request whose success or failure returns through the
 * onEventMainThread methods. On first layout the panel records its height and hides itself, and
 * toggle uses that height to animate between hidden and shown.
 */
package com.solvanor.pdn.ui.view.document;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import butterknife.Bind;

import com.solvanor.pdn.R;
import com.solvanor.pdn.cache.PdnAddressCache;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.geocoder.GeocoderRequest;
import com.solvanor.pdn.ui.view.AbstractDataViewsNeeded;
import com.solvanor.pdn.ui.widget.EmptyView;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.utils.AnimUtils;
import com.solvanor.pdn.utils.file.FileNameUtils;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

public class DocumentInfoView extends AbstractDataViewsNeeded<Document> {
    //Constants
    private static final int NO_POSITION = 0;


    // Variables

    private int mHeight = NO_POSITION;
    /**
     * Changes only when an animation ends, so a toggle during an animation acts on the previous
     * state.
     */
    private boolean mIsShown = false;


    // Views binding
    @Bind(com.solvanor.pdn.R.id.infoEmptyView)
    EmptyView mInfoEmptyView;
    @Bind(com.solvanor.pdn.R.id.infoLayout)
    ViewGroup mInfoLayout;

    @Bind(com.solvanor.pdn.R.id.fromContentTextView)
    PdnTextView mFromContentTextView;

    @Bind(com.solvanor.pdn.R.id.placeLabelTextView)
    PdnTextView mPlaceLabelTextView;

    @Bind(com.solvanor.pdn.R.id.placeContentTextView)
    PdnTextView mPlaceContentTextView;

    @Bind(com.solvanor.pdn.R.id.formatContentTextView)
    PdnTextView mFormatContentTextView;

    @Bind(com.solvanor.pdn.R.id.sizeContentTextView)
    PdnTextView mSizeContentTextView;


    public DocumentInfoView(Context context) {
        super(context);
    }

    public DocumentInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DocumentInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onEventMainThread(GeocoderRequest.SuccessEvent event) {
        // Zero coordinates make an empty address fall into the hiding branch instead of starting
        // another request.
        updatePlaceView(event.getAddress(), 0, 0);
    }

    public void onEventMainThread(GeocoderRequest.FailureEvent event) {
        // Geocoder request failed: hide the place views.
        updatePlaceView(null, 0, 0);
    }

    /*
     * AbstractDataViewsNeeded methods
     */
    @Override
    protected void initData(boolean value) {
        // The argument is ignored; the base method always receives true.
        super.initData(true);
    }

    @Override
    protected void initUI(boolean value) {
        super.initUI(true);

        // Store view height for animation.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                // Height is measured while visible, then the view is hidden so it starts closed.
                mHeight = getHeight();
                setVisibility(View.GONE);

                // Removing the listener after its first call stops later layouts from hiding the
                // view again; the removal method was renamed in Jelly Bean, hence both branches.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    @Override
    protected void updateUIAfterInflateAndDataUpdate() {
        mInfoEmptyView.toLoadingIsFinished(false, mInfoLayout);

        // Without geolocation data the place views keep their state from the layout.
        if(mData.geolocalizeData != null) {
            updatePlaceView(mData.geolocalizeData.latitude, mData.geolocalizeData.longitude);
        }

        final String extension = FileNameUtils.getExtension(mData.filename);

        mFromContentTextView.setText(mData.authorName);
        // For example "pdf" shows as "PDF"; a name without an extension shows nothing.
        mFormatContentTextView.setText(extension != null ? extension.toUpperCase() : "");

        // Integer division by 1024 gives whole kilobytes: 1536 bytes shows 1, and anything under
        // 1024 shows 0.
        mSizeContentTextView.setText(getContext().getString(
                com.solvanor.pdn.R.string.document_size_content_android,
                String.valueOf(mData.size / 1024L)
        ));
    }

    public void toLoadingInProgress() {
        // The views can be unbound after detaching, so the null check avoids touching them then.
        if (mInfoEmptyView != null) {
            mInfoEmptyView.toLoadingInProgress(mInfoLayout);
        }
    }

    /*
     * Public Methods
     */

    /**
     * Toggle view.
     */
    public void toggle() {
        if (mIsShown) {
            AnimUtils.slideDownDocumentInfoLayout(this, mHeight, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mIsShown = false;
                    setVisibility(View.GONE);
                }
            });
        } else {
            // Only opening the panel sends a tag.
            XitiManager.getInstance().sendTag(XitiConfig.Level2.DOCUMENTS, "Visualisation_document::Information_document");
            AnimUtils.slideUpDocumentInfoLayout(this, mHeight, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Made visible at the start of the opening animation so the slide can be seen;
                    // closing hides the view only when its animation ends.
                    setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mIsShown = true;
                }
            });
        }
    }

    /**
     * Updates place in view considering latitude and longitude values.
     */
    private void updatePlaceView(double latitude, double longitude) {
        // A cache miss passes the coordinates on so the next method can request geocoding.
        String locationAddresse = PdnAddressCache.getLocationName(latitude, longitude);
        updatePlaceView(locationAddresse, latitude, longitude);
    }

    /**
     * Updates place in view considering specified location address and, if necessary, starts a geocoder request.
     */
    private void updatePlaceView(String locationAddress, double latitude, double longitude) {
        // A known address is shown; otherwise a request is sent only when both coordinates are
        // nonzero, so (0, 2.35) with no cached address hides the place views rather than querying.
        if (!TextUtils.isEmpty(locationAddress)) {
            mPlaceContentTextView.setText(getContext().getString(com.solvanor.pdn.R.string.summary_info_place_android, locationAddress));
            mPlaceContentTextView.setVisibility(View.VISIBLE);
            mPlaceLabelTextView.setVisibility(View.VISIBLE);
        } else if (latitude != 0d && longitude != 0d) {
            PdnRequestManager.executeRequest(new GeocoderRequest(latitude, longitude));
        } else {
            mPlaceContentTextView.setText("-");
            mPlaceContentTextView.setVisibility(View.GONE);
            mPlaceLabelTextView.setVisibility(View.GONE);
        }
    }
}
