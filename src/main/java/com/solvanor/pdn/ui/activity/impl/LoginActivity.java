/*
 * Drives the sign-in screen, whose static start helpers reset the client's authentication and open
 * the screen unless it is already the last resumed activity. Once the update checks pass, onResume
 * either sends a still-valid session straight to HOME or shows the form and the cookie banner.
 * Submitting valid credentials chains requests through onEventMainThread handlers: login, contents
 * configuration, device registration with delayed retries, profile, then terms of use. Each
 * handler acts only when its event matches the shared requestCode, then replaces it with the next
 * request's code. The chain ends in launchApp, the terms screen, or an error dialog, and the
 * password is typed on a custom keyboard linked to the password view.
 */
package com.solvanor.pdn.ui.activity.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Optional;
import com.solvanor.pdn.R;
import com.solvanor.pdn.application.PdnActivityLifecycleCallbacks;
import com.solvanor.pdn.config.AppConfig;
import com.solvanor.pdn.data.ContentsConfiguration;
import com.solvanor.pdn.data.User;
import com.solvanor.pdn.data.cgu.CGU;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.GetContentsConfigurationRequest;
import com.solvanor.pdn.network.request.impl.cgu.GetCGURequest;
import com.solvanor.pdn.network.request.impl.credentials.PostLoginRequest;
import com.solvanor.pdn.network.request.impl.credentials.PutResetCredentialsRequest;
import com.solvanor.pdn.network.request.impl.device.PostDeviceRequest;
import com.solvanor.pdn.network.request.impl.profile.GetProfileRequest;
import com.solvanor.pdn.preference.manager.PdnPreferenceManager;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.activity.impl.interstitial.InterstitialActivity;
import com.solvanor.pdn.ui.dialog.impl.PdnChoiceDialogFragment;
import com.solvanor.pdn.ui.dialog.impl.PdnErrorDialogFragment;
import com.solvanor.pdn.ui.dialog.impl.PdnForgotPasswordDialogFragment;
import com.solvanor.pdn.ui.dialog.impl.PdnSimpleDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogClickListener;
import com.solvanor.pdn.ui.dialog.listener.OnDialogShowingListener;
import com.solvanor.pdn.ui.dialog.listener.OnForgotPasswordDialogClickListener;
import com.solvanor.pdn.ui.view.SecretKeyboard;
import com.solvanor.pdn.ui.widget.BabushkaTextView;
import com.solvanor.pdn.ui.widget.PdnButton;
import com.solvanor.pdn.ui.widget.PdnEditText;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.utils.DateTimeUtils;
import com.solvanor.pdn.utils.DeviceUtils;
import com.solvanor.pdn.utils.DialogUtils;
import com.solvanor.pdn.utils.IntentUtils;
import com.solvanor.pdn.utils.PatternUtils;
import com.solvanor.pdn.utils.PdnLog;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

import java.util.Date;
import java.util.Random;

import org.joda.time.DateTime;

/**
 * LOGIN screen.
 * Parameters:
 * - BUNDLE_VIEW_NEED_HOME define if HOME must be opened after login
 * - BUNDLE_VIEW_NOT_NEED_HOME define if HOME is not needed after login
 * - BUNDLE_AUTHENTICATION_ERROR_HANDLER (optional) define if the session has expired
 * - BUNDLE_COME_FROM_LOGOUT define if the user has just logged out
 */
public class LoginActivity extends AbstractActivity {

    /*
     * Constants
     */
    public static final String BUNDLE_VIEW_NEED_HOME = "BUNDLE_VIEW_NEED_HOME";
    public static final String BUNDLE_VIEW_NOT_NEED_HOME = "BUNDLE_VIEW_NOT_NEED_HOME";
    public static final String BUNDLE_AUTHENTICATION_ERROR_HANDLER = "BUNDLE_AUTHENTICATION_ERROR_HANDLER";
    public static final String BUNDLE_COME_FROM_LOGOUT = "BUNDLE_COME_FROM_LOGOUT";
    /**
     * Not an intent extra: used only as a key in the saved instance state to remember that the
     * interstitial was already shown.
     */
    public static final String BUNDLE_IS_ALREADY_DISPLAY = "BUNDLE_IS_ALREADY_DISPLAY";


