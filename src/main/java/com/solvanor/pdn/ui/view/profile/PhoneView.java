/*
 * Shows one editable phone number with a remove button and holds the ProfilePhone behind it. The
 * constructors inflate the layout, bind the fields and attach the formatting and accessibility
 * text watchers. setData must come before init or isModify, which read the stored ProfilePhone.
 * getChangesData writes the edited number back into that object. Every text change, and every
 * refresh, rewrites the remove button's spoken description.
 */
package com.solvanor.pdn.ui.view.profile;

import android.content.Context;
import android.telephony.PhoneNumberFormattingTextWatcher;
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
import com.solvanor.pdn.accessibility.ProfileAccessibilityTextWatcher;
import com.solvanor.pdn.data.profile.ProfilePhone;
import com.solvanor.pdn.ui.listener.interfaces.IProfileContactListener;
import com.solvanor.pdn.ui.widget.PdnEditText;

import java.util.Locale;

/**
 * View to capture or returns phone information
 */
public class PhoneView extends LinearLayout implements IProfileContentAccessibilityListener
{

    @Bind(R.id.phoneEditText)
    public PdnEditText           phoneEditText;

    @Bind(R.id.removeButton)
    public ImageButton removeButton;

    // data
    private ProfilePhone mProfilePhone;


    /**
     * Called unconditionally when the remove button is tapped, so it must be set before that.
     */
    private IProfileContactListener mRemovalListener;

    public PhoneView(final Context context)
    {
        super(context);
        initUI(context);
    }

    public PhoneView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        initUI(context);
    }

    public PhoneView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        initUI(context);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Releases the bindings; the binder's unbind sets phoneEditText and removeButton to null.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.removeButton)
    public void onClickToRemoveButton()
    {
        // The row only hides itself; the listener decides what happens to it and its data.
        setVisibility(View.GONE);
        mRemovalListener.onPhoneRemoved(this);
    }

    //----------------------------------------------------------------------------------------------
    // Public methods
    //----------------------------------------------------------------------------------------------

    public void setData(final ProfilePhone profilePhone)
    {
        mProfilePhone = profilePhone;
        updateView();
    }

    public ProfilePhone getData()
    {
        return mProfilePhone;
    }

    public ProfilePhone getChangesData()
    {
        // A row created without data gets a new ProfilePhone of type MOBILE.
        if (mProfilePhone == null)
        {
            mProfilePhone = new ProfilePhone();
            mProfilePhone.type = "MOBILE";
        }
        // Strips the spaces added by the formatting watcher, e.g. "01 23 45 67 89" becomes
        // "0123456789".
        mProfilePhone.phone = phoneEditText.getText().toString().replace(" ", "");
        return mProfilePhone;
    }

    public boolean isEmpty()
    {
        // Checks the raw text, so a field holding only spaces does not count as empty.
        return TextUtils.isEmpty(phoneEditText.getText().toString());
    }

    public boolean isModify()
    {
        // Compares the stored number with the typed text without spaces; returns false whenever no
        // number was stored, even if text was typed.
        return mProfilePhone.phone != null && !mProfilePhone.phone.equals(phoneEditText.getText().toString().replace(" ", ""));
    }

    public void init()
    {
        // Re-renders the stored data and requires setData to have been called.
        updateView();
    }

    public void setError(String error)
    {
        phoneEditText.setError(error);
    }

    public void setRemovalListener(IProfileContactListener removalListener)
    {
        mRemovalListener = removalListener;
    }

    public void getFocus()
    {
        phoneEditText.requestFocus();
    }

    //----------------------------------------------------------------------------------------------
    // Private Methods
    //----------------------------------------------------------------------------------------------

    private void initUI(final Context context)
    {
        // Pads the left, top and right sides only.
        final int padding = getResources().getDimensionPixelSize(R.dimen.layout_standard);
        setPadding(padding, padding, padding, 0);
        this.setGravity(Gravity.CENTER_VERTICAL);

        LayoutInflater.from(context).inflate(R.layout.view_phone, this);

        ButterKnife.bind(this);

        // Formats digits by French numbering rules while typing.
        phoneEditText.addTextChangedListener(new PhoneNumberFormattingTextWatcher(Locale.FRANCE.getCountry()));
        // Reports each text change to onContentChange.
        phoneEditText.addTextChangedListener(new ProfileAccessibilityTextWatcher(this));
    }

    private void updateView()
    {
        // An empty stored number leaves the field's current text, but the description below is
        // still refreshed.
        if (!TextUtils.isEmpty(mProfilePhone.phone))
        {
            phoneEditText.setText(mProfilePhone.phone);
        }
        onContentChange(phoneEditText.getText().toString());
    }

    //----------------------------------------------------------------------------------------------
    // Listeners
    //----------------------------------------------------------------------------------------------


    @Override
    public void onContentChange(String currentContent)
    {
        // Appends the current number to the delete label, so a screen reader names the number that
        // would be removed.
        removeButton.setContentDescription(getContext().getString(R.string.action_delete) + " " + currentContent);
    }
}
