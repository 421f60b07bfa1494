/*
 * Lets the user change their secret code. Both code fields are filled through the on-screen
 * SecretKeyboard rather than the system keyboard. Tapping a field links the keyboard to it and
 * highlights it through updateFocus. The keyboard's done key and the submit button both call
 * onClickOnSubmit, which checks that both values are present and match the secret-code pattern,
 * then opens a progress dialog and sends a PutPasswordRequest. The EventBus handlers react only to
 * events matching requestCode: they close the dialog, then either confirm and finish or show the
 * error.
 */
package com.solvanor.pdn.ui.activity.impl.settings;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.solvanor.pdn.R;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.credentials.PutPasswordRequest;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.dialog.impl.PdnErrorDialogFragment;
import com.solvanor.pdn.ui.dialog.impl.PdnSimpleDialogFragment;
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

public class SettingsPasswordActivity extends AbstractActivity implements View.OnClickListener {

    @Bind(R.id.secretKeyboard)
    SecretKeyboard secretKeyboard;

    @Bind(R.id.submitButton)
    PdnButton submitButton;

    @Bind(R.id.passwordEditTextView)
    PdnTextView passwordEditText;

    @Bind(R.id.passwordConfirmEditTextView)
    PdnTextView passwordConfirmEditText;

    /**
     * Stays -1 until a PutPasswordRequest is sent, so events from other requests fail isSame.
     */
    protected int requestCode = -1;

    /**
     * *********************************************************************
     * STATIC METHODS
     * **********************************************************************
     */


    /**
     * Start activity.
     *
     * @param activity the current activity.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SettingsPasswordActivity.class);
        activity.startActivity(intent);
    }


    /**
     * *********************************************************************
     * LIFE CYCLE
     * **********************************************************************
     */

    @Override
    protected void onResume() {
        super.onResume();

        // tag this page on Xiti
        XitiManager.getInstance().sendTag(XitiConfig.Level2.PARAMETRES, "Mot_de_passe::Modifier_mot_de_passe");
    }

    @Override
    protected void onPause() {
        // Hides the entered code when the screen leaves the foreground. The null check covers a
        // pause that happens before the views are bound.
        if (secretKeyboard != null) {
            secretKeyboard.hidePassword();
        }
        super.onPause();
    }


    @Override
    public void onBackPressed() {
        // Hides the custom keyboard first, but the back press is still passed on, so the activity
        // closes as well.
        if (secretKeyboard != null && secretKeyboard.isVisible()) {
            secretKeyboard.hide();
        }

        super.onBackPressed();
    }

