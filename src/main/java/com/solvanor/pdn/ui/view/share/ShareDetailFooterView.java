package com.solvanor.pdn.ui.view.share;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.share.ShareData;
import com.solvanor.pdn.ui.listener.interfaces.IShareListener;
import com.solvanor.pdn.ui.view.AbstractDataViewsNeeded;
import com.solvanor.pdn.ui.widget.PdnButton;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.utils.DateTimeUtils;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

import org.joda.time.DateTime;
import org.joda.time.MutableDateTime;

/**
 * Footer view of the share details
 */
public class ShareDetailFooterView extends AbstractDataViewsNeeded<ShareData> {

    /**
     * The switch button
     */
    @Bind(R.id.activeToggleButton)
    SwitchCompat mActiveToggleButton;

    /**
     * The layout item for the switch button
     */
    @Bind(R.id.activeLayoutItem)
    ViewGroup mActiveLayoutItem;

    /**
     * The TextView for the date
     */
    @Bind(R.id.endDateTextView)
    PdnTextView mEndDateTextView;

    /**
     * The layout item for the end date
     */
    @Bind(R.id.endDateLayoutItem)
    ViewGroup mEndDateLayoutItem;

    /**
     * The Button to send again
     */
    @Bind(R.id.sharing_details_footer_send_again)
    PdnButton mSendAgain;

    /**
     * The share listener
     */
    private IShareListener mShareListener;

    /**
     * Is the switch button init ?
     */
    private boolean mSwitchIsInit = false;

    /**
     * The current state of the share
     */
    private boolean mShareIsEnable = false;

    /**
     * Is the sharing is cancel ?
     */
    private boolean mCancelDisableSharing = false;

    /**
     * Constructor
     * @param context The context
     */
    public ShareDetailFooterView(Context context) {
        super(context);
    }

    /**
     * Constructor
     * @param context The context
     * @param attrs The attribute set
     */
    public ShareDetailFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor
     * @param context The context
     * @param attrs The attribute set
     * @param defStyleAttr The defStyle attribute
     */
    public ShareDetailFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initUI(boolean initUiForResourceId) {
        // Always passes true, whatever value the caller gave.
        super.initUI(true);
    }

    @Override
    protected void updateUIAfterInflateAndDataUpdate() {
        // Order matters: the switch state is set before the date text.
        updateSwitchStatus();
        updateEndDate();
    }

    /**
     * OnCheckedSwitch
     */
    @OnClick(R.id.activeToggleButton)
    public void onChecked() {
        // Clicks before the first updateSwitchStatus are ignored, since mShareIsEnable is not yet
        // meaningful.
        if (mSwitchIsInit) {
            // The new state is the inverse of mShareIsEnable, not read from the switch.
            // mShareIsEnable itself changes only via switchEnable or updateSwitchStatus.
            boolean newState = !mShareIsEnable;

            String desc;
            if (newState) {
                // Does nothing while switchEnable is updating the switch.
                enableSharing();
                desc = getContext().getString(R.string.accessibility_sharing_details_switch_link, getContext().getString(R.string.accessibility_tap_to_deactivate));
            }
            else {
                XitiManager.getInstance().sendClick(XitiConfig.Level2.PARTAGE, "Historique_des_partages::Desactiver_lien_de_partage");
                desc = getContext().getString(R.string.accessibility_sharing_details_switch_link, getContext().getString(R.string.accessibility_tap_to_activate));

                //notify the share listener
                if (mShareListener == null) {
                    // setShareListener must be called before any click reaches this view.
                    throw new IllegalStateException("Share listener is null ! Call setShareListener before");
                }
                mShareListener.onShareDisabled();
            }
            mActiveLayoutItem.setContentDescription(desc);
        }
    }

    /**
     * When we click to date
     */
    @OnClick(R.id.endDateTextView)
    public void onClickToDateView() {
        // The end-date row is INVISIBLE while sharing is off, so clicks on it do nothing then.
        if (mEndDateLayoutItem.getVisibility() == View.VISIBLE) {
            DateTime minEndDate = mData.getStartDateTime();
            // The mutable copy leaves the share's start date untouched.
            MutableDateTime mutableMinEndDateTime = minEndDate.toMutableDateTime();
            // The allowed range is start plus one day to start plus one year, at the start's time
            // of day. A start on day D gives D+1 to the same day a year later.
            mutableMinEndDateTime.addDays(1);

            DateTime maxEndDate = mData.getStartDateTime();
            MutableDateTime mutableMaxEndDateTime = maxEndDate.toMutableDateTime();
            mutableMaxEndDateTime.addYears(1);

            //the current endDate
            DateTime endDateTime = mData.getEndDateTime();

            //notify the share listener
            if (mShareListener == null) {
                throw new IllegalStateException("Share listener is null ! Call setShareListener before");
            }
            mShareListener.onDateIsClicked(endDateTime, mutableMinEndDateTime.toDateTime(), mutableMaxEndDateTime.toDateTime());
        }
    }

