/*
 * Shows the premium storage offer and drives an in-app billing subscription purchase for it.
 * initData creates the billing helper and loads the user's profile. For a non-premium profile,
 * initUI then starts billing setup behind a progress dialog, and each billing callback hands on to
 * the next: setup queries inventory, a successful inventory query enables the subscribe button,
 * and a completed purchase stores the returned Purchase. On the next resume that purchase is
 * posted to the server. Event-bus callbacks matched by request code then refresh the profile and
 * redraw the offer in its basic or premium colors.
 */
package com.solvanor.pdn.ui.activity.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.solvanor.pdn.R;
import com.solvanor.pdn.data.User;
import com.solvanor.pdn.data.profile.Profile;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.profile.GetProfileRequest;
import com.solvanor.pdn.network.request.impl.profile.PostPurchaseTransaction;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.dialog.impl.PdnErrorDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogShowingListener;
import com.solvanor.pdn.ui.widget.BabushkaTextView;
import com.solvanor.pdn.ui.widget.PdnButton;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.utils.DialogUtils;
import com.solvanor.pdn.utils.billings.IabHelper;
import com.solvanor.pdn.utils.billings.IabResult;
import com.solvanor.pdn.utils.billings.Inventory;
import com.solvanor.pdn.utils.billings.Purchase;
import com.solvanor.pdn.utils.billings.SkuDetails;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

import hugo.weaving.DebugLog;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

