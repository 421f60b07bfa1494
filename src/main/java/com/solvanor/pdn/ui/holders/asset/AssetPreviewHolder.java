/*
 * Shows a document thumbnail, with a file-type icon as fallback, for either a Document or an Asset
 * plus a document id. The constructor binds the views and registers the holder with the event
 * manager on behalf of parentObject. One of the two init methods must then be called before
 * loadPreview. loadPreview shows the file-type icon at once and fires a thumbnail request. The
 * success and failure events, handled on the main thread, are matched by document id and then
 * either load the image or keep the icon.
 */
package com.solvanor.pdn.ui.holders.asset;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.image.PdnImageLoader;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.file.document.GetThumbnailDocumentRequest;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class AssetPreviewHolder {

    public static final String LOG_TAG = AssetPreviewHolder.class.getSimpleName();

    @Bind(R.id.previewImageView)
    ImageView previewImageView;

    @Bind(R.id.iconImageView)
    ImageView iconImageView;

    @Nullable
    @Bind(R.id.selectedImageView)
    public ImageView selectedImageView;

    @Bind(R.id.titleAssetTextView)
    public PdnTextView titleAssetTextView;

    @Bind(R.id.subtitleAssetTextView)
    public PdnTextView subtitleAssetTextView;

    @Nullable
    @Bind(R.id.arrowImageView)
    public ImageView arrowImageView;

    private Context mContext;

    @Nullable
    private Document mDocument;

    @Nullable
    private String mDocumentId;

    @Nullable
    private Asset mAsset;

    public AssetPreviewHolder(Object parentObject, View view) {
        ButterKnife.bind(this, view);
        PdnEventManager.getInstance().registerIfNeeded(parentObject, this);
    }

    public void init(Context context, @NonNull Document document) {
        mContext = context;
        // mAsset and mDocumentId are not cleared here. loadPreview and showIconFileType check
        // mDocument first, so it takes precedence once it is set.
        mDocument = document;
    }

    public void init(Context context, @NonNull Asset asset, @Nullable String documentId) {
        mContext = context;
        // mDocument is not cleared here, so a holder that was first initialised with a Document
        // keeps using that document's id and icon.
        mAsset = asset;
        mDocumentId = documentId;
    }

    public void loadPreview() {
        showIconFileType();

        // The id comes from mDocument when it is set, otherwise from mDocumentId, which may be
        // null.
        GetThumbnailDocumentRequest getThumbnailDocumentRequest =
                new GetThumbnailDocumentRequest(
                        mDocument != null ?
                                mDocument.id :
                                mDocumentId);
        PdnRequestManager.executeRequest(getThumbnailDocumentRequest);
    }

    public void showAddIcon() {
        showIcon(R.drawable.ic_add_icon);
    }

    @Nullable
    public Document getDocument() {
        return mDocument;
    }

    @Nullable
    public String getDocumentId() {
        return mDocumentId;
    }

    @Nullable
    public Asset getAsset() {
        return mAsset;
    }

    private void showIcon(@DrawableRes int iconResId) {
        // The preview stays hidden and the icon is shown in its place until a thumbnail loads.
        previewImageView.setVisibility(View.INVISIBLE);
        iconImageView.setVisibility(View.VISIBLE);
        iconImageView.setImageResource(iconResId);
    }

    private void showIconFileType() {
        if (mDocument != null) {
            showIcon(mDocument.getPlaceholderIconResId());
        } else {
            // With no Document, the icon comes from the static lookup on Document for mAsset.
            showIcon(Document.getPlaceholderIconResId(mAsset));
        }
    }

    private void showPreview(String previewPath) {
        PdnImageLoader.displayImage(
                previewPath,
                previewImageView,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // A thumbnail that cannot be fetched or decoded falls back to the
                        // file-type icon.
                        showIconFileType();
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        previewImageView.setVisibility(View.VISIBLE);
                        iconImageView.setVisibility(View.GONE);
                    }
                });
    }

    public void onEventMainThread(GetThumbnailDocumentRequest.SuccessEvent event) {
        // A registered holder may receive results for other documents, so it handles only ids
        // equal to a non-empty mDocumentId or to mDocument.id. For example, if holders for ids a
        // and b both get the event for b, only the second one reacts.
        boolean isItForMe =
                ((!TextUtils.isEmpty(mDocumentId) && event.getDocumentId().equals(mDocumentId)) ||
                        (mDocument != null && event.getDocumentId().equals(mDocument.id)));

        // Skipping when the preview is already visible avoids loading the image again on a
        // repeated success event.
        if (isItForMe && previewImageView.getVisibility() != View.VISIBLE) {
            showPreview(event.getThumbnailDocumentUri().toString());
        }
    }

    public void onEventMainThread(GetThumbnailDocumentRequest.FailureEvent event) {
        boolean isItForMe =
                ((!TextUtils.isEmpty(mDocumentId) && event.getDocumentId().equals(mDocumentId)) ||
                        (mDocument != null && event.getDocumentId().equals(mDocument.id)));
        // A failure only restores the icon; it does not retry the request.
        if (isItForMe) {
            showIconFileType();
        }
    }
}