    /**
     * Views
     */
    @Bind(R.id.passwordTextView)
    PdnTextView passwordTextView;
    @Bind(R.id.loginEditText)
    protected PdnEditText loginEditText;
    @Bind(R.id.secretKeyboard)
    protected SecretKeyboard secretKeyboard;
    @Bind(R.id.submitButton)
    PdnButton submitButton;
    /**
     * Cookie banner container; showCookiesInformation makes it visible and the close button hides
     * it again.
     */
    @Bind(R.id.cookies_view)
    View cookiesView;
    @Bind(R.id.cookies_textView)
    BabushkaTextView cookiesTextView;

    /**
     * Parameters
     */

    @InjectExtra(BUNDLE_VIEW_NEED_HOME)
    public boolean viewNeedsHome;

    @InjectExtra(BUNDLE_VIEW_NOT_NEED_HOME)
    public boolean viewNotNeedsHome;

    /**
     * Optional, so launches without the key keep false; initUI clears it after showing the
     * expired-session dialog.
     */
    @InjectExtra(BUNDLE_AUTHENTICATION_ERROR_HANDLER)
    @Optional
    public boolean authentificationErrorHandler;

    @InjectExtra(BUNDLE_COME_FROM_LOGOUT)
    public boolean comeFromLogout;

    /**
     * Set once the banner is shown and never cleared, even by the close button; a successful login
     * while it is true records the current time as cookie acceptance.
     */
    private boolean cookiesInformationShown = false;
    protected String password;
    protected String login;
    /**
     * Code of the request currently awaited, -1 before any request; every event handler compares
     * against it, so responses to older or other screens' requests are ignored.
     */
    protected int requestCode = -1;
    /**
     * Filled from the login success event; feeds isHomeNecessary and tells HomeActivity whether
     * the account changed.
     */
    private boolean isSameUser = false;
    /**
     * Remaining device-registration attempts and the delay before the next retry; the
     * PostDeviceRequest failure handler consumes both.
     */
    private int maxGcmRegister = 5;
    private int mGcmHandlerDelay = 2000;
    /**
     * Created with the activity on the main thread, so the delayed registration retries run there.
     */
    private Handler mHandler = new Handler();
    /**
     * Keeps the interstitial to one showing per screen instance, including across recreation
     * through the saved state.
     */
    private boolean isInterstitialAlreadyDisplayed = false;


    private static final String LOG_TAG = LoginActivity.class.getSimpleName();

    /*
              * LIFECYCLE
             */

    public static void start(AbstractActivity context) {
        // Every overload funnels into the private five-argument start; this one passes
        // comeFromLogout as false.
        start(context, false);
    }

    public static void start(AbstractActivity context, boolean comeFromLogout) {
        // Resolves to the Context overload below with authentificationErrorHandler false and both
        // HOME flags false.
        start(context, false, comeFromLogout);
    }

    public static void start(Context context, boolean authentificationErrorHandler, boolean comeFromLogout) {
        // With both HOME flags false, isHomeNecessary later decides from the activity history and
        // whether the same user signed in.
        start(context, false, false, authentificationErrorHandler, comeFromLogout);
    }

    /**
     * Start the activity.
     *
     * @param context         activity
     * @param needsHome       define if HOME is needed
     * @param doesNotNeedHome define if HOME is not needed
     * @param comeFromLogout  define if it's logout
     */
    public static void start(AbstractActivity context, boolean needsHome, boolean doesNotNeedHome,
                             boolean comeFromLogout) {
        start(context, needsHome, doesNotNeedHome, false, comeFromLogout);
    }

    public static Intent getIntent(Context context) {
        // Public entry for callers that launch the screen themselves: it requests HOME after login
        // and, like every path here, resets the client's authentication.
        return LoginActivity.getIntent(context, true, false, false, false);
    }

