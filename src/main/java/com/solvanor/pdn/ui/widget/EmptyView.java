/*
 * Placeholder layout with three states that stands in for content while data loads. Loading shows
 * only the spinner. Finished shows the empty label, or its image, when the data is empty. Error
 * shows the error label, or its image. On construction it inflates its own layout, binds its
 * children, applies the XML attributes for tint, icons, labels and font, and starts in the loading
 * state. Callers pass their content views to the public state methods, which hide or show them to
 * match, and clicks on the labels reach the registered listeners only while not loading.
 */
package com.solvanor.pdn.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvanor.pdn.R;
import com.solvanor.pdn.utils.FontUtils;

public class EmptyView extends RelativeLayout {

    @Bind(R.id.loader)
    ProgressBar mLoaderView;
    @Bind(R.id.emptyTextView)
    PdnTextView mEmptyTextView;
    @Bind(R.id.errorTextView)
    PdnTextView mErrorTextView;

    @Bind(R.id.emptyImageView)
    ImageView mEmptyImageView;
    @Bind(R.id.errorImageView)
    ImageView mErrorImageView;

    private LayoutInflater mLayoutInflater;
    /**
     * True from toLoadingInProgress until the next finish or error; both click handlers check it.
     */
    private boolean mIsLoading;
    private View.OnClickListener mEmptyViewClickListener;
    private View.OnClickListener mErrorViewOnClickListener;

