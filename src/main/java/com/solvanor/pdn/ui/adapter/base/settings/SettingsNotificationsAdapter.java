/*
 * Lists notification settings, one row per SettingItem, each with a title, an optional subtitle
 * and a switch showing whether that notification is on. getView inflates a row once and keeps its
 * SettingHolder in the view's tag. On reuse it fetches that holder and refills every view from the
 * item. Each item also carries a ProfileNotification, returned by getProfileNotification.
 */
package com.solvanor.pdn.ui.adapter.base.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.profile.ProfileNotification;
import com.solvanor.pdn.ui.widget.PdnSwitch;
import com.solvanor.pdn.ui.widget.PdnTextView;

import java.util.List;

@Deprecated
public class SettingsNotificationsAdapter extends ArrayAdapter<SettingsNotificationsAdapter.SettingItem> {

    public SettingsNotificationsAdapter(Context context, List<SettingItem> settingItems) {
        // Resource 0 is passed because getView inflates item_settings_notifications itself.
        super(context, 0, settingItems);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SettingItem settingItem = getItem(position);
        SettingHolder settingHolder;

        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            convertView = layoutInflater.inflate(R.layout.item_settings_notifications, parent, false);
            settingHolder = new SettingHolder(convertView);
            convertView.setTag(settingHolder);
        } else {
            settingHolder = (SettingHolder) convertView.getTag();
        }
        // Runs for new and recycled rows alike, so a recycled row never keeps the previous item's
        // title, subtitle visibility or switch state.
        settingHolder.populateViews(settingItem);
        return convertView;
    }

    public static class SettingItem {
        private final int titleRes;
        private final int subtitleRes;
        private boolean enabled;
        private final ProfileNotification profileNotification;

        /**
         * Leaves subtitleRes at 0, which populateViews reads as no subtitle and hides the subtitle
         * view for.
         */
        public SettingItem(ProfileNotification profileNotification, int titleRes, boolean enabled) {
            this.profileNotification = profileNotification;
            this.titleRes = titleRes;
            this.subtitleRes = 0;
            this.enabled = enabled;
        }

        public SettingItem(ProfileNotification profileNotification, int titleRes, int subtitleRes, boolean enabled) {
            this.profileNotification = profileNotification;
            this.titleRes = titleRes;
            this.subtitleRes = subtitleRes;
            this.enabled = enabled;
        }

        public ProfileNotification getProfileNotification() {
            return profileNotification;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public int getSubtitleRes() {
            return subtitleRes;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    class SettingHolder {
        @Bind(R.id.titleTextView)
        PdnTextView titleTextView;
        @Bind(R.id.subtitleTextView)
        PdnTextView subtitleTextView;
        @Bind(R.id.notificationSwitch)
        PdnSwitch notificationSwitch;

        public SettingHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void populateViews(SettingItem settingItem) {
            int titleRes = settingItem.getTitleRes();
            titleTextView.setText(titleRes);

            int subtitleRes = settingItem.getSubtitleRes();
            // Zero means no subtitle. The view is set to GONE rather than left alone, so a
            // recycled row that showed a subtitle does not show it for an item without one, and
            // the space it took collapses.
            if (subtitleRes != 0) {
                subtitleTextView.setText(subtitleRes);
                subtitleTextView.setVisibility(View.VISIBLE);
            } else {
                subtitleTextView.setVisibility(View.GONE);
            }

            // Only the checked state is set here; no change listener is attached to the switch in
            // this class.
            notificationSwitch.setChecked(settingItem.isEnabled());
        }
    }

}