    /**
     * When we click to the send again button
     */
    @OnClick(R.id.sharing_details_footer_send_again)
    public void onClickToSendAgainButton() {
        XitiManager.getInstance().sendClick(XitiConfig.Level2.PARTAGE, "Historique_des_partages::Renvoyer");
        //notify the event listener
        if (mShareListener == null) {
            throw new IllegalStateException("Share listener is null ! Call setShareListener before");
        }
        mShareListener.onClickToSendAgainButton();
    }

    /**
     * Public methods
     */

    /**
     * Set the Share Listener
     * @param shareListener The share Listener
     */
    public void setShareListener(IShareListener shareListener) {
        mShareListener = shareListener;
    }

    /**
     * Change the status of the switch
     */
    public void updateSwitchStatus() {
        DateTime endDateTime = mData.getEndDateTime();
        // Enabled only if the end is in the future and not today. An end date later today counts
        // as disabled.
        mShareIsEnable = endDateTime.isAfterNow() && !DateTimeUtils.isToday(endDateTime);

        mActiveToggleButton.setChecked(mShareIsEnable);
        // INVISIBLE rather than GONE keeps the row's space in the layout.
        mEndDateLayoutItem.setVisibility((!mShareIsEnable) ? View.INVISIBLE : View.VISIBLE);
        mSendAgain.setEnabled(mShareIsEnable);
        mSwitchIsInit = true;
    }

    /**
     * Update the enDate in the view
     */
    public void updateEndDate() {

        // Shows abbreviated weekday, date and year; the time of day is left out.
        String endDateTime = DateUtils.formatDateTime(getContext(), mData.endDate.getTime(), DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
        String desc = getContext().getString(R.string.accessibility_sharing_details_end_date_android, endDateTime, getContext().getString(R.string.accessibility_tap_to_modify));

        mEndDateTextView.setText(endDateTime);
        mEndDateLayoutItem.setContentDescription(desc);
    }

    /**
     * Switch the enable of the switch and send the event
     */
    public void switchEnable(boolean enable) {
        // Set while the switch is changed here, so enableSharing skips its tracking and listener
        // call meanwhile.
        mCancelDisableSharing = true;
        mShareIsEnable = enable;

        // setChecked does not go through the click listener, so onChecked is not triggered.
        mActiveToggleButton.setChecked(enable);
        mCancelDisableSharing = false;

        String desc;
        if (enable) {
            desc = getContext().getString(R.string.accessibility_sharing_details_switch_link, getContext().getString(R.string.accessibility_tap_to_deactivate));
        }
        else {
            desc = getContext().getString(R.string.accessibility_sharing_details_switch_link, getContext().getString(R.string.accessibility_tap_to_activate));
        }
        mActiveLayoutItem.setContentDescription(desc);
    }

    /**
     * Private methods
     */

    /**
     * Enable the sharing and send the data
     */
    private void enableSharing() {

        if (!mCancelDisableSharing) {
            XitiManager.getInstance().sendClick(XitiConfig.Level2.PARTAGE, "Historique_des_partages::Activer_lien_de_partage");
            //set new date 7 days later and reset hours to 23, minutes to 59 and seconds 59
            if (mData != null) {
                // New end date is seven days ahead at 23:59:59 in the default zone, with
                // milliseconds kept. Day N at 08:15:30.250 becomes day N+7 at 23:59:59.250.
                MutableDateTime mutableDateTime = new DateTime().plusDays(7).toMutableDateTime();
                mutableDateTime.setHourOfDay(23);
                mutableDateTime.setMinuteOfHour(59);
                mutableDateTime.setSecondOfMinute(59);
                mData.endDate = mutableDateTime.toDate();
            }

            //notify the share Listener
            onShareUpdating();
        }
    }

    /**
     * On share update
     */
    private void onShareUpdating() {
        //notify the share Listener
        if (mShareListener == null) {
            throw new IllegalStateException("Share listener is null ! Call setShareListener before");
        }
        mShareListener.onShareUpdated();
    }
}
