package com.solvanor.pdn.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.google.gson.annotations.SerializedName;
import com.solvanor.pdn.R;
import com.solvanor.pdn.image.PdnImageLoader;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.file.document.GetThumbnailDocumentRequest;
import com.solvanor.pdn.ui.widget.EmptyView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * Class use to manage preview image of an abstract document.
 * Could be filtered with {@link com.solvanor.pdn.ui.view.DocumentPreviewView.PreviewSize}.
 */
public class DocumentPreviewView extends AbstractDataViewsNeeded<String> {

    /**
     * SMALL preview image
     */
    public static final int SMALL_SIZE = 0;
    /**
     * MEDIUM preview image
     */
    public static final int MEDIUM_SIZE = 1;
    /**
     * LARGE preview image
     */
    public static final int LARGE_SIZE = 2;
    @Bind(R.id.previewImageViewTouch)
    ImageViewTouch mPreviewImageViewTouch;
    @Bind(R.id.previewImageView)
    ImageView mPreviewImageView;
    @Bind(R.id.previewEmptyView)
    EmptyView mPreviewEmptyView;
    /**
     * Preview image desire size
     */
    private PreviewSize mPreviewSize;
    /**
     * Boolean to know if {@link #mCurrentPreviewImageView}
     * is {@link ImageView} or {@link ImageViewTouch}
     */
    private boolean mZoomEnable;
    /**
     * Boolean to use {@link com.solvanor.pdn.ui.widget.EmptyView} as
     * preview loader.
     */
    private boolean mShowLoader;
    /**
     * Boolean to manage {@link ImageView#setScaleType}
     * Centered or FitCenter
     */
    private boolean mCropCenterEnable;
    /**
     * {@link DrawableRes} used to custom Placeholder icon
     */
    @DrawableRes
    private int mEmptyIcon = R.drawable.ic_file_type_defaut;
    /**
     * {@link ImageView} used by the view, might be {@link #mPreviewImageViewTouch}
     * or {@link #mPreviewImageView}
     */
    private ImageView mCurrentPreviewImageView;
    /**
     * Check if there is loading in progress
     */
    private boolean mLoadingIsInProgress;

    /**
     * Constructor
     *
     * @param context {@link Context} used in all {@link android.view.View} constructor
     */
    public DocumentPreviewView(Context context) {
        super(context);
        // Inflation happens in the constructor, so the children exist before any attach;
        // attributes are read after.
        init(null);
    }

    /**
     * Constructor
     *
     * @param context {@link Context} used in all {@link android.view.View} constructor
     * @param attrs   {@link android.util.AttributeSet} used to retrieve XML params.
     */
    public DocumentPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * Constructor
     *
     * @param context  {@link Context} used in all {@link android.view.View} constructor
     * @param attrs    {@link android.util.AttributeSet} used to retrieve XML params.
     * @param defStyle Default style of the XML root {@link android.view.View}
     */
    public DocumentPreviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * @see #inflateUI()
     * @see #initAttr(AttributeSet)
     */
    private void init(AttributeSet attrs) {
        inflateUI();
        initAttr(attrs);
    }

