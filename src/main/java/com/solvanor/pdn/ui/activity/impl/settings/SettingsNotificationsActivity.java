/*
 * Shows the user's notification settings as a list and saves each on/off toggle to the server.
 * reloadData sends a GetProfileNotificationsRequest, and its success event reaches updateData,
 * which sorts the entries by type and rebuilds the adapter. setupItems keeps a parallel list of
 * new ProfileNotification objects in the same order. A tap flips one entry's flag, opens a
 * progress dialog and, once it shows, sends a PutProfileNotificationRequest for each entry that
 * differs from the user's stored state. A successful save reloads the list without a loader. Each
 * EventBus handler acts only when the event matches the request code this screen stored.
 */
package com.solvanor.pdn.ui.activity.impl.settings;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.User;
import com.solvanor.pdn.data.profile.ProfileNotification;
import com.solvanor.pdn.data.profile.ProfileNotifications;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.profile.GetProfileNotificationsRequest;
import com.solvanor.pdn.network.request.impl.profile.PutProfileNotificationRequest;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.adapter.base.settings.SettingsNotificationsAdapter;
import com.solvanor.pdn.ui.dialog.impl.PdnErrorDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogShowingListener;
import com.solvanor.pdn.ui.listener.interfaces.ILoadedData;
import com.solvanor.pdn.ui.widget.EmptyView;
import com.solvanor.pdn.utils.DialogUtils;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SettingsNotificationsActivity extends AbstractActivity implements ILoadedData<ProfileNotifications>, AdapterView.OnItemClickListener {

    @Bind(R.id.emptyView)
    EmptyView emptyView;

    @Bind(R.id.listView)
    ListView listView;

    SettingsNotificationsAdapter settingsNotificationsAdapter;

    /**
     * One new ProfileNotification per loaded entry, in sorted order, entries with a null type
     * included. onItemClick flips flags on these objects and saveNewProfileNotificationState
     * compares them by index with the user's stored list.
     */
    List<ProfileNotification> newProfileNotifications;

    /**
     * Both codes stay -1 until a request is sent. Events that carry another screen's code fail
     * isSame and are ignored.
     */
    private int mGetRequestCode = -1;
    /**
     * Holds only the code of the most recently sent PUT.
     */
    private int mPutRequestCode = -1;

    /**
     * Start activity.
     *
     * @param activity the current activity.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SettingsNotificationsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_settings_notifications;
    }

    @Override
    protected void initData(boolean injectData, boolean registerEvent) {
        // The caller's arguments are ignored. Event registration is forced on so the
        // onEventMainThread handlers below receive events.
        super.initData(false, true);

        //Create a new Adapter
        settingsNotificationsAdapter = new SettingsNotificationsAdapter(this, new ArrayList<SettingsNotificationsAdapter.SettingItem>());

        // tag this page on Xiti
        XitiManager.getInstance().sendTag(XitiConfig.Level2.PARAMETRES, "Notifications");
    }

    @Override
    protected void initUI(boolean bind, boolean enableUpAction, boolean loginIsNeeded, @Nullable String actionBarTitle) {
        // Views are bound here (bind is true), so listView is usable in the next statements. The
        // title always comes from the string resource.
        super.initUI(true, true, loginIsNeeded, getString(R.string.parameters_notifications_title));

        //Allocate the adapter
        listView.setAdapter(settingsNotificationsAdapter);

        //Item Click listener.
        listView.setOnItemClickListener(this);
    }

    //region REQUEST

    /************************************************************************/
    /* Events from EventBus                                                 */
    /************************************************************************/

    public void onEventMainThread(GetProfileNotificationsRequest.SuccessEvent event) {
        if (event.isSame(mGetRequestCode)) {
            // The data goes through the same path as any other load: sort, rebuild the items, then
            // finish the loader.
            updateData(event.getProfileNotifications());
        }
    }

    public void onEventMainThread(GetProfileNotificationsRequest.FailureEvent event) {
        if (event.isSame(mGetRequestCode)) {
            // The empty view switches to its error state for the list and an error dialog is also
            // shown. The adapter keeps whatever it held before.
            emptyView.showError(listView);
            PdnErrorDialogFragment.show(this, event.getErrorLabel(this));
        }
    }

    public void onEventMainThread(PutProfileNotificationRequest.SuccessEvent event) {
        if (event.isSame(mPutRequestCode)) {
            // Closes the progress dialog that updateUserProfileNotifications opened.
            // reloadData(false) then fetches the list again without the loading state, so the rows
            // show the server's values.
            dismissDialogIfExist();
            reloadData(false);
        }
    }

    public void onEventMainThread(PutProfileNotificationRequest.FailureEvent event) {
        if (event.isSame(mPutRequestCode)) {
            dismissDialogIfExist();
            // No reload follows a failed save.
            PdnErrorDialogFragment.show(this, event.getErrorLabel(this));
        }
    }
    //endregion


    //region Interfaces implementation
    /************************************************************************/
    /* Interface - ILoadedData                                              */
    /************************************************************************/
    @Override
    public void reloadData(boolean showLoader) {
        if (showLoader) {
            // With false the list stays visible during the request, as after a successful save.
            emptyView.toLoadingInProgress(listView);
        }
        // The returned code replaces the previous one, so events from an earlier GET are ignored.
        mGetRequestCode = PdnRequestManager.executeRequest(new GetProfileNotificationsRequest());
    }

    @Override
    public void updateData(@NonNull ProfileNotifications data) {

        // When the list is null the adapter keeps its current items, but the loading state is
        // still ended below.
        if (data.list != null) {
            // Stops each clear and add call in setupItems from refreshing the list separately; one
            // notifyDataSetChanged follows the rebuild.
            settingsNotificationsAdapter.setNotifyOnChange(false);
            // Sorts data.list in place by type ordinal, with null types last.
            Collections.sort(data.list, new NotificationsComparator());
            setupItems(data.list);
            settingsNotificationsAdapter.notifyDataSetChanged();
        }
        emptyView.toLoadingIsFinished(false, listView);
    }

    /************************************************************************/
    /* Interface - AdapterView.OnItemClickListener                          */
    /************************************************************************/

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position maps straight to an adapter item. The item was built around the instance stored
        // in newProfileNotifications.
        SettingsNotificationsAdapter.SettingItem settingItem = settingsNotificationsAdapter.getItem(position);
        ProfileNotification profileNotification = settingItem.getProfileNotification();
        // The new state is the opposite of the stored flag. For example, enabled true gives
        // newStatusIsChecked false, which sends a deactivate click tag.
        final boolean newStatusIsChecked = !profileNotification.enabled;

        // tag the click on Xiti
        switch (profileNotification.type) {
            case SHARE:
                XitiManager.getInstance().sendClick(XitiConfig.Level2.PARAMETRES, newStatusIsChecked ? "Notifications::Envois::Activer" : "Notifications::Envois::Desactiver");
                break;
            case SETTING_ALERT:
                XitiManager.getInstance().sendClick(XitiConfig.Level2.PARAMETRES, newStatusIsChecked ? "Notifications::Alertes::Activer" : "Notifications::Alertes::Desactiver");
                break;
            case REMINDER:
                XitiManager.getInstance().sendClick(XitiConfig.Level2.PARAMETRES, newStatusIsChecked ? "Notifications::Rappels::Activer" : "Notifications::Rappels::Desactiver");
                break;
            case NEW_DOCUMENT:
                XitiManager.getInstance().sendClick(XitiConfig.Level2.PARAMETRES, newStatusIsChecked ? "Notifications::Reception_un_ou_plusieurs_documents::Activer" : "Notifications::Reception_un_ou_plusieurs_documents::Desactiver");
                break;
        }
        // The flag changes before the save starts, so saveNewProfileNotificationState sees this
        // entry as different from the user's stored state.
        profileNotification.enabled = newStatusIsChecked;
        updateUserProfileNotifications();
    }

    //endregion


    //region Methods

    //Setup notifications data
    private void setupItems(List<ProfileNotification> profileNotifications) {
        // Rebuilt from scratch on every load. The initial capacity is 0 when the input is null.
        newProfileNotifications = new ArrayList<>(profileNotifications != null ? profileNotifications.size() : 0);
        // Rows from the previous load are removed before the new ones are added.
        settingsNotificationsAdapter.clear();
        if (profileNotifications != null) {
            for (ProfileNotification profileNotification : profileNotifications) {
                addProfileNotificationItem(profileNotification);
            }
        }
    }

    private void addProfileNotificationItem(ProfileNotification profileNotification) {
        // The new instance is added to newProfileNotifications and also wrapped by the adapter
        // item below, so both refer to the same object.
        ProfileNotification newProfileNotification = new ProfileNotification(profileNotification);
        newProfileNotifications.add(newProfileNotification);

        // An entry with a null type is kept in newProfileNotifications but gets no row. Because
        // null types sort last, row positions still match the start of that list. For example,
        // types [REMINDER, null] give two entries and one row.
        if (profileNotification.type != null) {
            switch (profileNotification.type) {
                case SHARE:
                    settingsNotificationsAdapter.add(new SettingsNotificationsAdapter.SettingItem(newProfileNotification, R.string.parameters_notifications_send_text, profileNotification.enabled));
                    break;

                case SETTING_ALERT:
                    settingsNotificationsAdapter.add(new SettingsNotificationsAdapter.SettingItem(newProfileNotification, R.string.parameters_notifications_dialog_text, profileNotification.enabled));
                    break;

                case REMINDER:
                    // Only REMINDER rows carry an extra instructions string.
                    settingsNotificationsAdapter.add(new SettingsNotificationsAdapter.SettingItem(newProfileNotification, R.string.parameters_notifications_reminder_text, R.string.parameters_notifications_reminder_instructions, profileNotification.enabled));
                    break;

                case NEW_DOCUMENT:
                    settingsNotificationsAdapter.add(new SettingsNotificationsAdapter.SettingItem(newProfileNotification, R.string.parameters_notifications_receive_text, profileNotification.enabled));
                    break;
            }
        }
    }

    private void updateUserProfileNotifications() {
        // The dialog is stored in the inherited abstractDialogFragment so the PUT handlers can
        // close it through dismissDialogIfExist. The save runs only after the dialog reports that
        // it is showing.
        abstractDialogFragment = DialogUtils.showProgressDialog(this, new OnDialogShowingListener() {
            @Override
            public void isShowing() {
                saveNewProfileNotificationState();
            }
        });
    }

    private void saveNewProfileNotificationState() {
        final User user = PdnClient.getUser();
        // With no user, or no stored notifications, nothing is sent.
        if (user != null && user.getProfileNotifications() != null) {
            ProfileNotifications userProfileNotifications = user.getProfileNotifications();
            // The loop runs over the user's stored list and checks for null again on each pass.
            for (int idx = 0; userProfileNotifications.list != null && idx < userProfileNotifications.list.size(); ++idx) {
                final ProfileNotification userProfileNotification = userProfileNotifications.list != null ? userProfileNotifications.list.get(idx) : null;
                // Entries are matched by position: index idx in the user's list is paired with
                // index idx in newProfileNotifications.
                final ProfileNotification notification = newProfileNotifications != null ? newProfileNotifications.get(idx) : null;
                if (userProfileNotification != null && notification != null && newProfileNotifications != null) {
                    // Only entries whose flag differs produce a PUT. Each PUT overwrites
                    // mPutRequestCode, so if two entries changed, only the second request's events
                    // close the dialog and reload.
                    if (userProfileNotification.enabled != notification.enabled) {
                        mPutRequestCode = PdnRequestManager.executeRequest(new PutProfileNotificationRequest(notification));
                    }
                }
            }
        }
    }
    //endregion

    class NotificationsComparator implements Comparator<ProfileNotification> {

        @Override
        public int compare(ProfileNotification profileNotification, ProfileNotification profileNotification2) {
            // Difference of ordinals, for example 0 - 3 = -3, so the first sorts earlier. A null
            // type sorts after every non-null type.
            int ordinal = profileNotification.type != null ? profileNotification.type.ordinal() : Integer.MAX_VALUE;
            int ordinal2 = profileNotification2.type != null ? profileNotification2.type.ordinal() : Integer.MAX_VALUE;
            return ordinal - ordinal2;
        }
    }
}