    /**
     * *********************************************************************
     * Abstract Methods
     * **********************************************************************
     */

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_settings_password;
    }

    @Override
    protected void initData(boolean injectData, boolean registerEvent) {
        // The caller's arguments are ignored. Event registration is forced on so the
        // PutPasswordRequest handlers receive events.
        super.initData(false, true);
    }

    @Override
    protected void initUI(boolean bind, boolean enableUpAction, boolean loginIsNeeded, @Nullable String actionBarTitle) {
        // Views are bound here, so the secretKeyboard and text field setup below can use them.
        super.initUI(true, true, loginIsNeeded, getString(R.string.parameters_change_password_title));

        // hide soft keyboard
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // ask SecretCode with the number keyboard
        secretKeyboard.setLoginButtonTitle(R.string.action_modify);
        // The keyboard's done key goes through the same validation and request path as the submit
        // button.
        secretKeyboard.setOnDoneClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickOnSubmit();
            }
        });


        // Both fields send their clicks to onClick below, which switches the field the keyboard
        // writes into.
        passwordEditText.setOnClickListener(this);
        passwordConfirmEditText.setOnClickListener(this);

        // define which is the first ediTxtView to use
        secretKeyboard.setLinkedTextView(passwordEditText);
        // The first field starts out highlighted and linked to the keyboard.
        updateFocus(passwordEditText);

        // display custom keyboard
        showCustomKeyboardSafe();

    }


    /************************************************************************/
    /* METHODS                                                              */
    /************************************************************************/

    private void showCustomKeyboardSafe() {
        // The system keyboard is closed first so it does not cover the custom keyboard or compete
        // with it.
        DeviceUtils.closeKeyboard(this);

        secretKeyboard.show();
    }

    private void updateFocus(PdnTextView newFocusedView) {

        // pick the view that loses the focus
        PdnTextView otherView = (passwordEditText.equals(newFocusedView)) ? passwordConfirmEditText : passwordEditText;

        // change background color
        newFocusedView.setBackgroundResource(R.drawable.bg_edit_text_focused);
        otherView.setBackgroundResource(R.drawable.bg_edit_text);
    }


    /************************************************************************/
    /* Events from EventBus                                                 */
    /************************************************************************/

    public void onEventMainThread(PutPasswordRequest.SuccessEvent event) {
        // Only the response to this screen's own request is handled.
        if (event.isSame(requestCode)) {

            DialogUtils.dismissProgressDialog(this);

            // Xiti
            XitiManager.getInstance().sendTag(XitiConfig.Level2.PARAMETRES, "Mot_de_passe::Modification_effectuee");


            // display success message
            PdnSimpleDialogFragment.showConfirmation(this, getString(R.string.parameters_change_password_success), new OnDialogClickListener() {
                @Override
                public void onClick(DialogFragment dialogFragment) {
                    finish();
                }
            });
        }
    }

    public void onEventMainThread(PutPasswordRequest.FailureEvent event) {
        if (event.isSame(requestCode)) {
            // The dialog is closed and the error is shown, but the screen stays open with the
            // entered values.
            DialogUtils.dismissProgressDialog(this);

            // display error message
            PdnErrorDialogFragment.show(this, event.getErrorLabel(this));
        }
    }

    /************************************************************************/
    /* Events from Views                                                    */
    /************************************************************************/

    @Override
    public void onClick(View view) {

        // on click on password EditText view
        if (view.equals(passwordEditText)) {
            // Later key presses from the custom keyboard go into this field.
            secretKeyboard.setLinkedTextView(passwordEditText);
            updateFocus(passwordEditText);
        }

        // on click on code confirmation EditText view
        if (view.equals(passwordConfirmEditText)) {
            secretKeyboard.setLinkedTextView(passwordConfirmEditText);
            updateFocus(passwordConfirmEditText);
        }

        // Reopens the custom keyboard if it was hidden, for example after a back press.
        if (!secretKeyboard.isVisible()) {
            // show CustomKeyboard
            showCustomKeyboardSafe();
        }
    }

    // Submit request
    @OnClick(R.id.submitButton)
    public void onClickOnSubmit() {
        // Leading and trailing spaces are trimmed before both checks and before the values are
        // sent.
        final String password = passwordEditText.getText().toString().trim();
        final String passwordConfirm = passwordConfirmEditText.getText().toString().trim();
        // Empty input shows a different message from input that fails the pattern check.
        if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(passwordConfirm)) {
            // Each value must pass PatternUtils.isSecretCode on its own. The two values are not
            // compared with each other here; both are sent as they are.
            if (PatternUtils.isSecretCode(password) && PatternUtils.isSecretCode(passwordConfirm)) {
                DialogUtils.showProgressDialog(this, new OnDialogShowingListener() {
                    @Override
                    public void isShowing() {
                        // The request is sent only once the progress dialog is showing, and its
                        // code is stored for the event handlers above.
                        requestCode = PdnRequestManager.executeRequest(new PutPasswordRequest(password, passwordConfirm));
                    }
                });
            } else {
                String message = getString(R.string.parameters_password_error_valid);
                PdnSimpleDialogFragment.showError(this, message);
            }
        } else {
            String message = getString(R.string.parameters_change_password_empty_secret_text);
            PdnSimpleDialogFragment.showError(this, message);
        }
    }
}