public class PremiumActivity extends AbstractActivity implements IabHelper.OnIabSetupFinishedListener, IabHelper.QueryInventoryFinishedListener, IabHelper.OnIabPurchaseFinishedListener {

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the caller is not one of the app's activities, because
     * starting an activity from a non-activity context requires a new task.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PremiumActivity.class);
        if (!(context instanceof AbstractActivity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Bind(R.id.statusImageView)
    ImageView statusImageView;
    @Bind(R.id.contentLayout)
    LinearLayout contentLayout;
    @Bind(R.id.spaceHeaderPremium)
    PdnTextView spaceHeaderPremium;
    @Bind(R.id.usedSpaceHeaderPremium)
    BabushkaTextView usedSpaceHeaderPremium;
    @Bind(R.id.headerContent)
    PdnTextView headerContent;
    @Bind(R.id.optionTextView)
    PdnTextView optionTextView;
    @Bind(R.id.saparator6)
    View separator6;
    @Bind(R.id.subscribeButton)
    PdnButton subscribeButton;

    /**
     * optionTextView is both a single field and the sixth list entry, so initContentUI writes the
     * sixth content block into it and both color setters recolor it.
     */
    @Bind({R.id.item1TextView, R.id.item2TextView, R.id.item3TextView, R.id.item4TextView, R.id.item5TextView, R.id.optionTextView})
    List<PdnTextView> itemsTextView;

    /**
     * saparator6 is also bound as separator6, so setBasicUI and setPremiumUI toggle its visibility
     * on its own and recolor it along with the others.
     */
    @Bind({R.id.saparator1, R.id.saparator2, R.id.saparator3, R.id.saparator4, R.id.saparator5, R.id.saparator6})
    List<View> separatorsView;

    @BindColor(R.color.pdn_blue)
    int blueColor;

    @BindColor(R.color.pdn_darker_blue)
    int darkerBlueColor;

    @BindColor(android.R.color.white)
    int whiteColor;

    @BindColor(R.color.pdn_gray)
    int grayColor;

    @BindColor(R.color.pdn_yellow)
    int yellowColor;

    private IabHelper mBillingHelper;
    private Profile mCurrentProfile;
    /**
     * Set only by onIabPurchaseFinished for the premium SKU; while it is non-null, each
     * onPostResume posts it to the server.
     */
    private Purchase mPurchaseInProgress;
    /**
     * Holds the code PdnRequestManager returned for the latest transaction post and starts at -1.
     * Purchase events whose code does not match it are ignored.
     */
    private int mPurchaseRequestCode = -1;

    private static final String LOG_TAG = PremiumActivity.class.getSimpleName();

    /**
     * Passed to the purchase flow so that handleActivityResult can recognise the billing result in
     * onActivityResult.
     */
    private static final int PURCHASE_REQUEST_CODE = 3758;

    private static final String ASTERISK_TOKEN = "*";
    private static final String COMA_TOKEN = ",";
    private static final String SLASH_TOKEN = "/";
    private static final String GO_TOKEN = "Go";

    @Override
    protected void onResume() {
        super.onResume();

        // Null when refreshData found no user, in which case no page tag is sent.
        if (mCurrentProfile != null) {
            XitiManager.getInstance().sendTag(XitiConfig.Level2.OFFRES, mCurrentProfile.isPremium() ? "Offres::Offre_premium" : "Offres::Offre_classique");
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // onActivityResult runs before resume, so a purchase completed in the store flow is
        // already stored by now. The server post starts only once the progress dialog is visible.
        // Its request code is kept so that the matching success or failure event dismisses that
        // dialog.
        if (mPurchaseInProgress != null) {
            dismissDialogIfExist();
            abstractDialogFragment = DialogUtils.showProgressDialog(this,
                    new OnDialogShowingListener() {
                        @Override
                        public void isShowing() {
                            mPurchaseRequestCode = (PdnRequestManager.executeRequest(new PostPurchaseTransaction(mPurchaseInProgress.getOrderId(), mPurchaseInProgress.getToken())));
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mBillingHelper != null) {
            // Releases the billing connection. Nulling the field makes onActivityResult skip the
            // helper afterwards.
            mBillingHelper.dispose();
        }
        mBillingHelper = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper consumes the result of its own purchase request (code 3758) and returns true,
        // while other results go to the superclass. When the helper is null, no one handles the
        // result.
        if (mBillingHelper != null && !mBillingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_premium;
    }

    @Override
    protected void initData(boolean injectData, boolean registerEvent) {
        // Passes fixed flags in place of the caller's arguments.
        super.initData(false, true);

       mBillingHelper = new IabHelper(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");

        // Loads mCurrentProfile, which initUI checks to decide whether billing setup is needed.
        refreshData();
    }

    @Override
    protected void initUI(boolean bind, boolean enableUpAction, boolean loginIsNeeded, @Nullable String actionBarTitle) {
        // Fixed flags replace the caller's; only the title is passed through.
        super.initUI(true, true, true, actionBarTitle);

        // Billing setup is skipped for premium users, whose subscribe button setPremiumUI hides.
        // Setup starts from the dialog's shown callback, so the setup-failure and inventory
        // callbacks have a dialog to dismiss.
        if (mCurrentProfile != null && !mCurrentProfile.isPremium()) {
            abstractDialogFragment = DialogUtils.showProgressDialog(this,
                    new OnDialogShowingListener() {
                        @Override
                        public void isShowing() {
                            mBillingHelper.startSetup(PremiumActivity.this);
                        }
                    });
        }

        // Draws the offer straight away from the loaded profile; billing setup only decides
        // whether subscribeButton becomes enabled.
        setOfferUI();
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        // On failure the error goes to Crashlytics when Fabric is running, and to logcat
        // otherwise. The user is then told, and the dialog is dismissed here because no inventory
        // query will follow to do it.
        if (!result.isSuccess()) {
            String error = "Problem setting up In-app Billing: " + result;
            if (Fabric.isInitialized()) {
                Crashlytics.log(Log.ERROR, LOG_TAG, error);
            } else {
                Log.d(LOG_TAG, error);
            }
            Toast.makeText(this, getString(R.string.premium_error_init_purchase), Toast.LENGTH_LONG).show();
            dismissDialogIfExist();
        } else {
            List<String> additionalSkuList = new ArrayList<>();
            additionalSkuList.add("subscription.premium.v1");
            // true asks for SKU details as well, and the premium SKU is listed so that its details
            // are present in the Inventory handed to onQueryInventoryFinished.
            mBillingHelper.queryInventoryAsync(true, additionalSkuList, this);
        }
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        if (!result.isSuccess()) {
            String error = "Problem inventory In-app Billing: " + result;
            if (Fabric.isInitialized()) {
                Crashlytics.log(Log.ERROR, LOG_TAG, error);
            } else {
                Log.d(LOG_TAG, error);
            }
            Toast.makeText(this, getString(R.string.premium_error_init_purchase), Toast.LENGTH_LONG).show();
        } else {
            SkuDetails subscriptionProductDetail = inventory.getSkuDetails("subscription.premium.v1");
            // Enabled only when the store returned details with a non-empty description for the
            // SKU; otherwise the button keeps the state the layout gave it.
            if (subscriptionProductDetail != null && !TextUtils.isEmpty(subscriptionProductDetail.getDescription())) {
                subscribeButton.setEnabled(true);
            }
        }

        // Runs on both paths and closes the dialog opened in initUI.
        dismissDialogIfExist();
    }

    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        if (!result.isSuccess()) {
            String error = "Problem purchase In-app Billing: " + result;
            if (Fabric.isInitialized()) {
                Crashlytics.log(Log.ERROR, LOG_TAG, error);
            } else {
                Log.d(LOG_TAG, error);
            }
            Toast.makeText(this, getString(R.string.premium_error_purchase), Toast.LENGTH_LONG).show();
        } else if(purchase.getSku().equals("subscription.premium.v1")){
            mPurchaseInProgress = purchase;
        }
    }

    //region Event bus
    public void onEventMainThread(GetProfileRequest.SuccessEvent event) {
        // Redraws from the freshly loaded profile. There is no request-code check, so any profile
        // load reaches this screen.
        mCurrentProfile = event.getProfile();
        setOfferUI();
    }

    public void onEventMainThread(PostPurchaseTransaction.SuccessEvent event) {
        // Only the post started in onPostResume matches. refreshData re-reads the user's profile,
        // then setOfferUI redraws and switches to the premium layout if the profile now says
        // premium.
        if (event.isSame(mPurchaseRequestCode)) {
            dismissDialogIfExist();
            refreshData();
            setOfferUI();
        }
    }

    public void onEventMainThread(PostPurchaseTransaction.FailureEvent event) {
        if (event.isSame(mPurchaseRequestCode)) {
            dismissDialogIfExist();
            PdnErrorDialogFragment.show(this, event.getErrorLabel(this));
        }
    }
    //endregion

    //region struts
    @OnClick(R.id.subscribeButton)
    public void clickOnSubscribe() {
        XitiManager.getInstance().sendClick(XitiConfig.Level2.OFFRES, "Offre::Devenez_Premium");
        // Starts the store flow, whose result comes back through onActivityResult to
        // onIabPurchaseFinished. It depends on mBillingHelper, which initData creates.
        mBillingHelper.launchSubscriptionPurchaseFlow(this, "subscription.premium.v1", PURCHASE_REQUEST_CODE, this);
    }
    //endregion struts

    //region Private UI
    private void refreshData() {
        User user = PdnClient.getUser();
        if (user != null) {
            // A null user leaves the previous profile in place.
            mCurrentProfile = user.getProfile(true);
        }
    }

    private void setOfferUI() {
        if (mCurrentProfile != null) {
            // Data used space
            initUsedSpaceUI();
            // Content ui
            initContentUI();

            if (mCurrentProfile.isPremium()) {
                setPremiumUI();
            } else {
                setBasicUI();
            }

            // The text is read back after setBasicUI or setPremiumUI has set it, so the
            // accessibility text matches what is shown.
            String contentDescription = formatGo(spaceHeaderPremium.getText().toString());
            spaceHeaderPremium.setContentDescription(contentDescription);
        }
    }

    private void setBasicUI() {
        if (mCurrentProfile != null) {
            setTitleAndActionBarTitle(R.string.premium_title);
            setTitle(R.string.premium_title);
            spaceHeaderPremium.setText(getString(R.string.premium_offer_header_nonactive_bottom_android, String.valueOf(mCurrentProfile.getMaxSpace())));

            statusImageView.setImageResource(R.drawable.ic_add_premium_offer);
            subscribeButton.setVisibility(View.VISIBLE);

            // Must run after initContentUI has set the button text and the sixth block into
            // optionTextView, because it builds descriptions from both.
            formatSuscriptionButton();
            separator6.setVisibility(View.VISIBLE);
            optionTextView.setVisibility(View.VISIBLE);
            contentLayout.setBackgroundColor(blueColor);

            // Text on blue background
            headerContent.setTextColor(whiteColor);
            for (PdnTextView item : itemsTextView) {
                item.setTextColor(whiteColor);
            }

            // Separator on blue background
            for (View separator : separatorsView) {
                separator.setBackgroundColor(darkerBlueColor);
            }
        }
    }

    private void setPremiumUI() {
        if (mCurrentProfile != null) {
            setTitleAndActionBarTitle(R.string.premium_offer_title);
            setTitle(R.string.premium_offer_title);

            String offerUpdatedAt = DateUtils.formatDateTime(this.getApplicationContext(), mCurrentProfile.offerUpdatedAt.getTime(), DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
            // %.0f rounds the maximum space to a whole number, so 20.0 becomes "20".
            spaceHeaderPremium.setText(getString(R.string.premium_offer_header_active_android, String.format("%.0f", mCurrentProfile.getMaxSpace()), offerUpdatedAt));

            statusImageView.setImageResource(R.drawable.ic_premium_offer);

            subscribeButton.setVisibility(View.GONE);
            separator6.setVisibility(View.GONE);
            optionTextView.setVisibility(View.GONE);
            contentLayout.setBackgroundColor(whiteColor);

            // Text on white background
            headerContent.setTextColor(blueColor);
            for (PdnTextView item : itemsTextView) {
                item.setTextColor(blueColor);
            }

            // Separator on white background
            for (View separator : separatorsView) {
                separator.setBackgroundColor(grayColor);
            }
        }
    }

    @DebugLog
    private void initUsedSpaceUI() {
        // Always starts from the add-offer icon; setPremiumUI, which runs after this, replaces it
        // for premium users.
        statusImageView.setImageResource(R.drawable.ic_add_premium_offer);

        double usedSpaceValue = mCurrentProfile.getUsedSpace();
        String usedSpace;
        // Values below 0.1 keep two decimals, so 0.04 gives "0.04 Go " where one decimal would
        // show "0.0", while 2.345 gives "2.3 Go ". String.format uses the default locale, so the
        // decimal separator may be a comma.
        if (usedSpaceValue < 0.1) {
            usedSpace = String.format("%.2f Go ", usedSpaceValue);
        } else {
            usedSpace = String.format("%.1f Go ", usedSpaceValue);
        }
        String maxSpaceElement = String.format("%.0f", mCurrentProfile.getMaxSpace());
        String maxSpace = getString(R.string.premium_offer_header_subtitle_text_second_android, maxSpaceElement);

        BabushkaTextView.Piece piece1 = new BabushkaTextView.Piece.Builder(getString(R.string.premium_offer_header_subtitle_text_first)).textColor(whiteColor).build();
        BabushkaTextView.Piece piece2 = new BabushkaTextView.Piece.Builder(usedSpace).textColor(yellowColor).style(Typeface.BOLD).build();
        BabushkaTextView.Piece piece3 = new BabushkaTextView.Piece.Builder(maxSpace).textColor(whiteColor).build();

        // reset clears earlier pieces, so repeated calls from setOfferUI do not append a second
        // copy. display then renders the three pieces, with the used amount in bold yellow.
        usedSpaceHeaderPremium.reset();
        usedSpaceHeaderPremium.addPiece(piece1);
        usedSpaceHeaderPremium.addPiece(piece2);
        usedSpaceHeaderPremium.addPiece(piece3);
        usedSpaceHeaderPremium.display();

        // Replaces "Go" and then "/" with spoken words from resources for screen readers.
        String contentDescription = formatSlash(formatGo(usedSpaceHeaderPremium.getText().toString()));
        usedSpaceHeaderPremium.setContentDescription(contentDescription);
    }

    private void initContentUI() {
        subscribeButton.setText(R.string.premium_content_description);
        headerContent.setText(R.string.premium_content_content);
        String contentDescription = formatGo(headerContent.getText().toString());
        headerContent.setContentDescription(contentDescription);

        // Blocks fill itemsTextView in order and the sixth lands in optionTextView. More than six
        // entries would make get throw IndexOutOfBoundsException.
        String[] premiumBlocks = getResources().getStringArray(R.array.premium_content_blocks);
        int index = 0;
        for (String block : premiumBlocks) {
            PdnTextView itemTextView = itemsTextView.get(index++);
            itemTextView.setText(block);
        }
    }
    //endregion Private UI

    private String formatGo(String description) {
        // String.replace replaces every occurrence, so each "Go" becomes the accessibility word,
        // even inside a longer word.
        return description.replace(GO_TOKEN, getString(R.string.accessibility_space_go));
    }

    private String formatSlash(String description) {
        return description.replace(SLASH_TOKEN, getString(R.string.accessibility_space_slash));
    }

    private void formatSuscriptionButton() {
        String buttonContent = formatGo(subscribeButton.getText().toString());
        // Example: option text "*Monthly" becomes ",Monthly", and a button description
        // "Subscribe*" becomes "Subscribe,Monthly". This way the footnote is read with the button,
        // and optionTextView itself gets accessibility_empty_android as its description.
        String asteriskContent = optionTextView.getText().toString().replace(ASTERISK_TOKEN, COMA_TOKEN);
        subscribeButton.setContentDescription(buttonContent.replace(ASTERISK_TOKEN, asteriskContent));
        optionTextView.setContentDescription(getString(R.string.accessibility_empty_android));
    }
}
