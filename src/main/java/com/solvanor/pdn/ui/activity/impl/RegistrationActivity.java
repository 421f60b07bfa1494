/*
 * Runs a registration form: each resume loads the secret questions, the submit button stays
 * enabled only while every field is filled, and submitting validates the fields, fetches a terms
 * URL and opens the terms screen for a result. A RESULT_OK from that screen sets
 * mCurrentRequestCodeTotreat in onActivityResult, and the following onResume posts the
 * registration built from the current fields, retrying once on a 401. Request codes kept in fields
 * let each onEventMainThread handler ignore events for other requests. A custom keyboard serves
 * the secret code field while the other fields are made unfocusable.
 */
package com.solvanor.pdn.ui.activity.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ad4screen.sdk.analytics.Lead;
import com.adjust.sdk.Adjust;
import com.f2prateek.dart.InjectExtra;
import com.solvanor.pdn.R;
import com.solvanor.pdn.config.AppConfig;
import com.solvanor.pdn.data.profile.Profile;
import com.solvanor.pdn.data.profile.ProfileRegistration;
import com.solvanor.pdn.data.profile.SecretQuestion;
import com.solvanor.pdn.data.profile.SecretQuestions;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.cgu.GetCGURequest;
import com.solvanor.pdn.network.request.impl.credentials.GetSecretQuestions;
import com.solvanor.pdn.network.request.impl.profile.PostWithRawPasswordRequest;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.adapter.base.CivilitySpinnerAdapter;
import com.solvanor.pdn.ui.adapter.base.SecretQuestionsSpinnerAdapter;
import com.solvanor.pdn.ui.dialog.impl.PdnSimpleDialogFragment;
import com.solvanor.pdn.ui.dialog.impl.PdnWebViewDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogClickListener;
import com.solvanor.pdn.ui.dialog.listener.OnDialogShowingListener;
import com.solvanor.pdn.ui.view.SecretKeyboard;
import com.solvanor.pdn.ui.widget.PdnButton;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.utils.DeviceUtils;
import com.solvanor.pdn.utils.DialogUtils;
import com.solvanor.pdn.utils.PatternUtils;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

import java.util.Arrays;
import java.util.List;

public class RegistrationActivity extends AbstractActivity {


    /**
     * Intent extra keys for the two home-display flags; the extra injection looks up these same
     * strings and throws if either is missing.
     */
    private static final String BUNDLE_VIEW_NEED_HOME = "BUNDLE_VIEW_NEED_HOME";
    private static final String BUNDLE_VIEW_NOT_NEED_HOME = "BUNDLE_VIEW_NOT_NEED_HOME";
    /**
     * Instance-state keys for the saved spinner positions.
     */
    private static final String BUNDLE_GENDER_POSITION = "BUNDLE_GENDER_POSITION";
    private static final String BUNDLE_SECRET_QUESTION_POSITION = "BUNDLE_SECRET_QUESTION_POSITION";
    //region annotations
    @InjectExtra(BUNDLE_VIEW_NEED_HOME)
    public boolean viewNeedsHome;
    @InjectExtra(BUNDLE_VIEW_NOT_NEED_HOME)
    public boolean viewNotNeedsHome;

    @Bind(R.id.registrationCivility)
    protected Spinner registrationCivilitySpinner;

    @Bind(R.id.registrationLastName)
    protected EditText registrationLastName;

    @Bind(R.id.registrationFirstName)
    protected EditText registrationFirstName;

    @Bind(R.id.registrationEmail)
    protected EditText registrationEmail;

    @Bind(R.id.registrationConfirmEmail)
    protected EditText registrationConfirmEmail;

    /**
     * Bound through an optional lookup, so it can be null when the layout has no such view.
     */
    @Nullable @Bind(R.id.registrationSecretCode)
    protected PdnTextView registrationSecretCode;

    @Bind(R.id.registrationSecretQuestion)
    protected Spinner registrationSecretQuestionSpinner;

    @Bind(R.id.registrationResponse)
    protected EditText registrationResponse;

    @Bind(R.id.registration_accept_information_from_la_poste)
    protected CheckBox registrationAcceptInformationFromLaPoste;

