/*
 * Logs in as the seeded account and opens the detail of the membership listed with 0123456789.
 * Tapping its folder header opens the folder chooser, where the test selects "Comptes joints" and
 * submits. It then returns to the detail, which must show the new folder name, while the server
 * must hold f22 as m21's inbox folder.
 */
package com.solvanor.pdn.membership;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.ui.activity.impl.membership.MembershipChooseFolderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Another destination folder for a membership's documents, chosen in the folder tree. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MembershipFolderTest {

    @Test
    public void documentsOfTheMembershipGoToTheChosenFolder() throws Exception {
        final Activity detail = Mbr.tapRow(Mbr.list(Mbr.home(Mbr.LUCIE, Mbr.LUCIE_CODE)), "0123456789");
        detail.findViewById(R.id.headerListLayout).performClick();
        final Activity choose = Host.next();
        assertEquals(MembershipChooseFolderActivity.class, choose.getClass());
        // setCallingActivity makes the chooser's calling activity the detail, as it would be for a
        // screen started for a result.
        shadowOf(choose).setCallingActivity(detail.getComponentName()); // Android's part: started for a result
        final RecyclerView tree = (RecyclerView) choose.findViewById(R.id.recyclerView);
        assertTrue(Host.until(() -> Mbr.texts(tree).contains("Comptes joints")));
        // The loop taps every visible row whose text contains the folder name, not only the first
        // match.
        for (int i = 0; i < tree.getChildCount(); i++) {
            if (Mbr.texts(tree.getChildAt(i)).contains("Comptes joints")) {
                tree.getChildAt(i).performClick();
            }
        }
        // The short run lets the selection take effect before submit is pressed.
        Host.run(300);
        choose.findViewById(R.id.submitButton).performClick();
        // Host.back(detail) returns to the detail after the chooser has submitted.
        Host.back(detail);
        // the new folder is sent to the server, then shown
        assertTrue(Host.until(() -> "Comptes joints".equals(
                ((android.widget.TextView) detail.findViewById(R.id.headerTextView)).getText().toString())));
        Host.screenshot(detail, "membership-folder-changed");

        assertEquals("Comptes joints", ((android.widget.TextView) detail.findViewById(R.id.headerTextView)).getText().toString());
        // f22 is the id the server must store for the folder chosen as "Comptes joints".
        assertEquals("f22", Mbr.membership("m21").get("inbox_folder_id").getAsString());
    }
}