    public EmptyView(Context context) {
        super(context);
        init(null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    @OnClick(R.id.emptyTextView)
    public void onCLickToEmptyTextView(View v) {
        if (mEmptyViewClickListener != null && !mIsLoading) {
            mEmptyViewClickListener.onClick(v);
        }
    }

    @OnClick(R.id.errorTextView)
    public void onCLickToErrorTextView(View v) {
        if (mErrorViewOnClickListener != null && !mIsLoading) {
            mErrorViewOnClickListener.onClick(v);
        }
    }

    private void init(AttributeSet attrs) {
        mLayoutInflater = LayoutInflater.from(getContext());
        createViews();
        initAttrs(attrs);
        // createViews must run first because both following steps use the bound child views; the
        // view therefore starts visible and loading.
        toLoadingInProgress();
    }

    private void createViews() {
        mLayoutInflater.inflate(R.layout.widget_empty_layout, this, true);
        // Binding after inflating with attach set to true lets the lookups find the children just
        // added to this layout.
        ButterKnife.bind(this);
    }

    private void initAttrs(AttributeSet attrs) {
        // Without attributes, or in the layout editor, the children keep the values from the
        // inflated layout.
        if (!isInEditMode() && attrs != null) {
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.EmptyView);
            int colorAccent = ContextCompat.getColor(getContext(), R.color.pdn_blue);
            // Loader tint
            int indeterminateTint = attributes.getColor(3, colorAccent);
            Drawable indeterminateDrawable = mLoaderView.getIndeterminateDrawable();
            // The drawable is wrapped and mutated so the tint applies to this loader's drawable
            // rather than to a state shared with other progress bars.
            indeterminateDrawable = DrawableCompat.wrap(indeterminateDrawable);
            if (indeterminateDrawable != null) {
                DrawableCompat.setTint(indeterminateDrawable.mutate(), indeterminateTint);
            }

            //Initialize display attributes for label (text size, text color, font index)
            int textSize = attributes.getDimensionPixelSize(1, getResources().getDimensionPixelSize(R.dimen.emptyView_default_label_textSize));
            int textColor = attributes.getColor(2, Color.GRAY);
            // A font index of -1 leaves the typeface unset; any other value indexes
            // FontUtils.S_FONTS, so it must lie within that array.
            int textFont = attributes.getInt(0, 4);
            Typeface typeface = null;
            if (textFont != -1) {
                String fontPath = FontUtils.S_FONTS[textFont];
                typeface = Typeface.createFromAsset(getContext().getAssets(), fontPath);
            }
            // Both labels get the same size, color and typeface; only their icon and text differ.
            initEmptyView(attributes, textSize, textColor, typeface);
            initErrorView(attributes, textSize, textColor, typeface);

            // Recycled only after both labels are read, since both read from this array.
            attributes.recycle();
        }
    }

    private void initEmptyView(TypedArray attributes, int textSize, int textColor, Typeface typeface) {
        // Empty icon and label
        @DrawableRes int iconResource = attributes.getResourceId(4, -1);
        // A label text missing from the attributes is null here, which leaves the layout's own
        // text in place.
        String labelText = attributes.getString(5);
        initValues(mEmptyTextView, mEmptyImageView, iconResource, labelText, textSize, textColor, typeface);
    }

    private void initErrorView(TypedArray attributes, int textSize, int textColor, Typeface typeface) {
        // Error icon and label
        @DrawableRes int iconResource = attributes.getResourceId(6, -1);
        String labelText = attributes.getString(7);
        initValues(mErrorTextView, mErrorImageView, iconResource, labelText, textSize, textColor, typeface);
    }

    private void initValues(@NonNull PdnTextView view, @NonNull ImageView defaultImageView, @DrawableRes int iconResId, String text, int textSize, int color, Typeface typeface) {
        // Each -1 or null value counts as unset, so only the attributes given override the layout.
        // The icon goes both above the label and into the separate image, and the state methods
        // show that image when the label text is empty.
        if (iconResId != -1) {
            view.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
            defaultImageView.setImageResource(iconResId);
        }

        if (text != null) {
            view.setText(text);
        }
        if (textSize != -1) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (color != -1) {
            view.setTextColor(color);
        }
        if (typeface != null) {
            view.setTypeface(typeface);
        }
    }

    /**
     * Method used to initialized correctly EmptyView (loading in progress)
     * Visibility of ContentViews is Gone.
     *
     * @param contentViews Content views to hide during processing
     */
    public void toLoadingInProgress(@Nullable View... contentViews) {
        // The private no-argument overload runs first; a null or empty content list simply skips
        // the hiding.
        toLoadingInProgress();
        setViewsVisibility(View.GONE, contentViews);
    }

    /**
     * Method used to finish correctly EmptyView (end of loading)
     * Visibility of ContentViews is Gone OR Visible. Depends on empty
     *
     * @param empty        Whether the loaded data is empty
     * @param contentViews Content views to manage during processing
     */
    public void toLoadingIsFinished(boolean empty, @Nullable View... contentViews) {
        toLoadingIsFinished(empty);
        // Content is shown only when data is present, the opposite of this view's own visibility.
        setViewsVisibility(empty ? View.GONE : View.VISIBLE, contentViews);
    }

    public void showError(@Nullable View... contentViews) {
        showError(null, contentViews);
    }

    public void showError(String errorMessage, @Nullable View... contentViews) {
        // A null or empty message keeps the label text already set, from the attributes or from an
        // earlier call.
        if (!TextUtils.isEmpty(errorMessage)) {
            mErrorTextView.setText(errorMessage);
        }
        setViewsVisibility(View.GONE, contentViews);
        toError();
    }

    public boolean loadingIsInProgress() {
        return mIsLoading;
    }

    public void setEmptyIcon(@DrawableRes int iconResId) {
        mEmptyTextView.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
        mEmptyImageView.setImageResource(iconResId);
    }

    public void setEmptyLabel(String emptyLabelText) {
        mEmptyTextView.setText(emptyLabelText);
    }

    public void setEmptyViewClickListener(OnClickListener emptyClickListener) {
        this.mEmptyViewClickListener = emptyClickListener;
        // A non-null listener switches the label to a color selector; clearing the listener later
        // keeps that color.
        if (mEmptyViewClickListener != null) {
            mEmptyTextView.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.gray_text_selector));
        }
    }

    public void setErrorIcon(@DrawableRes int iconResId) {
        mErrorTextView.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
        mErrorImageView.setImageResource(iconResId);
    }

    public void setErrorViewClickListener(OnClickListener errorClickListener) {
        this.mErrorViewOnClickListener = errorClickListener;
        if (this.mErrorViewOnClickListener != null) {
            mErrorTextView.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.gray_text_selector));
        }
    }

    public void setProgressBarContentDescription(String contentDescription) {
        mLoaderView.setContentDescription(contentDescription);
    }

    /**
     * @deprecated This should never be used
     */
    @Deprecated
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public void sendAccessibilityEmptyEvent() {
        mEmptyTextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
    }

    private void toLoadingInProgress() {
        mIsLoading = true;
        mLoaderView.setVisibility(View.VISIBLE);
        mLoaderView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
        mErrorTextView.setVisibility(View.GONE);
        mErrorImageView.setVisibility(View.GONE);
        mEmptyTextView.setVisibility(View.GONE);
        mEmptyImageView.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
    }

    private void toLoadingIsFinished(boolean empty) {
        mIsLoading = false;
        mLoaderView.setVisibility(View.GONE);
        mErrorTextView.setVisibility(View.GONE);
        mErrorImageView.setVisibility(View.GONE);
        // The label and the image never show together. With text the label shows; with empty text
        // only the image shows, so setEmptyLabel("") followed by an empty finish shows the image
        // alone.
        mEmptyTextView.setVisibility(TextUtils.isEmpty(mEmptyTextView.getText()) ? View.GONE : View.VISIBLE);
        mEmptyImageView.setVisibility(TextUtils.isEmpty(mEmptyTextView.getText()) ? View.VISIBLE : View.GONE);
        // This view itself is visible only when the data is empty, so a finished load with data
        // hides it entirely.
        setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    private void toError() {
        mIsLoading = false;
        mLoaderView.setVisibility(View.GONE);
        // Same label-or-image choice as the finished state, based on the error label's text.
        mErrorTextView.setVisibility(TextUtils.isEmpty(mErrorTextView.getText()) ? View.GONE : View.VISIBLE);
        mErrorImageView.setVisibility(TextUtils.isEmpty(mErrorTextView.getText()) ? View.VISIBLE : View.GONE);
        mEmptyTextView.setVisibility(View.GONE);
        mEmptyImageView.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
    }

    /**
     * Utils method. Display or hide a variable number of view
     *
     * @param visibility View.VISIBLE or View.GONE
     * @param views      list of view to display or hide
     */
    private void setViewsVisibility(int visibility, View... views) {
        // A null array and null entries are both skipped, so callers may pass optional views.
        if (views != null) {
            for (View view : views) {
                if (view != null)
                    view.setVisibility(visibility);
            }
        }
    }

}
