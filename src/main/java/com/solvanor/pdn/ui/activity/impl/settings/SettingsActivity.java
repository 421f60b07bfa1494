/*
 * Shows a settings list whose rows each open another screen, plus a footer button that restores a
 * premium subscription through Google Play billing and reports it to the server.
 * initUIBeforeBinding adds the footer, initData builds the rows and adapter, and initUI attaches
 * the adapter and creates the BillingProcessor, whose onBillingInitialized enables the restore
 * button. A restore sets restaurationInProgress, shows a progress dialog and loads owned
 * purchases. If subscription details exist, it posts a PostPurchaseTransaction, and the bus events
 * matching mPurchaseRequestCode close the dialog, show the result and clear the flag.
 */
package com.solvanor.pdn.ui.activity.impl.settings;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.solvanor.pdn.R;
import com.solvanor.pdn.config.AppConfig;
import com.solvanor.pdn.data.profile.Profile;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.profile.PostPurchaseTransaction;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.activity.impl.CGUActivity;
import com.solvanor.pdn.ui.activity.impl.WebViewActivity;
import com.solvanor.pdn.ui.adapter.base.settings.SettingsAdapter;
import com.solvanor.pdn.ui.dialog.impl.PdnSimpleDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogShowingListener;
import com.solvanor.pdn.ui.widget.PdnButton;
import com.solvanor.pdn.utils.DialogUtils;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends AbstractActivity implements AdapterView.OnItemClickListener, BillingProcessor.IBillingHandler {

    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.restoreButton)
    PdnButton restoreButton;

    /**
     * List order is display order; onItemClick looks rows up by their list position.
     */
    private List<SettingsAdapter.SettingItem> settingItems;
    private SettingsAdapter mSettingsAdapter;
    private BillingProcessor mBillingProcessor;
    /**
     * Stays -1 until a PostPurchaseTransaction is executed, and the bus handlers compare incoming
     * events against it with isSame, so events from requests started elsewhere are ignored.
     */
    private int mPurchaseRequestCode = -1;
    /**
     * Set by the restore button and cleared on every outcome; onPurchaseHistoryRestored proceeds
     * only while it is set.
     */
    private boolean restaurationInProgress = false;

    public static void start(Activity pActivity) {
        Intent intent = new Intent(pActivity, SettingsActivity.class);
        pActivity.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        XitiManager.getInstance().sendTag(XitiConfig.Level2.PARAMETRES, "Liste_des_fonctionnalites");
    }

    @Override
    protected void onDestroy() {

        // mBillingProcessor is only created in initUI, so it can still be null here; it is
        // released before the superclass tears down.
        if (mBillingProcessor != null)
            mBillingProcessor.release();

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // handleActivityResult returns true when the result belongs to the billing flow; any other
        // result goes to the superclass.
        if (!mBillingProcessor.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initData(boolean pRefresh, boolean pAddBackIcon) {
        // Registered on the bus: the PostPurchaseTransaction handlers below rely on it.
        super.initData(pRefresh, true);
        // The rows must exist before the adapter is built, since the adapter is given this list.
        setupItems();
        mSettingsAdapter = new SettingsAdapter(this, settingItems);

    }

    @Override
    protected void initUIBeforeBinding() {
        // The footer is added here so it is already in place when initUI sets the adapter.
        listView = (ListView) findViewById(R.id.listView);
        // footer view
        View footerView = getLayoutInflater().inflate(R.layout.include_settings_footer, listView, false);
        // The footer takes the list position after the last setting row, which onItemClick has to
        // skip.
        listView.addFooterView(footerView);
    }

    @Override
    protected void initUI(boolean pActivateDrawer, boolean pAddBackIcon, boolean pForLogin, @Nullable String pTitle) {
        // The passed flags and title are ignored: the drawer and back icon are always on, and the
        // title is always the parameters title.
        super.initUI(true, true, pForLogin, getString(R.string.parameters_title));

        listView.setAdapter(mSettingsAdapter);
        listView.setOnItemClickListener(this);

        // This activity serves as both the context and the IBillingHandler, so billing callbacks
        // arrive in the methods below.
        mBillingProcessor = new BillingProcessor(SettingsActivity.this, "YOUR_GOOGLE_PLAY_LICENSE_KEY", SettingsActivity.this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // setupItems adds seven rows at positions 0 to 6, so a tap on the footer arrives as
        // position 7 and returns here without indexing past the list.
        if (position >= settingItems.size())
            return;
        SettingsAdapter.SettingItem settingItem = settingItems.get(position);
        settingItem.onItemClick();
    }

    /**
     * Adds seven rows in display order: notifications, geolocation, password, an item built with
     * no arguments, legal mentions, terms of use, and another no-argument item.
     */
    private void setupItems() {
        settingItems = new ArrayList<>();

        // notifications
        settingItems.add(new SettingsAdapter.SettingItem(R.string.parameters_notifications_title, new SettingsAdapter.OnSettingClickListener() {
            @Override
            public void onClick(SettingsAdapter.SettingItem pSettingItem) {
                SettingsNotificationsActivity.start(SettingsActivity.this);
            }
        }));
        // geo
        settingItems.add(new SettingsAdapter.SettingItem(R.string.parameters_geolocated_pictures_title, new SettingsAdapter.OnSettingClickListener() {
            @Override
            public void onClick(SettingsAdapter.SettingItem pSettingItem) {
                SettingsLocationActivity.start(SettingsActivity.this);
            }
        }));
        // password
        settingItems.add(new SettingsAdapter.SettingItem(R.string.parameters_edit_password_title, new SettingsAdapter.OnSettingClickListener() {
            @Override
            public void onClick(SettingsAdapter.SettingItem pSettingItem) {
                // Only the password row sends an analytics click before opening its screen.
                XitiManager.getInstance().sendClick(XitiConfig.Level2.PARAMETRES, "Modifier_mot_de_passe");
                SettingsPasswordActivity.start(SettingsActivity.this);
            }
        }));
        // Built without a title or click listener, unlike the rows around it.
        settingItems.add(new SettingsAdapter.SettingItem());
        // legal mentions
        settingItems.add(new SettingsAdapter.SettingItem(R.string.parameters_legal_mentions_title, new SettingsAdapter.OnSettingClickListener() {
            @Override
            public void onClick(SettingsAdapter.SettingItem pSettingItem) {
                WebViewActivity.start(SettingsActivity.this, AppConfig.ScreenType.DISCLAIMER, getString(R.string.parameters_legal_mentions_title));
            }
        }));
        // CGU
        settingItems.add(new SettingsAdapter.SettingItem(R.string.parameters_terms_and_conditions_of_use_title, new SettingsAdapter.OnSettingClickListener() {
            @Override
            public void onClick(SettingsAdapter.SettingItem pSettingItem) {
                CGUActivity.start(SettingsActivity.this);
            }
        }));
        settingItems.add(new SettingsAdapter.SettingItem());
    }

    /**
     * inApp
     */
    @Override
    public void onProductPurchased(String productId, @Nullable TransactionDetails details) {

    }

    @Override
    public void onPurchaseHistoryRestored() {
        // Only continues a restore that the button started, so this callback does nothing
        // otherwise.
        if (restaurationInProgress)
            treatRestauration();
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    public void onBillingInitialized() {
        // Restoring needs a ready billing processor, so the button is only enabled from this
        // point.
        restoreButton.setEnabled(true);
    }

    /**
     * Delivered on the main thread through the bus registration done in initData; isSame keeps
     * only the response to this screen's own request.
     */
    public void onEventMainThread(PostPurchaseTransaction.SuccessEvent success) {
        if (success.isSame(mPurchaseRequestCode)) {
            dismissDialogIfExist();
            PdnSimpleDialogFragment.showConfirmation(SettingsActivity.this, getString(R.string.parameters_inapp_purchases_restore_hud_success_text), null);
            // Updates the in-memory profile of the current user so that premium status applies
            // right away.
            PdnClient.getUser().getProfile().offerPid = Profile.ProfileOffer.PREMIUM;
            restaurationInProgress = false;
        }
    }

    public void onEventMainThread(PostPurchaseTransaction.FailureEvent failure) {
        if (failure.isSame(mPurchaseRequestCode)) {
            dismissDialogIfExist();
            PdnSimpleDialogFragment.showError(SettingsActivity.this, getString(R.string.parameters_failed_restore_inapp_label));
            restaurationInProgress = false;
        }
    }

    @OnClick(R.id.restoreButton)
    public void onClickOnRestoreButton() {
        XitiManager.getInstance().sendClick(XitiConfig.Level2.PARAMETRES, "restaurer_mes_achats");

        restaurationInProgress = true;
        // Purchases are loaded only once the dialog reports it is showing, so the progress UI is
        // visible during the Google call. If loadOwnedPurchasesFromGoogle returns false, this path
        // neither closes the dialog nor clears the flag, and the restore can then only continue
        // through onPurchaseHistoryRestored.
        abstractDialogFragment = DialogUtils.showProgressDialog(this, new OnDialogShowingListener() {
            @Override
            public void isShowing() {
                if (mBillingProcessor.loadOwnedPurchasesFromGoogle())
                    treatRestauration();
            }
        });
    }

    /**
     * There are three outcomes. With an active subscription and its transaction details, the
     * request is sent to the server and the bus handlers finish the restore. If the details are
     * missing, or if there is no subscription, the flag is cleared, the dialog is dismissed and
     * the same error is shown.
     */
    private void treatRestauration() {
        if (mBillingProcessor.isSubscribed("subscription.premium.v1")) {
            TransactionDetails transactionDetails = mBillingProcessor.getSubscriptionTransactionDetails("subscription.premium.v1");
            if (transactionDetails != null) {
                // The returned code is kept so the success and failure handlers can recognise the
                // response to this request.
                mPurchaseRequestCode = PdnRequestManager.executeRequest(new PostPurchaseTransaction(transactionDetails));
            } else {
                restaurationInProgress = false;
                dismissDialogIfExist();
                PdnSimpleDialogFragment.showError(SettingsActivity.this, getString(R.string.parameters_failed_restore_inapp_label));
            }
        } else {
            // no active subscription
            restaurationInProgress = false;
            dismissDialogIfExist();
            PdnSimpleDialogFragment.showError(SettingsActivity.this, getString(R.string.parameters_failed_restore_inapp_label));
        }
    }

}