    /**
     * Manage XML inflate
     */
    private void inflateUI() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        layoutInflater.inflate(R.layout.view_document_preview, this, true);
    }

    /**
     * Init XML attributes
     *
     * @param attrs {@link AttributeSet}
     */
    private void initAttr(AttributeSet attrs) {
        // With no attributes, or in the layout editor, mPreviewSize stays null and the flags keep
        // their field defaults, so crop-center is off there while XML defaults it on.
        if (!isInEditMode() && attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DocumentPreview);
            // Attribute indexes: preview size, zoom, loader, center crop
            int previewSize = a.getInt(0, 0);
            mZoomEnable = a.getBoolean(1, false);
            mShowLoader = a.getBoolean(2, false);
            mCropCenterEnable = a.getBoolean(3, true);

            // A previewSize outside 0 to 2 leaves mPreviewSize unchanged.
            switch (previewSize) {
                case SMALL_SIZE:
                    mPreviewSize = PreviewSize.SMALL;
                    break;

                case MEDIUM_SIZE:
                    mPreviewSize = PreviewSize.MEDIUM;
                    break;

                case LARGE_SIZE:
                    mPreviewSize = PreviewSize.LARGE;
                    break;
            }

            // The TypedArray must be recycled once read.
            a.recycle();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only request-driven loads set the flag, so a pending display into this image view is
        // cancelled before detach; cached previews are not tracked.
        if (mLoadingIsInProgress && mCurrentPreviewImageView != null) {
            PdnImageLoader.cancelDisplayTask(mCurrentPreviewImageView);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Method reported by {@link GetThumbnailDocumentRequest.SuccessEvent}
     * used to display preview image.
     *
     * @param successEvent {@link GetThumbnailDocumentRequest.SuccessEvent}
     */
    public void onEventMainThread(final GetThumbnailDocumentRequest.SuccessEvent successEvent) {
        // Every registered preview receives every thumbnail event; the id check keeps only the one
        // for this document, and empty data never matches.
        if (!TextUtils.isEmpty(mData) && successEvent.getDocumentId().equals(mData)) {
            showPreview(successEvent.getThumbnailDocumentUri().toString());
        }
    }

    /**
     * Method reported by {@link GetThumbnailDocumentRequest.FailureEvent}
     * used to display failure loader.
     *
     * @param failureEvent {@link GetThumbnailDocumentRequest.FailureEvent}
     */
    public void onEventMainThread(final GetThumbnailDocumentRequest.FailureEvent failureEvent) {
        if (!TextUtils.isEmpty(mData) && failureEvent.getDocumentId().equals(mData)) {
            // Not-found shows the error state; other failures fall back to the placeholder.
            if (failureEvent.isNotFound()) {
                mPreviewEmptyView.showError();
            } else {
                mPreviewEmptyView.toLoadingIsFinished(true, mCurrentPreviewImageView);
            }
        }
    }

    @Override
    protected void initData(boolean registerEvent) {
        // Always registers for events, ignoring the stored flag, so the thumbnail events above
        // arrive.
        super.initData(true);
    }

    @Override
    protected void initUI(boolean bind) {
        // Always binds, since the fields below are used right after.
        super.initUI(true);

        mPreviewImageViewTouch.setScaleEnabled(mZoomEnable);
        mPreviewImageViewTouch.setDoubleTapEnabled(mZoomEnable);

        // The unused image view is hidden, so only one of the two ever shows (and a later initUI still
        // binds both).
        if (mZoomEnable) {
            mPreviewImageView.setVisibility(GONE);
            mCurrentPreviewImageView = mPreviewImageViewTouch;
        } else {
            mPreviewImageViewTouch.setVisibility(GONE);
            mCurrentPreviewImageView = mPreviewImageView;
        }

        // When crop is off, the scale type from the layout is kept.
        if (mCropCenterEnable) {
            mCurrentPreviewImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    @Override
    protected void updateUIAfterInflateAndDataUpdate() {
        // Check if there is a cached preview image
        Uri cachedPreviewUri = GetThumbnailDocumentRequest.getCachedPreviewUri(getContext(),
                mData, mPreviewSize);

        // A cached preview is shown directly, with no request and no loader.
        if (cachedPreviewUri != null) {
            showPreview(cachedPreviewUri.toString());
        } else {
            // Run request to get preview image
            mPreviewEmptyView.setEmptyIcon(mEmptyIcon);

            if (mShowLoader) {
                mPreviewEmptyView.toLoadingInProgress(mCurrentPreviewImageView);
            } else {
                mPreviewEmptyView.toLoadingIsFinished(true, mCurrentPreviewImageView);
            }

            // Set before the request so a detach cancels the display; cleared by the image loader
            // callbacks.
            mLoadingIsInProgress = true;
            PdnRequestManager.executeRequest(new GetThumbnailDocumentRequest(mPreviewSize, mData));
        }
    }

    /**
     * Method to custom empty view icon
     *
     * @param icon {@link DrawableRes} icon
     */
    public void setPlaceholderIcon(@DrawableRes int icon) {
        // Defaults the background to transparent.
        setPlaceholderIcon(icon, android.R.color.transparent);
    }

    /**
     * Method to custom empty view icon
     * And empty view background icon
     *
     * @param icon       {@link DrawableRes} icon
     * @param background {@link DrawableRes} Background
     */
    public void setPlaceholderIcon(@DrawableRes int icon, @DrawableRes int background) {
        mEmptyIcon = icon;
        // Before binding the icon is only stored; it is applied at the next request-driven load.
        if (mPreviewEmptyView != null) {
            mPreviewEmptyView.setEmptyIcon(mEmptyIcon);
            mPreviewEmptyView.setBackgroundResource(background);

            mPreviewEmptyView.setErrorIcon(mEmptyIcon);
            mPreviewEmptyView.setBackgroundResource(background);
        }
    }

    /**
     * Method to remove preview images
     * and display current placeholder icon.
     */
    public void showPlaceholder() {
        if (mPreviewEmptyView != null) {
            mPreviewEmptyView.toLoadingIsFinished(true, mCurrentPreviewImageView);
        }
    }

    /**
     * Method to display preview image
     * with {@link PdnImageLoader}.
     *
     * @param previewUri preview image path
     */
    private void showPreview(String previewUri) {
        PdnImageLoader.displayImage(previewUri,
                mCurrentPreviewImageView, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Completion passes false and failure passes true to the empty view; both
                        // clear the in-progress flag.
                        isLoading(false);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        isLoading(true);
                    }
                }
        );
    }

    /**
     * Method to manage {@link EmptyView}
     *
     * @param isLoading Boolean
     */
    private void isLoading(boolean isLoading) {
        if (mPreviewEmptyView != null) {
            mPreviewEmptyView.toLoadingIsFinished(isLoading, mCurrentPreviewImageView);
        }
        mLoadingIsInProgress = false;
    }

    /**
     * Preview image size enum
     */
    public enum PreviewSize {
        /**
         * Gson reads and writes these names for the enum constants.
         */
        @SerializedName("SMALL")
        SMALL(0),
        @SerializedName("MEDIUM")
        MEDIUM(1),
        @SerializedName("LARGE")
        LARGE(2);

        private final int mSize;

        PreviewSize(int size) {
            mSize = size;
        }
    }
}