    private static Intent getIntent(Context context, boolean needHome, boolean notNeedHome,
                                    boolean authentificationError, boolean comeFromLoginLogout) {
        //client reset
        PdnClient.resetAuthentication();

        // All four keys are always written, so the required extras the injector checks are present
        // for any intent built here.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(LoginActivity.BUNDLE_VIEW_NEED_HOME, needHome);
        intent.putExtra(LoginActivity.BUNDLE_VIEW_NOT_NEED_HOME, notNeedHome);
        intent.putExtra(LoginActivity.BUNDLE_AUTHENTICATION_ERROR_HANDLER, authentificationError);
        intent.putExtra(LoginActivity.BUNDLE_COME_FROM_LOGOUT, comeFromLoginLogout);

        return intent;
    }

    private static void start(Context context, boolean needHome, boolean notNeedHome,
                              boolean authentificationError, boolean comeFromLoginLogout) {
        //client reset
        PdnClient.resetAuthentication();

        Activity activity = PdnActivityLifecycleCallbacks.getLastActivityResumed();
        if (activity == null || !(activity instanceof LoginActivity)) { //If LoginActivity is already the last one resumed, don't create an instance again.

            Intent intent = getIntent(context, needHome, notNeedHome, authentificationError, comeFromLoginLogout);

            //new task for session error or when not started from an activity
            if (authentificationError || !(context instanceof AbstractActivity)) {
                // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a
                // non-activity context; the flag is also added whenever the session has expired.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            //launch the intent
            context.startActivity(intent);
        }
    }

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onResume() {
        super.onResume();

        //Check mandatory updates first
        if (!showMandatoryUpdateDialogIfNeeded()) {
            //If no mandatory update needed, Check available update
            if (!showAvailableUpdateDialogIfNeeded()) {
                //If no mandatory update nor available update needed, Launch the app
                User user = PdnClient.getUser();
                // A non-null user that is not mid-authentication and whose background timeout has
                // not run out skips the form and goes straight to HOME.
                if (user != null && !user.isAuthenticating() && !PdnActivityLifecycleCallbacks.backgroundTimeoutIsOver()) {
                    //LAUNCH APPLICATION
                    HomeActivity.start(this);
                    finish();
                } else {
                    XitiManager.getInstance().sendTag(XitiConfig.Level2.AUTHENTIFICATION, "Authentification");
                    //Show user cookie information if not previously accepted
                    long lastCookiesAcceptance = PdnPreferenceManager.sLogin.cookiesAcceptance;

                    // A stored time of 0 means no acceptance was ever saved; otherwise
                    // DateTimeUtils decides whether the saved DateTime is still valid.
                    if (lastCookiesAcceptance == 0 || !DateTimeUtils.isValidCookiesAcceptance(new DateTime(lastCookiesAcceptance))) {
                        showCookiesInformation();
                    }
                }
            }
        }

        // Runs after every branch above, including the one that finishes; a screen reached from
        // logout never shows the interstitial.
        if (!isInterstitialAlreadyDisplayed && !comeFromLogout) {
            showInterstitialDialogIfNeeded();
        }
    }

    @Override
    protected void onPause() {
        if (secretKeyboard != null) {
            secretKeyboard.hidePassword();
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Closes custom keyboard if visible. Otherwise,
        // goes back to the device home screen.
        boolean processed = false;
        if (secretKeyboard != null) {

            if (secretKeyboard.isVisible()) {
                processed = true;
                secretKeyboard.hide();
            }

        }

        // Back never finishes this activity: when the custom keyboard is not open it launches the
        // HOME category intent, leaving LoginActivity in its task.
        if (!processed) {
            final Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(LoginActivity.BUNDLE_VIEW_NEED_HOME, viewNeedsHome);
        outState.putBoolean(LoginActivity.BUNDLE_VIEW_NOT_NEED_HOME, viewNotNeedsHome);
        outState.putBoolean(BUNDLE_IS_ALREADY_DISPLAY, isInterstitialAlreadyDisplayed);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        viewNeedsHome = savedInstanceState.getBoolean(LoginActivity.BUNDLE_VIEW_NEED_HOME);
        viewNotNeedsHome = savedInstanceState.getBoolean(LoginActivity.BUNDLE_VIEW_NOT_NEED_HOME);
        // onRestoreInstanceState runs before onResume, so the restored interstitial flag is in
        // place when onResume checks it.
        isInterstitialAlreadyDisplayed = savedInstanceState.getBoolean(BUNDLE_IS_ALREADY_DISPLAY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refused TOS: the user is signed out, so onResume keeps this screen instead of opening HOME.
        if (requestCode == CGUActivity.CGU_ACTIVITY_REQUEST_CODE && resultCode != RESULT_OK) {
            PdnClient.setUser(null);
            PdnClient.resetAuthentication();
        }
    }

    @Override
    protected void loseConnection() {
        // Disabled at once; recoveryConnection re-enables it only if the fields still validate.
        submitButton.setEnabled(false);
        super.loseConnection();
    }

    @Override
    protected void recoveryConnection() {

        //Try to get login fields validation
        submitFields();

        super.recoveryConnection();
    }

    public void onEventMainThread(PostLoginRequest.SuccessEvent successEvent) {
        // First step of the login chain: once the credentials are accepted the contents
        // configuration is fetched, and the progress dialog stays up.
        if (successEvent.isSame(requestCode)) {
            isSameUser = successEvent.isSameUser();
            requestCode = PdnRequestManager.executeRequest(new GetContentsConfigurationRequest());
            // Logging in while the cookie banner has been shown counts as accepting it; the time
            // is stored in milliseconds since the epoch.
            if (cookiesInformationShown) {
                // Save the acceptation date in shared preference
                PdnPreferenceManager.getInstance().saveCookieAcceptance(new Date().getTime());
            }
        }
    }

    public void onEventMainThread(PostLoginRequest.FailureEvent failureEvent) {
        if (failureEvent.isSame(requestCode)) {
            // A failure at any step dismisses the progress dialog and shows the error, leaving the
            // form for another try; the later failure handlers follow the same pattern.
            DialogUtils.dismissProgressDialog(this);
            PdnErrorDialogFragment.show(this, failureEvent.getErrorLabel(this));
        }
    }

    public void onEventMainThread(GetContentsConfigurationRequest.SuccessEvent successEvent) {
        if (successEvent.isSame(requestCode)) {
            // Second step: with the configuration loaded, the device is registered.
            requestCode = PdnRequestManager.executeRequest(new PostDeviceRequest());
        }
    }

    public void onEventMainThread(GetContentsConfigurationRequest.FailureEvent failureEvent) {
        if (failureEvent.isSame(requestCode)) {
            DialogUtils.dismissProgressDialog(this);
            PdnErrorDialogFragment.show(this, failureEvent.getErrorLabel(this));
        }
    }

    public void onEventMainThread(PostDeviceRequest.SuccessEvent successEvent) {
        if (successEvent.isSame(requestCode)) {
            // Third step: the profile is fetched after registration.
            requestCode = PdnRequestManager.executeRequest(new com.solvanor.pdn.network.request.impl.profile.GetProfileRequest());
        }
    }

    public void onEventMainThread(PostDeviceRequest.FailureEvent failureEvent) {
        if (failureEvent.isSame(requestCode)) {
            // A Retrofit error means the registration call itself failed, which aborts the chain;
            // any other failure is retried after a delay. With a starting delay of 2400 ms, the
            // retries wait 2400, 4800, 9600 and 19200 ms while maxGcmRegister falls from 5 to 1.
            // The fifth failure moves on to the profile step without registration.
            if (failureEvent.getRetrofitError() != null) {
                DialogUtils.dismissProgressDialog(this);
                PdnErrorDialogFragment.show(this, failureEvent.getErrorLabel(this));
            } else if (maxGcmRegister > 1) {
                PdnLog.d(LOG_TAG, "Next registerIfNeeded in " + mGcmHandlerDelay + " ms");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestCode = PdnRequestManager.executeRequest(new PostDeviceRequest());
                    }
                }, mGcmHandlerDelay);
                mGcmHandlerDelay = mGcmHandlerDelay * 2;
                maxGcmRegister--;
            } else {
                // Retries exhausted: the chain continues to the profile as if registration had
                // succeeded.
                requestCode = PdnRequestManager.executeRequest(new com.solvanor.pdn.network.request.impl.profile.GetProfileRequest());
            }
        }
    }

    public void onEventMainThread(GetProfileRequest.SuccessEvent successEvent) {
        if (successEvent.isSame(requestCode)) {
            // Fourth step: the terms-of-use request.
            requestCode = PdnRequestManager.executeRequest(new GetCGURequest(false));
        }
    }

    public void onEventMainThread(GetProfileRequest.FailureEvent failureEvent) {
        if (failureEvent.isSame(requestCode)) {
            DialogUtils.dismissProgressDialog(this);
            PdnErrorDialogFragment.show(this, failureEvent.getErrorLabel(this));
        }
    }

    public void onEventMainThread(GetCGURequest.SuccessEvent successEvent) {
        if (successEvent.isSame(requestCode)) {
            // Final step: the progress dialog is closed before either outcome.
            DialogUtils.dismissProgressDialog(this);

            CGU cgu = successEvent.getCGU();
            // Relies on the login chain having set the client user and its profile; tosVersion is
            // compared ignoring case, so "V2" matches "v2".
            User user = PdnClient.getUser();

            //Compare user profile and TOS versions
            if (user.getProfile().tosVersion.equalsIgnoreCase(cgu.version)) {
                //Launch the app
                launchApp();
            } else {
                //Show TOS to the user
                CGUActivity.startActivityForResult(this, cgu.href, isHomeNecessary());
            }
        }
    }

    public void onEventMainThread(GetCGURequest.FailureEvent failureEvent) {
        if (failureEvent.isSame(requestCode)) {
            DialogUtils.dismissProgressDialog(this);
            PdnErrorDialogFragment.show(this, failureEvent.getErrorLabel(this));
        }
    }

    public void onEventMainThread(PutResetCredentialsRequest.SuccessEvent successEvent) {
        if (successEvent.isSame(requestCode)) {
            // The reset request is started from manageResetCredentials; the confirmation shows the
            // email returned in the event, and its OK button only sends an analytics click.
            DialogUtils.dismissProgressDialog(this);
            XitiManager.getInstance().sendTag(XitiConfig.Level2.AUTHENTIFICATION, "Code_sercret_oublie::Confirmation_envoi_email");
            //Show confirmation dialog
            String confirmMessage = getString(R.string.credentials_message_confirm_android, successEvent.getEmail());

            PdnSimpleDialogFragment.show(this,
                    R.string.credentials_title,
                    confirmMessage,
                    new OnDialogClickListener() {
                        @Override
                        public void onClick(DialogFragment dialogFragment) {
                            XitiManager.getInstance().sendClick(XitiConfig.Level2.AUTHENTIFICATION, "Code_secret_oublie::Confirmation_envoie_email::Ok");
                        }
                    }
            );
        }
    }

    public void onEventMainThread(PutResetCredentialsRequest.FailureEvent failureEvent) {
        if (failureEvent.isSame(requestCode)) {
            DialogUtils.dismissProgressDialog(this);
            PdnErrorDialogFragment.show(this, failureEvent.getErrorLabel(this));
        }
    }

    @Override
    protected void initData(boolean needInjection, boolean needRegister) {
        // Ignores its arguments and always passes true for both of the parent's options.
        super.initData(true, true);
        // Adds 0 to 999 ms of random jitter, so the first registration retry waits between 2000
        // and 2999 ms.
        mGcmHandlerDelay = mGcmHandlerDelay + new Random().nextInt(1000);
    }

    @Override
    protected void initUI(boolean needInjection, boolean isUpNavigationEnable, boolean needHome, @Nullable String title) {
        // Always passes true, false, false to the parent whatever the arguments; only the title is
        // forwarded.
        super.initUI(true, false, false, title);

        // Inits views
        initCookiesTextView();
        initTextListeners();

        // Inits custom keyboard
        secretKeyboard.setOnDoneClickListener(new View.OnClickListener() {
            // The keyboard's done key submits exactly like the login button, including its
            // validation.
            @Override
            public void onClick(View view) {
                clickToLoginAction();
            }
        });

        // If the session has expired, it shows an error dialog with a explanatory message
        if (authentificationErrorHandler) {
            PdnSimpleDialogFragment.showError(this, getString(R.string.login_expired_session));
            // Cleared in the field and removed from the intent so later reads of the intent no
            // longer see it; the injector tolerates its absence because the extra is optional.
            authentificationErrorHandler = false;
            getIntent().removeExtra(BUNDLE_AUTHENTICATION_ERROR_HANDLER);
        }

        //Set the linked view
        secretKeyboard.setLinkedTextView(passwordTextView);

        //Retrieve last recorded user login
        String lastRecordedUserLogin = PdnPreferenceManager.sLogin.login;
        // With a saved login the password is the next input, so the custom keyboard opens straight
        // away; an empty or null stored login leaves both fields blank.
        if (!TextUtils.isEmpty(lastRecordedUserLogin)) {
            //Display the login
            loginEditText.setText(lastRecordedUserLogin);

            //The focus is on password, so show the keyboard
            showCustomKeyboardSafe();
        }
    }

    /**
     * Builds the cookies information text: styled pieces, the listener is the textview.
     */
    private void initCookiesTextView() {
        // The whole text view is the click target; the second piece only looks like a link through
        // its blue underlined style.
        cookiesTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickToReadMoreInformation();
            }
        });
        BabushkaTextView.Piece firstCookies = new BabushkaTextView.Piece.Builder(getString(R.string.login_cookie_message_first))
                .textColor(ContextCompat.getColor(this, R.color.pdn_gray_dark)).build();
        BabushkaTextView.Piece secondCookies = new BabushkaTextView.Piece.Builder(getString(R.string.login_cookie_message_second))
                .textColor(ContextCompat.getColor(this, R.color.pdn_blue))
                .underline()
                .build();
        cookiesTextView.addPiece(firstCookies);
        cookiesTextView.addPiece(secondCookies);
        cookiesTextView.display();
    }

    @OnClick(R.id.forgotPwdTextView)
    public void clickToForgotPwd() {
        // Get filled email
        String mail = loginEditText.getText().toString();
        // The dialog is pre-filled only when this text is a valid email; see
        // manageResetCredentials.
        manageResetCredentials(mail);

        if (secretKeyboard.isVisible()) {
            // Hide the dynamic keyboard
            secretKeyboard.hide();
        }
    }

    @OnClick(R.id.registerPwdTextView)
    public void clickToRegister() {
        // Xiti Tag
        XitiManager.getInstance().sendClick(XitiConfig.Level2.AUTHENTIFICATION, "Inscrivez_vous");
        // Forwards this screen's HOME flags to the registration screen.
        RegistrationActivity.start(this, viewNeedsHome, viewNotNeedsHome);
    }

    @OnClick(R.id.submitButton)
    public void clickToLoginAction() {
        // Initialize the user credentials
        XitiManager.getInstance().sendClick(XitiConfig.Level2.AUTHENTIFICATION, "Se_connecter");
        // Both values are trimmed, so "  " counts as empty; the local password shadows the field
        // kept by the text watchers.
        final String username = loginEditText.getText().toString().trim();
        final String password = passwordTextView.getText().toString().trim();
        // If the user has correctly filled the form
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password) && PatternUtils.isSecretCode(password)) {
            // Show a progress dialog, and call the rest request
            DialogUtils.showProgressDialog(this, R.string.common_connect_in_progress, new OnDialogShowingListener() {
                @Override
                public void isShowing() {
                    // The request starts only once the progress dialog reports it is showing, and
                    // its code becomes requestCode for the chain's first handler.
                    requestCode = PdnRequestManager.executeRequest(new PostLoginRequest(username, password));
                }
            });
        } else {
            // Show the errors in the corresponding views
            if (TextUtils.isEmpty(username)) {
                String error = getString(R.string.login_error_identifier);
                loginEditText.setError(error);
            }
            // Errors are set per field, so an empty login and a bad code are both marked in one
            // tap; a non-empty password failing PatternUtils.isSecretCode gets the invalid-code
            // message.
            if (TextUtils.isEmpty(password)) {
                String error = getString(R.string.login_error_password);
                passwordTextView.setError(error);
            } else if (!PatternUtils.isSecretCode(password)) {
                String error = getString(R.string.login_error_password_invalid);
                passwordTextView.setError(error);
            }
        }
    }

    /**
     * Close Cookies information view
     */
    @OnClick(R.id.cookies_closeButton)
    public void clickToCloseCookiesInformation() {
        cookiesView.setVisibility(View.GONE);
    }

    /**
     * Read more information in a new Activity
     */
    public void clickToReadMoreInformation() {
        WebViewActivity.start(this, AppConfig.ScreenType.DISCLAIMER_COOKIES, getResources().getString(R.string.parameters_legal_mentions_title));
    }

    /**
     * Keeps the two keyboards apart: touching or focusing the login field hides the custom
     * keyboard, and clicking or focusing the password view shows it.
     */
    private void initTextListeners() {
        initOnTextChangedListeners();
        loginEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // showCustomKeyboardSafe made the login field unfocusable, so this restores touch
                // focus; returning false lets the touch go on to normal focus and click handling.
                loginEditText.setFocusableInTouchMode(true);
                return false;
            }
        });
        loginEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secretKeyboard.hide();
            }
        });
        loginEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    secretKeyboard.hide();
                }
            }
        });
        passwordTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomKeyboardSafe();
            }
        });
        passwordTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showCustomKeyboardSafe();
                }
            }
        });
    }

    /**
     * Seeds login and password from the current texts before the first submitFields, because
     * submitFields calls length() on login.
     */
    private void initOnTextChangedListeners() {
        password = passwordTextView.getText().toString();
        login = loginEditText.getText().toString();
        //Check fields validation state
        submitFields();

        // Each watcher stores the new text in its field and re-runs validation after every edit.
        passwordTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                password = s.toString();
                submitFields();
            }
        });

        loginEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                login = s.toString();
                submitFields();
            }

        });
    }

    /**
     * An email-shaped login pre-fills the dialog, and anything else is passed as null. Validating
     * starts the reset request behind a progress dialog, and cancel does nothing.
     */
    private void manageResetCredentials(final String userName) {
        // Xiti Tag
        XitiManager.getInstance().sendTag(XitiConfig.Level2.AUTHENTIFICATION, "Code_sercret_oublie::Saisie_email");

        PdnForgotPasswordDialogFragment.show(this, R.string.credentials_email,
                PatternUtils.isEmail(userName) ? userName : null,
                new OnForgotPasswordDialogClickListener() {
                    @Override
                    public void onCancel(DialogFragment dialogFragment) {
                    }

                    @Override
                    public void onValidate(DialogFragment dialogFragment, final String email) {
                        // Show a progress dialog, and call the rest request
                        DialogUtils.showProgressDialog(LoginActivity.this, new OnDialogShowingListener() {
                            @Override
                            public void isShowing() {
                                // Stored as requestCode so that only the matching
                                // PutResetCredentialsRequest events are handled.
                                requestCode = PdnRequestManager.executeRequest(new PutResetCredentialsRequest(email));
                            }
                        });
                    }
                }
        );
    }

    private void launchApp() {
        //Check if HOME is needed
        boolean needHome = isHomeNecessary();

        //Open home activity (LAUNCH APPLICATION)
        if (needHome) {
            // HomeActivity receives true as its last argument when a different account signed in;
            // the activity finishes either way, so when HOME is not opened the previous screen
            // shows again.
            HomeActivity.start(this, null, -1, !isSameUser);
        }

        finish();
    }

    private boolean isHomeNecessary() {
        //Check if HOME is needed
        boolean notSameUser = !PdnActivityLifecycleCallbacks.hasHistory() || !isSameUser;
        // Example: with both flags false, an existing history and the same user give false, so
        // launchApp just finishes, while no history or a new user gives true. viewNeedsHome true
        // always wins, and viewNotNeedsHome true on its own gives false.
        return viewNeedsHome || (!viewNotNeedsHome && notSameUser);
    }

    /**
     * Checks the login and the password. If they are valid, enables the login button.
     */
    protected void submitFields() {
        // Enables the button if the login is not empty and the password is a valid secret code
        boolean enableLoginButton = false;
        // Example: login "a" with a password rejected by isSecretCode keeps both buttons disabled;
        // the keyboard's own login button mirrors submitButton.
        if (login.length() > 0 && PatternUtils.isSecretCode(password)) {
            enableLoginButton = true;
        }
        submitButton.setEnabled(enableLoginButton);
        secretKeyboard.loginButton.setEnabled(enableLoginButton);
    }


    /**
     * Shows user cookies information if not previously accepted
     */
    private void showCookiesInformation() {
        cookiesInformationShown = true;
        cookiesView.setVisibility(View.VISIBLE);
    }


    /**
     * Shows a blocking update dialog when the configured minimum version is above 209, for example
     * 210; returning true makes onResume skip the optional check and the login branch. Closing the
     * dialog finishes the activity, while updating opens the market.
     */
    private boolean showMandatoryUpdateDialogIfNeeded() {
        boolean dialogIsShown = false;
        ContentsConfiguration config = PdnClient.getContentsConfiguration();
        // 209 is the version code of this build
        if (config != null && config.applicationVersion != null && 209 < config.applicationVersion.minAndroidAppVersion) {
            dialogIsShown = true;
            XitiManager.getInstance().sendTag(XitiConfig.Level2.AUTHENTIFICATION, "Incitation_a_la_mise_a_jour_obligatoire");
            PdnChoiceDialogFragment.show(this, R.string.application_update_title, getString(R.string.application_update_mandatory_text),
                    R.string.application_update_close_button, R.string.application_update_validate_button,
                    new OnDialogClickListener() {
                        @Override
                        public void onClick(DialogFragment dialogFragment) {
                            XitiManager.getInstance().sendClick(XitiConfig.Level2.AUTHENTIFICATION, "Incitation_a_la_mise_a_jour_obligatoire::Fermer");
                            dialogFragment.dismiss();
                            finish();
                        }
                    },
                    new OnDialogClickListener() {
                        @Override
                        public void onClick(DialogFragment dialogFragment) {
                            XitiManager.getInstance().sendClick(XitiConfig.Level2.AUTHENTIFICATION, "Incitation_a_la_mise_a_jour_obligatoire::Mettre_a_jour");
                            IntentUtils.launchMarketIntent(LoginActivity.this);
                        }
                    });
        }
        return dialogIsShown;
    }

    /**
     * Same check against the store version, but closing only dismisses; true still skips the
     * auto-launch and the cookie check for this resume. With no configuration loaded, neither
     * dialog appears.
     */
    private boolean showAvailableUpdateDialogIfNeeded() {
        boolean dialogIsShown = false;
        ContentsConfiguration config = PdnClient.getContentsConfiguration();
        if (config != null && config.applicationVersion != null && 209 < config.applicationVersion.storeAndroidAppVersion) {
            dialogIsShown = true;
            XitiManager.getInstance().sendTag(XitiConfig.Level2.AUTHENTIFICATION, "Incitation_a_la_mise_a_jour_optionnelle");
            PdnChoiceDialogFragment.show(this, R.string.application_update_title, getString(R.string.application_update_available_text),
                    R.string.application_update_close_button, R.string.application_update_validate_button,
                    new OnDialogClickListener() {
                        @Override
                        public void onClick(DialogFragment dialogFragment) {
                            XitiManager.getInstance().sendClick(XitiConfig.Level2.AUTHENTIFICATION, "Incitation_a_la_mise_a_jour_optionnelle::Fermer");
                            dialogFragment.dismiss();
                        }
                    },
                    new OnDialogClickListener() {
                        @Override
                        public void onClick(DialogFragment dialogFragment) {
                            XitiManager.getInstance().sendClick(XitiConfig.Level2.AUTHENTIFICATION, "Incitation_a_la_mise_a_jour_optionnelle::Mettre_a_jour");
                            IntentUtils.launchMarketIntent(LoginActivity.this);
                        }
                    });
        }
        return dialogIsShown;
    }

    /**
     * Needs a loaded configuration with an interstitial; the flag is set right after starting it
     * so later resumes do not start it again.
     */
    private void showInterstitialDialogIfNeeded() {
        ContentsConfiguration config = PdnClient.getContentsConfiguration();
        if (config != null && config.interstitial != null) {
            ContentsConfiguration.Interstitial interstitial = config.interstitial;
            InterstitialActivity.start(this, interstitial.getLink(), interstitial.blocking);

            isInterstitialAlreadyDisplayed = true;
        }
    }

    /**
     * Closes the system keyboard and makes the login field unfocusable so it cannot take focus
     * back and reopen the system keyboard over the custom one.
     */
    private void showCustomKeyboardSafe() {
        DeviceUtils.closeKeyboard(this);
        loginEditText.setFocusable(false);
        secretKeyboard.show();
    }
}
