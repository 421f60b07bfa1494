/*
 * One input row of a membership form, driven by a SenderLoginForm descriptor. Construction
 * inflates the layout and binds the edit text and help icon, but nothing is configured until init
 * runs. init stores the parent activity, descriptor, last-row flag and email placeholder, then
 * sets up the hint, keyboard type, action key and help icon. It must run before isValid,
 * getKeyForm or a help tap, since each reads the stored descriptor. Callers read the trimmed value
 * and descriptor name as a key and value, and attach their own editor-action and text listeners
 * through initListener.
 */
package com.solvanor.pdn.ui.view.membership;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.User;
import com.solvanor.pdn.data.sender.SenderLoginForm;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.dialog.impl.PdnSimpleDialogFragment;
import com.solvanor.pdn.utils.PatternUtils;

public class MembershipFormInputView extends RelativeLayout {

    /* -- CONST -- */

    private static final String FORM_LOGIN = "login";

    /* -- DATA -- */

    private AbstractActivity mParentActivity;
    private SenderLoginForm mFormInput;
    private boolean mIsLastInput;
    private String mEmailPlaceholder;

    /* -- UI -- */

    @Bind(R.id.formEditText)
    EditText mFormEditText;
    @Bind(R.id.helpImageView)
    ImageView mhHelpImageView;

    /* -- CONSTRUCTOR AND INIT -- */

    public MembershipFormInputView(final Context context) {
        super(context);
        initUI();
    }

    public MembershipFormInputView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    public MembershipFormInputView(final Context context, final AttributeSet attrs,
        final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI();
    }

    private void initUI() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_membership_form_input, this, true);
        ButterKnife.bind(this);
    }

    private void initViews() {
        initInput();
        initHelp();
    }

    private void initInput() {
        // The hint is the trimmed label, plus a space and the mandatory marker string when the
        // input is required.
        String hint = mFormInput.label.trim();
        if (mFormInput.isRequired) {
            hint += ' ' + getContext().getString(R.string.membership_create_login_form_input_mandatory);
        }
        mFormEditText.setHint(hint);

        // Types are checked in order; any type not listed, including a null type, falls through to
        // setLoginType.
        if (mFormInput.type == SenderLoginForm.SenderLoginFormType.EMAIL) {
            setEmailType(mFormEditText);
        } else if (mFormInput.type == SenderLoginForm.SenderLoginFormType.PHONE) {
            mFormEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if (mFormInput.type == SenderLoginForm.SenderLoginFormType.FULL_TEXT) {
            mFormEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (mFormInput.type == SenderLoginForm.SenderLoginFormType.PASSWORD) {
            mFormEditText.setTransformationMethod(new PasswordTransformationMethod());
            mFormEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            setLoginType(mFormEditText, mFormInput);
        }

        // Only the last row offers a send action; earlier rows offer moving to the next field.
        if (mIsLastInput) {
            mFormEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        } else {
            mFormEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        }
    }

    private void initHelp() {
        // The icon is made invisible, still taking its space, when the info text equals the none
        // string ignoring case; the click listener is attached either way.
        final int helpVisibility = mFormInput.info.equalsIgnoreCase
            (getContext().getString(R.string.membership_info_none)) ? View.INVISIBLE : View.VISIBLE;
        mhHelpImageView.setVisibility(helpVisibility);
        mhHelpImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                PdnSimpleDialogFragment.showHelp(mParentActivity, mFormInput.info);
            }
        });
    }

    private void setEmailType(final EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // An empty or null placeholder leaves any existing text in place; otherwise the text is
        // replaced.
        if (!TextUtils.isEmpty(mEmailPlaceholder)) {
            editText.setText(mEmailPlaceholder);
        }
    }

    private void setLoginType(final EditText editText, final SenderLoginForm form) {
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // Login-type inputs get the email keyboard too, and the one named login, in any letter
        // case, is prefilled with the username of the user returned by PdnClient, if there is one.
        if (form.name.equalsIgnoreCase(FORM_LOGIN)) {
            final User user = PdnClient.getUser();
            if (user != null) {
                editText.setText(user.getUsername());
            }
        }
    }

    public void init(final AbstractActivity parentActivity,
        final SenderLoginForm senderLoginForm,
        final boolean lastInput,
        final String emailPlaceholder) {
        mParentActivity = parentActivity;
        mFormInput = senderLoginForm;
        mIsLastInput = lastInput;
        mEmailPlaceholder = emailPlaceholder;
        initViews();
    }

    /* -- LISTENERS -- */

    public void initListener(final TextView.OnEditorActionListener onEditorActionListener,
        final TextWatcher textWatcher) {
        // The action listener replaces any earlier one, while the text watcher is added, so
        // calling this twice leaves two watchers.
        mFormEditText.setOnEditorActionListener(onEditorActionListener);
        mFormEditText.addTextChangedListener(textWatcher);
    }

    /* -- METHODS PUBLIC -- */

    public boolean isValid(final boolean showError) {
        // Optional inputs stay valid even when their text does not match the regex. For a required
        // input the trimmed value decides: "  " trims to empty and fails without the regex being
        // tried, while a non-empty value must match mFormInput.regex. With showError false the
        // result is only computed, with no error shown.
        boolean isValid = true;
        final String inputValue = getValueForm();
        // Only required inputs are checked, optional ones are always valid
        if (mFormInput.isRequired) {
            if (!TextUtils.isEmpty(inputValue)) {
                isValid = PatternUtils.isValid(mFormInput.regex, inputValue);
                if (!isValid && showError) {
                    mFormEditText.setError(getContext().getString(R.string.membership_create_invalid_message));
                }
            } else {
                isValid = false;
                if (showError) {
                    mFormEditText.setError(getContext().getString(R.string.membership_create_invalid_message));
                }
            }
        }
        return isValid;
    }

    public String getKeyForm() {
        return mFormInput.name;
    }

    public String getValueForm() {
        // Surrounding whitespace is dropped, so isValid checks the same trimmed string that
        // callers read here.
        return mFormEditText.getText().toString().trim();
    }
}
