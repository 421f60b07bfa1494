package com.solvanor.pdn.ui.view.profile;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvanor.pdn.R;
import com.solvanor.pdn.accessibility.IProfileContentAccessibilityListener;
import com.solvanor.pdn.data.profile.ProfileEmail;
import com.solvanor.pdn.ui.listener.interfaces.IProfileContactListener;
import com.solvanor.pdn.ui.widget.PdnEditText;

/**
 * Children view of profile activity to display a view by each email
 */
public class EmailView extends LinearLayout implements IProfileContentAccessibilityListener {

    /**
     * Notified after the remove button has hidden this view.
     */
    private IProfileContactListener mRemovalListener;

    @Bind(R.id.emailEditText)
    public PdnEditText emailEditText;
    @Bind(R.id.removeButton)
    public ImageButton removeButton;

    /**
     * Object ProfileEmail link to this view
     */
    private ProfileEmail mProfileEmail;

    public EmailView(Context context) {
        super(context);
        initUI(context);
    }

    public EmailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public EmailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        initUI(context);
    }

    /**
     * Set data into the view linked to the ProfileEmail
     *
     * @param profileEmail The ProfileEmail to link with the view
     */
    public void setData(ProfileEmail profileEmail) {
        mProfileEmail = profileEmail;
        updateView();
    }

    /**
     * Get the ProfileEmail associated to the view
     *
     * @return Return the ProfileEmail associated
     */
    public ProfileEmail getData() {
        return mProfileEmail;
    }

    /**
     * Get the ProfileEmail associated to the view with the common data
     *
     * @return Return the ProfileEmail associated and modified
     */
    public ProfileEmail getChangesData() {
        // A view created for a new email gets its ProfileEmail on the first call.
        if(mProfileEmail == null) {
            mProfileEmail = new ProfileEmail();
        }
        mProfileEmail.email = emailEditText.getText().toString();

        return mProfileEmail;
    }

    /**
     * Check whether the view is empty
     *
     * @return Return boolean mentioning if the view is empty.
     */
    public boolean isEmpty() {
        // Only zero-length text counts as empty. A field holding spaces is not empty.
        return TextUtils.isEmpty(emailEditText.getText().toString());
    }

    /**
     * Check whether the view is modify
     *
     * @return Return boolean mentioning if the view is modify.
     */
    public boolean isModify() {
        // Requires a linked ProfileEmail. A null stored email never counts as modified.
        return (mProfileEmail.email != null && !mProfileEmail.email.equals(emailEditText.getText().toString()));
    }

    /**
     * Used to set email error
     *
     * @param error The error to set
     */
    public void setError(String error){
        emailEditText.setError(error);
    }

    /**
     * Set the removal listener
     *
     * @param removalListener A listener to inform when email is removed
     */
    public void setRemovalListener(IProfileContactListener removalListener) {
        mRemovalListener = removalListener;
    }

    /**
     * Click listener to remove the view from the profile
     */
    @OnClick(R.id.removeButton)
    public void onClickToRemoveButton() {
        // The view is hidden, not detached. The listener decides what happens next.
        setVisibility(View.GONE);
        mRemovalListener.onEmailRemoved(this);
    }

    /**
     * Used to set focus on view
     */
    public void getFocus() {
        emailEditText.requestFocus();
    }

    /**
     * Used to init UI
     */
    private void initUI(Context context) {
        int padding = getResources().getDimensionPixelSize(R.dimen.layout_standard);
        // Pads the top as well as the sides, but not the bottom.
        setPadding(padding, padding, padding, 0);
        setGravity(Gravity.CENTER_VERTICAL);

        // Passing this as root attaches the inflated views to this layout before ButterKnife.bind
        // looks them up.
        LayoutInflater.from(context).inflate(R.layout.view_email, this);

        ButterKnife.bind(this);
    }

    /**
     * Used to update GUI from ProfileEmail content
     */
    private void updateView() {
        // Requires a non-null ProfileEmail. An empty stored email leaves whatever text the field
        // already holds.
        if (!TextUtils.isEmpty(mProfileEmail.email)) {
            emailEditText.setText(mProfileEmail.email);
        }
        // No text watcher is added in this class, so the description is set here from the text
        // shown after setData.
        onContentChange(emailEditText.getText().toString());
    }

    /**
     * Used to set content description for the accessibility mode to remove button
     * </p>
     * Use the content of the profile to limit the risk of duplicate content description
     *
     * @param content The content of the editText linked to the remove button
     */
    @Override
    public void onContentChange(String content) {
        removeButton.setContentDescription(getContext().getString(R.string.action_delete) + " " + content);
    }
}
