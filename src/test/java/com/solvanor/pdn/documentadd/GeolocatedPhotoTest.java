/*
 * Checks geolocation tagging of photos from end to end. It grants both location permissions and
 * enables GPS on Robolectric's shadow LocationManager before home opens, reaches the location
 * setting through the drawer, and takes a photo while a simulated fix is present. It then reads
 * the server's copy of the document for the coordinates. Next it turns the provider off and sends
 * the providers-changed broadcast to see PdnLocationManager react. Last, it switches the setting
 * off and checks the camera menu offers to turn location on. All steps share one shadow
 * LocationManager and the PdnLocationManager singleton, so their order matters.
 */
package com.solvanor.pdn.documentadd;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.location.PdnLocationManager;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.activity.impl.document.camera.AbstractCameraActivity;
import com.solvanor.pdn.ui.activity.impl.settings.SettingsLocationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * With geolocated photos on in the settings, the phone's position (through the location
 * stand-in) goes with the photo to the server; the device's location turned off reaches the app;
 * switched off in the settings, the camera no longer tags.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Add.Sensor.class)
public class GeolocatedPhotoTest {

    @Test
    public void photoTakenWithGeolocationOnCarriesItsPlace() throws Exception {
        Add.phone();
        // Permissions and GPS state are set before Session.home, so the app finds location
        // available from its start.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        final LocationManager locations = (LocationManager) Host.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        final Activity home = Session.home();
        Add.settle();

        // drawer > settings > geolocated photos
        ((DrawerLayout) home.findViewById(R.id.drawerLayout)).openDrawer(GravityCompat.START);
        // Host.run(300) lets the drawer finish opening before its settings entry is clicked.
        Host.run(300);
        home.findViewById(R.id.settingsTextView).performClick();
        final Activity settings = Host.next();
        final ListView items = settings.findViewById(R.id.listView);
        // The location settings are the second row of the list, so index 1 is passed as both the
        // position and the id.
        items.performItemClick(items.getChildAt(1), 1, 1);
        Activity location = Host.next();
        assertEquals(SettingsLocationActivity.class, location.getClass());
        // on by default: the user leaves it so
        assertTrue(((CompoundButton) location.findViewById(R.id.locationSwitch)).isChecked());
        assertEquals("Location is on", ((TextView) location.findViewById(R.id.locationTextView)).getText().toString());
        // Back out of the location screen, finish settings, then resume home, so that the
        // add-document menu click lands on a foreground home.
        location.onBackPressed();
        Host.back(settings);
        settings.finish();
        Host.back(home);

        // the camera takes the phone's position with the photo
        shadowOf(home).clickMenuItem(R.id.menu_action_add_document);
        final Activity main = Host.next();
        main.findViewById(R.id.documents_add_main_camera).performClick();
        Activity camera = Host.next();
        final Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.8584);
        here.setLongitude(2.2945);
        here.setAccuracy(8f);
        here.setTime(System.currentTimeMillis());
        // The fix is injected only after the camera opens, and the test waits until
        // PdnLocationManager holds a last location, so the capture has a position to attach.
        shadowOf(locations).simulateLocation(here);
        assertTrue(Host.until(() -> PdnLocationManager.getInstance().getLastLocation() != null));
        camera.findViewById(R.id.camera_footer_capture_button).performClick();
        // The preview's submit returns to the camera, which is fetched again from Host.next for
        // its next button.
        Host.next().findViewById(R.id.preview_camera_submit).performClick();
        camera = Host.next();
        camera.findViewById(R.id.nextLayout).performClick();
        final Activity summary = Host.next();
        summary.findViewById(R.id.documents_add_listview_footer_submitButton).performClick();
        final Activity name = Host.next();
        ((TextView) name.findViewById(R.id.activity_document_name_autocomplete_textview)).setText("Tour Eiffel");
        name.findViewById(R.id.view_document_association_footer_submit_button).performClick();
        Host.until(() -> Add.notifications().contains("Tour Eiffel: Upload complete"));

        final List<JsonObject> docs = Add.documents("Tour Eiffel");
        assertEquals(1, docs.size());
        // The entry from Add.documents is fetched again by id through the document endpoint, whose
        // response carries geolocalized and geolocalize_data.
        final JsonObject doc = JsonParser.parseString(Add.call("GET", "document/" + Add.str(docs.get(0), "id"), null))
                .getAsJsonObject();
        assertTrue(doc.toString(), doc.get("geolocalized").getAsBoolean());
        final JsonObject place = doc.getAsJsonObject("geolocalize_data");
        // Latitude and longitude are compared within 0.001 degrees, so small rounding on the way
        // to the server still passes.
        assertEquals(48.8584, place.get("latitude").getAsDouble(), 0.001);
        assertEquals(2.2945, place.get("longitude").getAsDouble(), 0.001);

        // the phone's location turned off: the manifest's receiver tells the app
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Turning the provider off only changes the shadow's state; the PROVIDERS_CHANGED_ACTION
        // broadcast is what carries the change, and the test then waits for
        // isLocationsProvidersEnable to turn false.
        Host.app().sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        Host.until(() -> !PdnLocationManager.getInstance().isLocationsProvidersEnable());
        assertFalse(PdnLocationManager.getInstance().isLocationsProvidersEnable());

        // switched off in the settings: the camera offers to turn geolocation on instead of tagging
        location = Host.start(new Intent(Host.app(), SettingsLocationActivity.class));
        // The switch is still on from the first part, which shows the setting persisted across
        // activities.
        assertTrue(((CompoundButton) location.findViewById(R.id.locationSwitch)).isChecked());
        ((CompoundButton) location.findViewById(R.id.locationSwitch)).setChecked(false);
        assertEquals("Location is off", ((TextView) location.findViewById(R.id.locationTextView)).getText().toString());
        location.onBackPressed();
        // The camera is started straight from the settings activity, cast to AbstractActivity,
        // instead of going back through home.
        AbstractCameraActivity.start((AbstractActivity) location);
        camera = Host.next();
        // With the setting off, the action_location item in the camera's options menu is titled as
        // an offer to turn location on.
        assertEquals("Turn location on", shadowOf(camera).getOptionsMenu().findItem(R.id.action_location).getTitle().toString());
    }
}
