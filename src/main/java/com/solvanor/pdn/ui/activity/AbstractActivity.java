package com.solvanor.pdn.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ad4screen.sdk.A4S;
import com.adjust.sdk.Adjust;
import com.f2prateek.dart.Dart;
import com.solvanor.pdn.R;
import com.solvanor.pdn.application.PdnActivityLifecycleCallbacks;
import com.solvanor.pdn.network.event.ConnectivityEvent;
import com.solvanor.pdn.network.manager.PdnConnectivityManager;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.receiver.PdnScreenReceiver;
import com.solvanor.pdn.ui.dialog.AbstractDialogFragment;
import com.solvanor.pdn.ui.listener.interfaces.ILoadedData;
import com.solvanor.pdn.ui.listener.interfaces.IPdnActionMode;
import com.solvanor.pdn.ui.listener.interfaces.IUpParentIntentAction;
import com.solvanor.pdn.ui.view.CabToolbar;
import com.solvanor.pdn.ui.widget.PdnSwipeRefreshLayout;
import com.solvanor.pdn.utils.CroutonUtils;

import de.keyboardsurfer.android.widget.crouton.Crouton;

/**
 * <b>Description :</b>
 * <p>
 * AbstractActivity permet de gérer toute la logique métiers d'une activité avec un toolbar.
 * <p>
 * <b>Usage :</b>
 * La méthodes d'init des données et Ui doivent être appelé que une fois.
 * </p>
 *
 */
@SuppressWarnings("unused")
public abstract class AbstractActivity extends AppCompatActivity {