    @Bind(R.id.registration_accept_information_from_partners)
    protected CheckBox registrationAcceptInformationFromPartners;

    @Bind(R.id.registrationSubmitButton)
    protected Button registrationSubmitButton;

    @Bind(R.id.secretKeyboard)
    protected SecretKeyboard secretKeyboard;

    @Nullable
    @Bind(R.id.lawLinkTextView)
    protected PdnButton lawLinkTextView;
    /**
     * Private members
     */
    private int mGetSecretQuestionsCode = -1;
    /**
     * Request codes of the last issued calls, -1 until a call is made; the event handlers compare
     * incoming events against these.
     */
    private int mGetCGUCode = -1;
    private int mPostWithRawPasswordCode = -1;
    /**
     * Set once the post has been retried after a 401, so a second 401 shows an error instead of
     * looping.
     */
    private boolean mPostWithRawPasswordRetried;
    //endregion

    private int mCurrentRequestCodeTotreat = -1;
    /**
     * Spinner positions captured when the user submits and carried across recreation through the
     * instance state. They start at 0, so the later INVALID_POSITION checks pass unless -1 was
     * captured from an empty spinner.
     */
    private int mCivilitySelectedPosition;
    private int mSecretQuestionSelectedPosition;

    /**
     * Starts the registration screen.
     */
    public static void start(final Context context,
                             final boolean viewNeedsHome,
                             final boolean viewNotNeedsHome) {
        // Both flags are always put, which the extra injection needs since it throws on a missing
        // key.
        final Intent intent = new Intent(context, RegistrationActivity.class);
        intent.putExtra(BUNDLE_VIEW_NEED_HOME, viewNeedsHome);
        intent.putExtra(BUNDLE_VIEW_NOT_NEED_HOME, viewNotNeedsHome);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android calls onActivityResult before onResume, so the CGU request code here means the CGU
        // screen returned RESULT_OK and the registration is posted now. Any other resume,
        // including a cancelled return, reloads the secret questions.
        if (mCurrentRequestCodeTotreat != CGUActivity.CGU_ACTIVITY_REQUEST_CODE) {
            // The tag is sent and the questions reloaded on every ordinary resume; the request
            // starts only once the progress dialog is showing, and its code is kept for matching
            // the result events.
            XitiManager.getInstance().sendTag(XitiConfig.Level2.INSCRIPTION, "Etape1_Inscription");
            DialogUtils.showProgressDialog(this, new OnDialogShowingListener() {
                @Override
                public void isShowing() {
                    mGetSecretQuestionsCode = PdnRequestManager.executeRequest(new GetSecretQuestions());
                }
            });
        } else {
            // Conversion tracking runs before the post is sent, so it is recorded whether or not
            // the registration then succeeds.
            getA4S().trackLead(new Lead(AppConfig.ACCENGAGE_REGISTRATION_LABEL, AppConfig.ACCENGAGE_REGISTRATION_VALUE));
            Adjust.trackEvent("ADJUST_EVENT_TOKEN");
            DialogUtils.showProgressDialog(this, new OnDialogShowingListener() {
                @Override
                public void isShowing() {
                    // Each fresh post resets the retry flag, giving it its own single 401 retry.
                    mPostWithRawPasswordRetried = false;
                    mPostWithRawPasswordCode = PdnRequestManager.executeRequest(
                            new PostWithRawPasswordRequest(getProfileRegistration()));
                }
            });
            // Cleared here so the next resume takes the question-loading branch again.
            mCurrentRequestCodeTotreat = -1;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for the CGU request arms the post. Any other result leaves the flag
        // unchanged.
        if (requestCode == CGUActivity.CGU_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            mCurrentRequestCodeTotreat = CGUActivity.CGU_ACTIVITY_REQUEST_CODE;
        }
    }

    /**
     * A back press first closes the custom keyboard when it is visible; only a press with it
     * hidden finishes the screen.
     */
    @Override
    public void onBackPressed() {
        if (secretKeyboard != null && secretKeyboard.isVisible()) {
            secretKeyboard.hide();
        } else {
            finish();
        }
    }

    /**
     * Saves the positions captured at the last submit, not the spinners' live selections; with no
     * submit yet, the stored values are whatever was restored or the initial 0.
     */
    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        outState.putInt(BUNDLE_GENDER_POSITION, mCivilitySelectedPosition);
        outState.putInt(BUNDLE_SECRET_QUESTION_POSITION, mSecretQuestionSelectedPosition);
        super.onSaveInstanceState(outState);
    }

