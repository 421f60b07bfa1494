package com.solvanor.pdn.vault;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.widget.TextView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.ui.activity.impl.document.DocumentDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A document taken at a place shows the place's name, found by the device's geocoder. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DocumentPlaceTest.DeviceGeocoder.class)
public class DocumentPlaceTest {

    /**
     * The device's geocoder: knows the name of the place where "Liste de courses" was taken.
     * (Robolectric's ShadowGeocoder takes its answer per instance only, and the app's instance is
     * made and used at once on a request thread, so the device's part is played by this shadow.)
     */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            if (Math.abs(latitude - 45.764) > 1e-6 || Math.abs(longitude - 4.8357) > 1e-6) {
                return Collections.emptyList();
            }
            final Address lyon = new Address(Locale.FRANCE);
            lyon.setLocality("Lyon");
            return Collections.singletonList(lyon);
        }
    }

    @Test
    public void showsThePlaceNameOfTheDocument() throws Exception {
        final Activity home = Vault.documents();
        Vault.click(home, "Liste de courses");
        final Activity detail = Host.next();
        assertEquals(DocumentDetailActivity.class, detail.getClass());
        final TextView place = (TextView) detail.findViewById(R.id.placeContentTextView);
        Host.until(() -> "Lyon".equals(place.getText().toString()));
        detail.findViewById(R.id.footerTextView).performClick();
        final View info = detail.findViewById(R.id.documentInfoView);
        Host.until(() -> info.getVisibility() == View.VISIBLE);
        ((android.widget.ScrollView) info.getParent().getParent().getParent()).fullScroll(View.FOCUS_DOWN);
        Host.run(300);
        Host.screenshot(detail, "vault_place");

        assertEquals("Lyon", place.getText().toString());
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals(View.VISIBLE, place.getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.placeLabelTextView).getVisibility());
        assertTrue(Vault.get("document/d3").contains("\"latitude\":45.764"));
    }
}