    public AbstractDialogFragment abstractDialogFragment;
    @Nullable
    @Bind(R.id.mainToolbar)
    public CabToolbar mMainToolbar;
    @Nullable
    @Bind(R.id.swipeRefreshLayout)
    protected PdnSwipeRefreshLayout mSwipeRefreshLayout;
    private Bundle mSavedInstantState;
    private Crouton noConnectionCrouton;
    private Crouton noServiceCrouton;
    private BroadcastReceiver mScreenReceiver;
    private IntentFilter mIntentFilter;
    private A4S mA4S;
    private boolean mInjectData = false;
    private boolean mRegisterEvent = false;
    private boolean mBind = false;
    private boolean mUpEnabled = false;
    private boolean mLoginIsNeeded = true;
    private boolean mIsRunning = false;
    private boolean mLoginIsLaunched = false;
    /**
     * Pull to refresh reloads with false, where onResume passes true.
     */
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (AbstractActivity.this instanceof ILoadedData) {
                ((ILoadedData) AbstractActivity.this).reloadData(false);
            }
        }
    };

    /**
     * Corps de la methode "onCreate" qu'il ne faut pas réecrire sous peine d'excéptions.
     * Utilise :  getContentViewLayoutResId(), getRequestedOrientation(), initData(...);
     * initUIBeforeBinding(...), initUI(...)
     *
     * @param savedInstanceState : voir onCreate de la class Android Activity
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // onCreate is final, so this order always holds: orientation, content view, initData,
        // initUIBeforeBinding, then initUI. Subclasses override the two init methods, which
        // receive the field defaults here (no injection, no bus, no binding, no Up arrow, login
        // needed), and pass their own values to super.
        super.onCreate(savedInstanceState);

        // RequestedOrientation
        setRequestedOrientation(getRequestedOrientation());

        // Init View
        setContentView(getContentViewLayoutResId());

        // Init
        mSavedInstantState = savedInstanceState;
        // Marked running before initData, so subclass init code already sees isRunning() true.
        mIsRunning = true;

        // Init Data
        initData(mInjectData, mRegisterEvent);

        // Init UI before bind
        initUIBeforeBinding();

        // Init UI
        String titleToolbar = "";
        // Overrides receive this non-null title. Passing null on to super leaves the current title
        // untouched, since setTitleAndActionBarTitle ignores null.
        initUI(mBind, mUpEnabled, mLoginIsNeeded, titleToolbar);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Login is tried on start only when this check passes. onResume tries again every time and
        // overwrites the flag.
        if (PdnActivityLifecycleCallbacks.isClassActivityPermissionShownAnInBackground(this)) {
            mLoginIsLaunched = PdnActivityLifecycleCallbacks.startLoginIfNeeded(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Set again because onPause clears it. The receiver registered below relies on the base
        // initData having built mScreenReceiver and mIntentFilter, so an initData override must
        // call super.
        mIsRunning = true;
        Adjust.onResume(this);
        getA4S().startActivity(this);

        // Event
        checkConnectivity();

        // Register screen (veille ou non)
        registerReceiver(mScreenReceiver, mIntentFilter);

        // Connection
        mLoginIsLaunched = PdnActivityLifecycleCallbacks.startLoginIfNeeded(this);

        // Reservé le bus si la vue ne lance pas la connection
        if (!mLoginIsLaunched || !mLoginIsNeeded) {
            // Register Event
            if (mRegisterEvent) {
                // Bus registration and data reload happen only when no login screen was started,
                // or when this screen does not need login; otherwise they happen on a later
                // resume.
                PdnEventManager.getInstance().registerIfNeeded(this);
            }

            // Reload current data
            if (this instanceof ILoadedData) {
                ((ILoadedData) this).reloadData(true);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsRunning = false;
        // Open dialogs are closed on every pause when they allow it.
        dismissDialogIfExist();

        // Adjust
        Adjust.onPause();
        // Each step here undoes one in onResume. unregisterReceiver throws if the receiver is not
        // registered, so it must stay paired with the registerReceiver call in onResume.
        getA4S().stopActivity(this);

        // Unregister Event
        if (mRegisterEvent) {
            PdnEventManager.getInstance().unregisterIfNeeded(this);
        }

        // Cache ActionBar
        if (this instanceof IPdnActionMode) {
            ((IPdnActionMode) this).getActionMode().hide();
        }

        // Unregister screen (veille ou non)
        unregisterReceiver(mScreenReceiver);
    }

    @Override
    protected void onDestroy() {

        // Unbind
        if (mBind) {
            // Views are released before super.onDestroy, and only when initUI bound them.
            ButterKnife.unbind(this);
        }

        // Unbind Event
        if (PdnEventManager.getInstance().isRegistered(this)) {
            // Drops any bus registration still active, such as one not made through the
            // mRegisterEvent flag, which onPause would not undo.
            PdnEventManager.getInstance().unregisterIfNeeded(this);
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // A visible selection in the action mode absorbs the back press; only the next press
        // leaves the screen.
        boolean consumed = resetSelectionIfNeeded();
        if (!consumed) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        // Stored so later getIntent() calls return the newest intent, not the one that created the
        // activity.
        setIntent(newIntent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        // The toolbar Up arrow is always handled here and never reaches super.
        if (item.getItemId() == android.R.id.home) {
            upAction(this);
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }


        return result;
    }

    /**
     * Pour recevoir la réference du layout.
     *
     * @return @LayoutRes
     */
    @LayoutRes
    protected abstract int getContentViewLayoutResId();

    /**
     * Retourne l'orientation que l'activité devra avoir
     *
     * @return int (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ou ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public int getRequestedOrientation() {
        // Returns the orientation this class enforces rather than the one the system currently
        // holds: sensor landscape on tablets, portrait otherwise.
        return getResources().getBoolean(R.bool.isTablet) ?
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE :
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * Réécrire la méthode : initData(boolean injectData, boolean registerEvent)
     */
    protected final void initData() {
    }

    /**
     * Réécrire la méthode : initUI(boolean bind, boolean enableUpAction, boolean loginIsNeeded, String actionBarTitle)
     */
    protected final void initUI() {
    }

    /**
     * Permet de récupérer les EXTRA et d'activer l'injection de données (Dart).
     * On attribut les variables passées en paramètre à des globales.
     * Cette méthode est appelée lors du onCreate.
     *
     * @param injectData : Pour activer l'injection de données
     * @param registerEvent : Pour enregistrer le bus ICI
     */
    @CallSuper
    protected void initData(boolean injectData, boolean registerEvent) {
        // Stored so onResume and onPause know whether to touch the event bus.
        mInjectData = injectData;
        mRegisterEvent = registerEvent;

        if (mInjectData) {
            Dart.inject(this);
        }

        mA4S = getA4S();

        // Screen
        mScreenReceiver = new PdnScreenReceiver();
        mIntentFilter = new IntentFilter();
        // Built here, registered in onResume and removed in onPause, so screen on and off are
        // heard only while visible.
        mIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
        mIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
    }

    /**
     * Permet de lancer des actions sur la view avant le bind
     */
    protected void initUIBeforeBinding() {
    }

    /**
     * Init de la vue et de la ToolBar.
     *
     * @param bind : pour activer le bind ButterKnife ICI
     * @param enableUpAction : Pour afficher la flèche Up
     * @param loginIsNeeded : indique si c'est via une Actvity de connection ou non.
     * @param actionBarTitle : object optionnel
     */
    @CallSuper
    protected void initUI(boolean bind, boolean enableUpAction, boolean loginIsNeeded, @Nullable String actionBarTitle) {
        // Stored for the unbind in onDestroy, the login handling in onResume and
        // isLoginIsNeeded().
        mBind = bind;
        mUpEnabled = enableUpAction;
        mLoginIsNeeded = loginIsNeeded;

        // Set Cancelable
        setFinishOnTouchOutside(false);

        // Bind View with ButterKnife
        if (mBind) {
            // Views must be bound before the toolbar and refresh layout fields below are read;
            // without binding they stay null.
            ButterKnife.bind(this);
        }

        if (mMainToolbar != null) {
            // Set Action Bar
            setSupportActionBar(mMainToolbar.getToolbar());

            // Set title
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setElevation(2.0f);
                actionBar.setDisplayShowTitleEnabled(true);

                // Set UpAction
                if (mUpEnabled) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                }
            }

            // Set Action Bar
            setTitleAndActionBarTitle(actionBarTitle);
        } else if (mUpEnabled) {
            // An Up arrow needs the main toolbar in the layout, so this fails at creation instead.
            throw new IllegalArgumentException("Up is enable but the layout doesn't contain" +
                    " MainToolbar view");
        }

        // Set SwiperRefresh
        if (mSwipeRefreshLayout != null && this instanceof ILoadedData) {
            // Pull to refresh is wired only for ILoadedData screens whose layout has a refresh
            // layout.
            mSwipeRefreshLayout.setOnRefreshListener(mRefreshListener);
        }

        // Empêche les captures d'écran
        Window window = getWindow();
        // FLAG_SECURE blocks screenshots and screen recording on every screen built on this class.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Permet de capter les evenement de connection(ou de IP...)
     *
     * @param event {@link ConnectivityEvent.Change}
     */
    public void onEventMainThread(ConnectivityEvent.Change event) {
        // Re-runs the connectivity check on each change event received while registered on the
        // bus.
        checkConnectivity();
    }

    public Bundle getSavedInstantState() {
        return mSavedInstantState;
    }

    public boolean isRunning() {
        return mIsRunning;
    }

    public boolean isLoginIsNeeded() {
        return mLoginIsNeeded;
    }

    public boolean isLoginLaunched() {
        return mLoginIsLaunched;
    }

    public void dismissDialogIfExist() {
        if (abstractDialogFragment != null && abstractDialogFragment.canDismiss()) {
            abstractDialogFragment.dismiss();
        }
    }

    public A4S getA4S() {
        // Fetched again on every call, so the field always holds the latest instance.
        mA4S = A4S.get(this);
        return mA4S;
    }

    public void setTitleAndActionBarTitle(int title) {
        // title is a string resource id.
        setTitleAndActionBarTitle(getString(title));
    }

    public void setTitleAndActionBarTitle(String title) {
        // null leaves both titles unchanged; the toolbar is optional.
        if (title != null) {
            if (mMainToolbar != null) {
                mMainToolbar.setTitle(title);
            }

            this.setTitle(title);

        }
    }

    public boolean isStartedForResult() {
        // True only when started for a result, which sets a calling activity.
        return getCallingActivity() != null;
    }

    // Methods

    protected void loseConnection() {
        // Built once and reused until recoveryConnection clears it.
        if (noConnectionCrouton == null) {
            noConnectionCrouton = CroutonUtils.buildNoConnectionCrouton(this);
        }

        noConnectionCrouton.show();
    }

    protected void recoveryConnection() {
        if (noConnectionCrouton != null) {
            noConnectionCrouton.hide();
            // Reset to null, which checkConnectivity reads as no banner shown.
            noConnectionCrouton = null;
        }
    }

    protected void loseService() {
        if (noServiceCrouton == null) {
            noServiceCrouton = CroutonUtils.buildNoServiceCrouton(this);
        }

        noServiceCrouton.show();
    }

    protected void recoveryService() {
        if (noServiceCrouton != null) {
            noServiceCrouton.hide();
            noServiceCrouton = null;
        }
    }

    private void checkConnectivity() {
        PdnConnectivityManager.ConnectivityStatusEnum connectivityStatus = PdnConnectivityManager.getConnectivityStatus();
        // Any status other than not reachable counts as connected. A lost connection shows the
        // banner only when none is already shown.
        if (connectivityStatus != PdnConnectivityManager.ConnectivityStatusEnum.CONNECTIVITY_STATUS_NOT_REACHABLE) {
            recoveryConnection();
        } else if (noConnectionCrouton == null) {
            loseConnection();
        }
    }

    private static void upAction(Activity activity) {
        // Action Up
        Intent upIntent = NavUtils.getParentActivityIntent(activity);
        // Without a declared parent, Up behaves like Back.
        if (upIntent != null) {

            // Sans historique, on reconstruit la pile des activités parentes
            if (!PdnActivityLifecycleCallbacks.hasHistory()) {
                // IUpParentIntentAction screens can add extras to the parent intent before the
                // stack is rebuilt.
                if (activity instanceof IUpParentIntentAction) {
                    ((IUpParentIntentAction) activity).setParentIntentParams(upIntent);
                }

                TaskStackBuilder.create(activity)
                        .addNextIntentWithParentStack(upIntent)
                        .startActivities();
            } else {
                // With history, finishing returns to the screen beneath.
                activity.finish();
            }
        } else {
            activity.finish();
        }
    }

    /**
     * Réinitialise les données si l'activité courante est instance de ILoadedData
     *
     * @param showLoader :  true pour afficher le loader
     */
    private void reloadDataIfNeeded(boolean showLoader) {
        if (this instanceof ILoadedData) {
            ((ILoadedData) this).reloadData(showLoader);
            resetSelectionIfNeeded();
        }
    }

    private boolean resetSelectionIfNeeded() {
        boolean reset = false;
        if (this instanceof IPdnActionMode) {
            // True when a selection was hidden; callers then treat the back press as consumed.
            reset = ((IPdnActionMode) this).getActionMode()
                    .hiddeIfSelectionExist();
        }
        return reset;
    }
}
