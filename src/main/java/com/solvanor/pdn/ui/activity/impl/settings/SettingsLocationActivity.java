/*
 * Shows a switch for the geolocated-pictures setting and a text view that mirrors its state.
 * onResume loads the stored value when a user exists, or forces the switch off when none does, and
 * then installs the change listener. Each toggle updates the text, sends an analytics click and,
 * when a user is present, saves the value. Back press saves it once more for a user.
 */
package com.solvanor.pdn.ui.activity.impl.settings;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.widget.CompoundButton;

import butterknife.Bind;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.User;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.preference.manager.PdnPreferenceManager;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.widget.PdnSwitch;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

public class SettingsLocationActivity extends AbstractActivity {

    @Bind(R.id.locationTextView)
    PdnTextView locationTextView;
    @Bind(R.id.locationSwitch)
    PdnSwitch locationSwitch;

    public static void start(Activity pActivity) {
        Intent intent = new Intent(pActivity, SettingsLocationActivity.class);
        pActivity.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        XitiManager.getInstance().sendTag(XitiConfig.Level2.PARAMETRES, "Geolocalisation");

        // The whole refresh, including attaching the listener, is skipped when isLoginLaunched()
        // returns true.
        if (!isLoginLaunched()) {
            User user = PdnClient.getUser();
            if (user != null) {
                // On the first resume no listener is attached yet, so loading the stored value
                // neither sends a click nor saves anything. On later resumes the earlier listener
                // is still attached and runs if the value changes.
                locationSwitch.setChecked(PdnPreferenceManager.sSettings.locationEnabled);
                locationTextView.setText(locationSwitch.isChecked() ? R.string.parameters_geolocation_enabled : R.string.parameters_geolocation_disabled);
            } else {
                // TextView
                locationTextView.setText(R.string.parameters_geolocation_disabled);
                // Switch
                locationSwitch.setChecked(false);
            }

            // Called on every resume; each call replaces the previously set listener.
            initListener();
        }
    }

    @Override
    public void onBackPressed() {
        User user = PdnClient.getUser();

        // Saved on back press only when a user is present, like the listener below.
        if (user != null)
            PdnPreferenceManager.getInstance().saveSettingsLocationEnabled(locationSwitch.isChecked());
        super.onBackPressed();
    }

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_settings_location;
    }

    @Override
    protected void initData(boolean pRefresh, boolean pAddBackIcon) {
        // The incoming flags are ignored, and the superclass always receives false for both.
        super.initData(false, false);
    }

    @Override
    protected void initUI(boolean pActivateDrawer, boolean pAddBackIcon, boolean pForLogin, @Nullable String pTitle) {
        super.initUI(true, true, pForLogin, getString(R.string.parameters_geolocation_title));
    }

    /**
     * private
     */
    private void initListener() {
        locationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                XitiManager.getInstance().sendClick(XitiConfig.Level2.PARAMETRES, isChecked ? "Geolocalisation::Activer" : "Geolocalisation::Desactiver");

                locationTextView.setText(isChecked ? R.string.parameters_geolocation_enabled : R.string.parameters_geolocation_disabled);

                User user = PdnClient.getUser();
                // With no user, the toggle only changes the switch and its text, and nothing is
                // stored.
                if (user != null)
                    PdnPreferenceManager.getInstance().saveSettingsLocationEnabled(isChecked);
            }
        });
    }

}