    /**
     * Android calls this before onResume, so the restored question position is in place when the
     * question request started on resume fills the spinner.
     */
    @Override
    protected void onRestoreInstanceState(@NonNull final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mCivilitySelectedPosition = savedInstanceState.getInt(BUNDLE_GENDER_POSITION);
        mSecretQuestionSelectedPosition = savedInstanceState.getInt(BUNDLE_SECRET_QUESTION_POSITION);
    }

    /**
     * region events
     */
    public void onEventMainThread(final GetSecretQuestions.SuccessEvent event) {
        // Events whose code differs from the stored one are ignored.
        if (event.isSame(mGetSecretQuestionsCode)) {
            DialogUtils.dismissProgressDialog(this);
            updateSecretQuestionsSpinner(event.getSecretQuestions());
        }
    }

    public void onEventMainThread(final GetSecretQuestions.FailureEvent event) {
        if (event.isSame(mGetSecretQuestionsCode)) {
            DialogUtils.dismissProgressDialog(this);
            // A network failure gets the generic network message and any other failure the
            // question-specific one; either way the screen closes, since the form cannot be
            // completed without a question to select.
            final String errorMessage = getString(event.isNetworkError()
                    ? R.string.error_network
                    : R.string.registration_secret_question_error);
            PdnSimpleDialogFragment.showErrorAndFinish(this, errorMessage);
        }
    }

    public void onEventMainThread(final GetCGURequest.SuccessEvent event) {
        if (event.isSame(mGetCGUCode)) {
            DialogUtils.dismissProgressDialog(this);

            // The terms screen is opened for a result; its RESULT_OK comes back through
            // onActivityResult and then triggers the post in onResume.
            CGUActivity.startActivityForResult(this, event.getCGU().href);
        }
    }

    public void onEventMainThread(final GetCGURequest.FailureEvent event) {
        if (event.isSame(mGetCGUCode)) {
            // On failure the error is shown and the user stays on the filled form and can submit
            // again.
            DialogUtils.dismissProgressDialog(this);
            PdnSimpleDialogFragment.showError(this, event.getErrorLabel(this));
        }
    }

    public void onEventMainThread(final PostWithRawPasswordRequest.SuccessEvent event) {
        if (event.isSame(mPostWithRawPasswordCode)) {
            XitiManager.getInstance().sendTag(XitiConfig.Level2.INSCRIPTION, "Etape3_Confirmation_envoi_email");
            // The progress dialog from the post stays up behind the success message and is
            // dismissed only when the user taps it, just before the screen finishes.
            PdnSimpleDialogFragment.show(this, R.string.user_registration_success_title,
                    getString(R.string.user_registration_success_message),
                    new OnDialogClickListener() {
                        @Override
                        public void onClick(final DialogFragment dialogFragment) {
                            DialogUtils.dismissProgressDialog(RegistrationActivity.this);
                            finish();
                        }
                    });
        }
    }

    public void onEventMainThread(final PostWithRawPasswordRequest.FailureEvent event) {
        if (event.isSame(mPostWithRawPasswordCode)) {
            // Login authorization error
            if (event.getErrorCode() == 401 && !mPostWithRawPasswordRetried) {
                // A first 401 triggers one new post rebuilt from the current fields; the new code
                // replaces the old one, so any later event for the first request is ignored. A
                // second 401, or any other error, dismisses the dialog and shows the error label.
                mPostWithRawPasswordRetried = true;
                mPostWithRawPasswordCode = PdnRequestManager.executeRequest(
                        new PostWithRawPasswordRequest(getProfileRegistration()));
            } else {
                DialogUtils.dismissProgressDialog(this);
                PdnSimpleDialogFragment.showError(this, event.getErrorLabel(this));
            }
        }
    }
    //endregion

