/*
 * Walks the identity status on the Profile tab through two rounds of verification. The seeded
 * identity card is first removed. Two vault documents are then linked under the identity card
 * nature, and the verification dialog is cancelled, so the status stays not certified. The second
 * tap on the status accepts the verification, which leads to a screen for choosing one of the
 * linked documents. After the choice the status shows as pending, and the server reports one
 * document as unreadable. When the tab is shown again, the status falls back to not certified, and
 * a tap on it says the document is unreadable.
 */
package com.solvanor.pdn.references;

import android.app.Activity;

import com.solvanor.pdn.R;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.profile.Steps;
import com.solvanor.pdn.ui.activity.impl.document.ChooseIdentityDocumentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Among several identity documents the user chooses the one to verify; an unreadable one is refused. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChooseIdentityDocumentTest {

    @Test
    public void choosesAmongDocumentsAndAnUnreadableOneIsRefused() throws Exception {
        final Activity home = Steps.profileTab();
        VerifyIdentityTest.withoutIdentityCard(home);
        VerifyIdentityTest.tapStatus(home);
        // two documents at once, the control declined for now
        final Activity picker = VerifyIdentityTest.linkFromStatus(home, "Carte", "Carte vitale");
        // linkFromStatus has already selected "Carte vitale" on this picker, so this second search
        // adds "Liste de courses" and two documents are linked at once.
        Refs.pick(picker, "courses", "Liste de courses");
        picker.findViewById(R.id.document_add_submit).performClick();
        // The cancel button declines the verification, yet its message is still checked to be the
        // usual verify prompt.
        assertEquals(home.getString(R.string.profile_dialog_verify_message), Refs.answer(picker, R.id.cancelButton));
        assertTrue(Host.until(picker::isFinishing));
        Host.back(home);
        // Linking documents without asking for their verification leaves the identity not
        // certified.
        assertTrue(Host.until(() -> home.getString(R.string.profile_not_certified_text).equals(VerifyIdentityTest.status(home))));

        VerifyIdentityTest.tapStatus(home);
        // This time the verification is accepted, and with two linked documents the app asks which
        // one to verify.
        assertEquals(home.getString(R.string.profile_dialog_verify_message), Refs.answer(home, R.id.submitButton));
        final Activity choose = Host.next();
        assertEquals(ChooseIdentityDocumentActivity.class, choose.getClass());
        // The chooser's rows arrive later, and Refs.tap would dereference a null row, so the test
        // waits for the row first.
        Host.until(() -> Refs.row(choose, "Liste de courses") != null);
        Refs.tap(choose, "Liste de courses");
        // Refs.tap has already run the looper for 300 ms, so the chooser must be finishing without
        // any further wait.
        assertTrue(choose.isFinishing());
        Host.back(home);
        assertTrue(Host.until(() -> home.getString(R.string.home_profile_identity_status_pending).equals(VerifyIdentityTest.status(home))));
        // Refs.nature writes "none" when the server gives no verification_status, so d4 carries no
        // status while d3 is marked unreadable.
        assertTrue(Refs.nature("CARTE_IDENTITE").contains("d3:UNREADABLE"));
        assertTrue(Refs.nature("CARTE_IDENTITE").contains("d4:none"));

        // the Profile tab seen again: the refused document is not verified; a tap says it is unreadable
        Refs.open(home);
        Host.back(home);
        assertTrue(Host.until(() -> home.getString(R.string.profile_not_certified_text).equals(VerifyIdentityTest.status(home))));
        VerifyIdentityTest.tapStatus(home);
        assertEquals(home.getString(R.string.home_profile_identity_status_unreadable_message), Refs.answer(home, R.id.cancelButton));
    }
}
