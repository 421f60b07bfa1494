package com.solvanor.pdn.ui.activity.impl.sharing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Optional;
import com.solvanor.pdn.data.share.ShareData;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.share.GetShareRequest;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.activity.AbstractSimpleFragmentActivity;
import com.solvanor.pdn.ui.fragment.impl.detail.AbstractShareDetailFragment;
import com.solvanor.pdn.ui.fragment.impl.detail.ShareDetailSmartphoneFragment;
import com.solvanor.pdn.ui.listener.interfaces.ILoadedData;
import com.solvanor.pdn.ui.listener.interfaces.IUpParentIntentAction;

/**
 * Display share details activity. To show the share data, an instance of {@link ShareDetailSmartphoneFragment}
 * is used.
 * @see AbstractSimpleFragmentActivity
 */
public class ShareDetailActivity extends AbstractSimpleFragmentActivity<AbstractShareDetailFragment>
        implements IUpParentIntentAction, ILoadedData<ShareData> {

    /** === ATTRIBUTES === **/

    private static final String BUNDLE_SHARE_DATA = "BUNDLE_SHARE_DATA";

    /**
     * Only extra set by start(Context, String). mShareData then stays null, so reloadData has to
     * fetch the share by this id.
     */
    public static final String BUNDLE_SHARE_ID = "BUNDLE_SHARE_ID";

    private static final String BUNDLE_SHOW_SHARE_MODE = "BUNDLE_SHOW_SHARE_MODE";

    /**
     * The optional extras keep their field values when absent, so mShowShareMode defaults to
     * false.
     */
    @InjectExtra(BUNDLE_SHOW_SHARE_MODE)
    @Optional
    boolean mShowShareMode = false;

    /** Share data to show in the layout */
    @InjectExtra(BUNDLE_SHARE_DATA)
    @Optional
    ShareData mShareData;

    @InjectExtra(BUNDLE_SHARE_ID)
    @Optional
    String mShareId;

    /** Get share detail request code */
    private int mGetShareDataRequestCode = -1;


    /** === INIT DATA === **/

    /* Always inject extras and register to events */
    @Override
    protected void initData(boolean injectData, boolean registerEvent) {
        // The arguments are ignored. Extras are always injected and events always registered,
        // because the GetShareRequest events arrive through onEventMainThread.
        super.initData(true, true);
    }


    /** === ABSTRACT METHODS === **/

    @Override
    protected AbstractShareDetailFragment getNewInstanceSimpleFragment() {
        // Null while the share is not loaded yet (id-only start). The fragment is built again once
        // mShareData is set.
        if(mShareData != null) {
            return ShareDetailSmartphoneFragment.newInstance(mShareData, false, mShowShareMode);
        }
        return null;
    }



    /** === HELPERS === **/

    /* ADD DATA WHICH IS NEEDED TO CALL ANOTHER ACTIVITY CLASS ... */
    @Override
    public void setParentIntentParams(Intent parentParams) {
        parentParams.putExtra("BUNDLE_MENU_INDEX_TO_LOAD", 4);
    }


    /** === INTERFACE === **/

    /** ILoadedData **/

    @Override
    public void reloadData(boolean showLoader) {
        /* IF NO share data to show - try to load it ! ... */
        if(mShareData == null) {
            // Fetches only when no ShareData came in the intent. showLoader is not read.
            mEmptyView.toLoadingInProgress();
            /* EXECUTE REQUEST TO GET SHARE DATA ! ... */
            mGetShareDataRequestCode = PdnRequestManager.executeRequest(new GetShareRequest(mShareId));
        }
    }

    @Override
    public void updateData(ShareData shareData) {
        // Must be assigned before instanceFragment(), since getNewInstanceSimpleFragment() reads
        // mShareData.
        mShareData = shareData;
        /* REFRESH FRAGMENT WITH NEW DATA ! ... */
        instanceFragment(); loadFragment();
        mEmptyView.toLoadingIsFinished(false);
    }


    /** === EVENTS === **/

    /** Received to update fragment */
    @SuppressWarnings("unused")
    public void onEventMainThread(GetShareRequest.SuccessEvent event) {
        // Only the request started by reloadData is handled. Events for other request codes are
        // ignored.
        if(event.isSame(mGetShareDataRequestCode)) {
            updateData(event.getShareData());
        }
    }

    /** Received to show the loading error */
    @SuppressWarnings("unused")
    public void onEventMainThread(GetShareRequest.FailureEvent event) {
        if (event.isSame(mGetShareDataRequestCode)) {
            // The error takes the place of the fragment container.
            mEmptyView.showError(event.getErrorLabel(this), mSimpleContainer);
        }
    }


    /** === STATIC ENTRY POINT === **/

    public static void start(Activity activity, ShareData shareData) {
        start(activity, shareData, false);
    }
    public static void start(Activity activity, ShareData shareData, boolean showShareMode) {
        // The application context only names the component. startActivity runs on the Activity, so
        // no NEW_TASK flag is needed here.
        Intent intent = new Intent(activity.getApplicationContext(), ShareDetailActivity.class);
        intent.putExtra(BUNDLE_SHARE_DATA, shareData);
        intent.putExtra(BUNDLE_SHOW_SHARE_MODE, showShareMode);
        activity.startActivity(intent);
    }

    public static void start(Context context, String shareId) {
        Intent intent = new Intent(context, ShareDetailActivity.class);
        intent.putExtra(BUNDLE_SHARE_ID, shareId);
        // Android refuses to start an activity from a non-activity context without NEW_TASK. Any
        // context that is not an AbstractActivity gets the flag, even a plain Activity.
        if(!(context instanceof AbstractActivity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

}