    @OnClick(R.id.lawLinkTextView)
    public void onClickToLawLink() {
        // Shows the law rules page in a web view dialog under the same title text used for the
        // link.
        PdnWebViewDialogFragment.show(this, AppConfig.ScreenType.LAW_RULES,
                getString(R.string.user_registration_button_cnil_title));
    }

    @OnClick(R.id.registrationSubmitButton)
    public void onClickToRegistrationSubmitButton() {
        // The click is tagged before validation, so failed submits are counted too.
        XitiManager.getInstance().sendClick(XitiConfig.Level2.INSCRIPTION, "Terminer_inscription");
        // checkFields marks every invalid field at once; nothing is requested unless all checks
        // pass.
        if (checkFields()) {
            DialogUtils.showProgressDialog(this, new OnDialogShowingListener() {
                @Override
                public void isShowing() {
                    // Apart from restoration, this is the only place the stored positions change,
                    // which is why onSaveInstanceState keeps the submit-time selections.
                    mCivilitySelectedPosition = registrationCivilitySpinner.getSelectedItemPosition();
                    mSecretQuestionSelectedPosition = registrationSecretQuestionSpinner.getSelectedItemPosition();
                    mGetCGUCode = PdnRequestManager.executeRequest(new GetCGURequest(true));
                }
            });
        }
    }

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_registration;
    }

    @Override
    protected void initData(final boolean injectData, final boolean registerEvent) {
        // Ignores its arguments and always passes false and true to the parent.
        super.initData(false, true);
    }

    @Override
    protected void initUI(final boolean bind, final boolean enableUpAction,
                          final boolean loginIsNeeded, @Nullable final String actionBarTitle) {

        // Likewise forces the first two flags to true and supplies the title, passing only
        // loginIsNeeded through.
        super.initUI(true, true, loginIsNeeded, getString(R.string.user_registration_title));

        {
            final String text = getString(R.string.user_registration_button_cnil_title);
            final SpannableString content = new SpannableString(text);
            // The underline span covers the whole string, from 0 to its length, with no span
            // flags.
            content.setSpan(new UnderlineSpan(), 0, text.length(), 0);
            if (lawLinkTextView != null) {
                lawLinkTextView.setText(content);
            }
        }

        initCivilitySpinner();

        secretKeyboard.setLinkedTextView(registrationSecretCode);
        secretKeyboard.setOnDoneClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Done moves focus to the question spinner, whose focus listener hides the
                // keyboard; the explicit hide covers the case where the spinner, made unfocusable
                // while the keyboard was shown, does not take focus, and the simulated click then
                // opens its dropdown.
                registrationSecretQuestionSpinner.requestFocus();
                // Open the spinner, this requires a simulated click
                secretKeyboard.hide();
                registrationSecretQuestionSpinner.performClick();
            }
        });
        secretKeyboard.setDoneButton();

        initOnTouchListeners();

        initOnFocusChangeListeners();

        initOnClickListeners();

        // get rid of premature keyboard
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        initListeners();
    }

    public void initListeners() {
        // One watcher is shared by all text fields and only re-evaluates the submit button on each
        // change; with the item listener below, the button follows every input that
        // allMandatoryFieldsAreNotEmpty reads.
        final TextWatcher validationTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start,
                                          final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start,
                                      final int before, final int count) {
                submitFields();
            }

            @Override
            public void afterTextChanged(final Editable s) {
            }
        };

        registrationLastName.addTextChangedListener(validationTextWatcher);
        registrationFirstName.addTextChangedListener(validationTextWatcher);
        registrationEmail.addTextChangedListener(validationTextWatcher);
        registrationConfirmEmail.addTextChangedListener(validationTextWatcher);

        // The secret code view is optional, so it is watched only when present.
        if (registrationSecretCode != null) {
            registrationSecretCode.addTextChangedListener(validationTextWatcher);
        }

        registrationResponse.addTextChangedListener(validationTextWatcher);

        // Spinner selections re-check the button as well; choosing position 0 disables it.
        final AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parentView,
                                       final View selectedItemView, final int position, final long id) {
                submitFields();
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parentView) {
            }
        };

        registrationCivilitySpinner.setOnItemSelectedListener(onItemSelectedListener);
        registrationSecretQuestionSpinner.setOnItemSelectedListener(onItemSelectedListener);
    }

    /**
     * Converts UI position to WS Title.
     */
    private String getWSTitle(final int position) {
        // Maps a civility position to the matching GENDER_TYPE_ARRAY entry. Position 0, negative
        // positions and positions past the array's end give null; for a three-entry array,
        // position 2 yields the third entry and position 3 yields null.
        final List<String> genders = Arrays.asList(Profile.GENDER_TYPE_ARRAY);
        if (position > 0 && position < genders.size()) {
            return genders.get(position);
        } else {
            return null;
        }
    }

    private void initCivilitySpinner() {
        final CivilitySpinnerAdapter civilitiesSpinnerAdapter = new CivilitySpinnerAdapter(this);
        registrationCivilitySpinner.setAdapter(civilitiesSpinnerAdapter);
        // INVALID_POSITION is -1; as the stored position starts at 0, a selection is set on first
        // creation too.
        if (mCivilitySelectedPosition != AdapterView.INVALID_POSITION) {
            registrationCivilitySpinner.setSelection(mCivilitySelectedPosition);
        }
    }

    /**
     * Each listener returns false so the view still handles the touch normally. Making the view
     * focusable in touch mode undoes showCustomKeyboardSafe, whose setFocusable(false) also clears
     * touch-mode focusability, so touching a field makes it usable again.
     */
    private void initOnTouchListeners() {
        /**
         * Each field becomes focusable in touch mode again once it is touched
         */
        registrationCivilitySpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                registrationCivilitySpinner.setFocusableInTouchMode(true);
                return false;
            }
        });

        registrationLastName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                registrationLastName.setFocusableInTouchMode(true);
                return false;
            }
        });

        registrationFirstName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                registrationFirstName.setFocusableInTouchMode(true);
                return false;
            }
        });

        registrationEmail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                registrationEmail.setFocusableInTouchMode(true);
                return false;
            }
        });

        registrationConfirmEmail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                registrationConfirmEmail.setFocusableInTouchMode(true);
                return false;
            }
        });

        registrationSecretQuestionSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                registrationSecretQuestionSpinner.setFocusableInTouchMode(true);
                return false;
            }
        });

        registrationResponse.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                registrationResponse.setFocusableInTouchMode(true);
                return false;
            }
        });
    }

    private void initOnFocusChangeListeners() {
        // Focusing the secret code field opens the custom keyboard, and focusing any other field
        // closes it.
        registrationSecretCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View view, final boolean hasFocus) {
                if (hasFocus) {
                    showCustomKeyboardSafe();
                }
            }
        });

        final View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View view, final boolean hasFocus) {
                if (hasFocus) {
                    secretKeyboard.hide();
                }
            }
        };
        registrationCivilitySpinner.setOnFocusChangeListener(onFocusChangeListener);
        registrationLastName.setOnFocusChangeListener(onFocusChangeListener);
        registrationFirstName.setOnFocusChangeListener(onFocusChangeListener);
        registrationEmail.setOnFocusChangeListener(onFocusChangeListener);
        registrationConfirmEmail.setOnFocusChangeListener(onFocusChangeListener);
        registrationSecretQuestionSpinner.setOnFocusChangeListener(onFocusChangeListener);
        registrationResponse.setOnFocusChangeListener(onFocusChangeListener);
    }

    private void initOnClickListeners() {
        // Clicks are handled too because a field that already has focus gets no focus change, so
        // tapping it again would otherwise not reopen or hide the custom keyboard.
        registrationSecretCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                showCustomKeyboardSafe();
            }
        });

        final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                secretKeyboard.hide();
            }
        };
        registrationLastName.setOnClickListener(onClickListener);
        registrationFirstName.setOnClickListener(onClickListener);
        registrationEmail.setOnClickListener(onClickListener);
        registrationConfirmEmail.setOnClickListener(onClickListener);
        registrationResponse.setOnClickListener(onClickListener);
    }

    /**
     * Fills the secret question spinner and restores the saved selection.
     */
    private void updateSecretQuestionsSpinner(final SecretQuestions secretQuestions) {

        // A new adapter is set on every successful load, replacing the previous list and
        // selection.
        final SecretQuestionsSpinnerAdapter secretQuestionSpinnerAdapter =
                new SecretQuestionsSpinnerAdapter(this, secretQuestions);
        registrationSecretQuestionSpinner.setAdapter(secretQuestionSpinnerAdapter);

        // Re-applies the stored position to the new list; it is 0 before any submit or restore.
        if (mSecretQuestionSelectedPosition != AdapterView.INVALID_POSITION) {
            registrationSecretQuestionSpinner.setSelection(mSecretQuestionSelectedPosition);
        }
        DialogUtils.dismissProgressDialog(this);
    }

    private boolean isNotEmpty(final TextView textView) {
        // Blank input counts as empty: the text is trimmed first, so a value of only spaces has
        // length 0.
        return getValue(textView).length() > 0;
    }

    private String getValue(final TextView textView) {
        return textView.getText().toString().trim();
    }

    /**
     * All fields are mandatory.
     */
    private boolean allMandatoryFieldsAreNotEmpty() {
        // Every operand is evaluated because single & is used. Both spinners need a position above
        // 0, every text field needs non-blank trimmed text, and the secret code term is true only
        // when that view exists and is non-blank, so without that view the form is never complete.
        // The opt-in checkboxes play no part.
        return registrationCivilitySpinner.getSelectedItemPosition() > 0
                & isNotEmpty(registrationLastName)
                & isNotEmpty(registrationFirstName)
                & isNotEmpty(registrationEmail)
                & isNotEmpty(registrationConfirmEmail)
                & ((registrationSecretCode != null && isNotEmpty(registrationSecretCode))
                || registrationSecretCode != null && isNotEmpty(registrationSecretCode))
                & registrationSecretQuestionSpinner.getSelectedItemPosition() > 0
                & isNotEmpty(registrationResponse);
    }

    private void submitFields() {
        if (allMandatoryFieldsAreNotEmpty()) {
            registrationSubmitButton.setEnabled(true);
        } else {
            registrationSubmitButton.setEnabled(false);
        }
    }

    private boolean checkFields() {
        // Old errors are cleared first, so only fields failing this run show an error.
        resetAllViewError();
        // Single & runs every check even after one fails, so all invalid fields get their error in
        // one pass.
        return checkSecretCode() & checkConfirmEmail() & checkEmail()
                & checkFirstName() & checkLastName();
    }

    private void resetAllViewError() {
        registrationLastName.setError(null);
        registrationFirstName.setError(null);
        registrationEmail.setError(null);
        registrationConfirmEmail.setError(null);
        if (registrationSecretCode != null) {
            registrationSecretCode.setError(null);
        }
    }

    private boolean checkLastName() {
        boolean ok = true;
        final String lastName = getValue(registrationLastName);
        // Forbidden characters take priority: a name with both a bad character and more than 32
        // characters shows only the character error. The limit applies to the trimmed value, so 33
        // letters fail and 32 pass.
        if (PatternUtils.containsInvalidCharacters(lastName)) {
            registrationLastName.setError(getResources()
                    .getString(R.string.user_registration_error_name_forbidden_character));
            ok = false;
        } else if (lastName.length() > 32) {
            registrationLastName
                    .setError(getResources().getString(R.string.user_registration_error_name_max_length));
            ok = false;
        }
        return ok;
    }

    /**
     * Same rules and order as checkLastName, with first-name messages.
     */
    private boolean checkFirstName() {
        boolean ok = true;
        final String firstName = getValue(registrationFirstName);
        if (PatternUtils.containsInvalidCharacters(firstName)) {
            registrationFirstName.setError(getResources()
                    .getString(R.string.user_registration_error_firstname_forbidden_character));
            ok = false;
        } else if (firstName.length() > 32) {
            registrationFirstName.setError(getResources()
                    .getString(R.string.user_registration_error_firstname_max_length));
            ok = false;
        }
        return ok;
    }

    private boolean checkEmail() {
        boolean ok = true;
        // Checks only the format of the trimmed address.
        if (!PatternUtils.isEmail(getValue(registrationEmail))) {
            registrationEmail.setError(getResources().getString(R.string.user_registration_error_email_format));
            ok = false;
        }
        return ok;
    }

    private boolean checkConfirmEmail() {
        boolean ok = true;
        final String confirmEmail = getValue(registrationConfirmEmail);
        // Format is checked before equality, and equality is exact on trimmed values, so addresses
        // differing only in letter case are reported as different.
        if (!PatternUtils.isEmail(confirmEmail)) {
            registrationConfirmEmail.setError(getResources()
                    .getString(R.string.user_registration_error_confirm_email_format));
            ok = false;
        } else if (!confirmEmail.equals(getValue(registrationEmail))) {
            registrationConfirmEmail.setError(getResources()
                    .getString(R.string.user_registration_error_confirm_email_different));
            ok = false;
        }
        return ok;
    }

    private boolean checkSecretCode() {
        boolean ok = true;
        final String secretCode = getValue(registrationSecretCode);
        if (registrationSecretCode != null) {
            // Format is checked first, then strength; each failure sets its own message on the
            // field.
            if (!PatternUtils.isSecretCode(secretCode)) {
                registrationSecretCode.setError(getResources().getString(R.string.user_registration_error_secret_code));
                ok = false;
            } else if (!PatternUtils.isValidSecretCode(secretCode)) {
                registrationSecretCode.setError(getResources().getString(R.string.error_password_secret_weak_text));
                ok = false;
            }
        }
        return ok;
    }

    /**
     * Builds a new registration from the live form values at each call, so the retry after a 401
     * sends whatever the fields hold at that moment.
     */
    @NonNull
    private ProfileRegistration getProfileRegistration() {

        final ProfileRegistration profileRegistration;

        // Login and email both take the trimmed address.
        final String email = registrationEmail.getText().toString().trim();
        final int genderPosition = registrationCivilitySpinner.getSelectedItemPosition();
        final SecretQuestion secretQuestion = (SecretQuestion) registrationSecretQuestionSpinner
                .getSelectedItem();

        profileRegistration = new ProfileRegistration();

        profileRegistration.userType = "PERSON";
        profileRegistration.login = email;
        profileRegistration.title = getWSTitle(genderPosition);
        profileRegistration.firstName = registrationFirstName.getText().toString().trim();
        profileRegistration.lastName = registrationLastName.getText().toString().trim();
        profileRegistration.email = email;
        profileRegistration.secretAnswer = registrationResponse.getText().toString().trim();
        // With no question selected, the index falls back to 0.
        profileRegistration.secretQuestionIndex = secretQuestion != null
                ? secretQuestion.secretQuestionIndex
                : 0;
        // Unlike the other text values, the password is not trimmed, so leading or trailing spaces
        // are sent; with no secret code view it is an empty string.
        profileRegistration.password = registrationSecretCode != null
                ? registrationSecretCode.getText().toString()
                : "";
        // The two checkboxes map straight to the optin and partnerOptin flags.
        profileRegistration.optin = registrationAcceptInformationFromLaPoste.isChecked();
        profileRegistration.partnerOptin = registrationAcceptInformationFromPartners.isChecked();
        profileRegistration.email = registrationEmail.getText().toString().trim();

        return profileRegistration;
    }

    private void showCustomKeyboardSafe() {
        // Closes the system keyboard and makes every other field unfocusable, so none of them can
        // take focus and raise the system keyboard over the custom one; the touch listeners turn
        // focus back on when a field is touched.
        DeviceUtils.closeKeyboard(this);
        registrationCivilitySpinner.setFocusable(false);
        registrationLastName.setFocusable(false);
        registrationFirstName.setFocusable(false);
        registrationEmail.setFocusable(false);
        registrationConfirmEmail.setFocusable(false);
        registrationSecretQuestionSpinner.setFocusable(false);
        registrationResponse.setFocusable(false);

        secretKeyboard.show();
    }


}
