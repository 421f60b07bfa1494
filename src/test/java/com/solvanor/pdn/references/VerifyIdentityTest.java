package com.solvanor.pdn.references;

import android.app.Activity;
import android.widget.TextView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.profile.Steps;
import com.solvanor.pdn.ui.activity.impl.document.add.DocumentsAddMainActivity;
import com.solvanor.pdn.ui.activity.impl.reference.AdditionalReferenceDocumentsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The identity status on the Profile tab. A verified identity only says so; once the card is
 * removed, a tap on the status leads to adding an identity document, whose control is asked and shows
 * as pending.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VerifyIdentityTest {

    @Test
    public void addsAnIdentityDocumentAndAsksForItsControl() throws Exception {
        final Activity home = Steps.profileTab();
        assertEquals(home.getString(R.string.profile_certified_text), status(home));
        tapStatus(home);
        assertEquals(home.getString(R.string.timeline_alert_verify_identity_document_validated_text), Refs.answer(home, R.id.okButton));

        withoutIdentityCard(home);
        tapStatus(home);
        final Activity picker = linkFromStatus(home, "vitale", "Carte vitale");
        picker.findViewById(R.id.document_add_submit).performClick();
        assertEquals(home.getString(R.string.profile_dialog_verify_message), Refs.answer(picker, R.id.submitButton));
        assertTrue(Host.until(picker::isFinishing));
        assertEquals(Collections.singletonList("d4:PENDING"), Refs.nature("CARTE_IDENTITE"));

        Host.back(home);
        assertTrue(Host.until(() -> home.getString(R.string.home_profile_identity_status_pending).equals(status(home))));
        Host.screenshot(home, "identity-pending");
        tapStatus(home);
        assertEquals(home.getString(R.string.identity_verify_pending_message), Refs.answer(home, R.id.okButton));
    }

    static String status(Activity home) {
        return ((TextView) home.findViewById(R.id.identityStatusTextView)).getText().toString();
    }

    static void tapStatus(Activity home) throws Exception {
        Host.run(50);
        home.findViewById(R.id.identityStatusTextView).performClick();
        Host.run(300);
    }

    /** The seeded identity card removed from the reference documents, back on the Profile tab. */
    static void withoutIdentityCard(Activity home) throws Exception {
        final Activity refs = Refs.open(home);
        Refs.removeMessage(refs);
        Host.back(home);
        assertTrue(Host.until(() -> home.getString(R.string.profile_not_certified_text).equals(status(home))));
    }

    /** After a tap on the status with no identity document: the identity card nature, the vault picker, a document picked. */
    static Activity linkFromStatus(Activity home, String query, String title) throws Exception {
        final Activity natures = Host.next();
        assertEquals(AdditionalReferenceDocumentsActivity.class, natures.getClass());
        Host.until(() -> Refs.row(natures, "Passeport") != null);
        Refs.tap(natures, "Carte d'identité");
        final Activity add = Host.next();
        assertEquals(DocumentsAddMainActivity.class, add.getClass());
        add.findViewById(R.id.documents_add_main_documents).performClick();
        final Activity picker = Host.next();
        Refs.pick(picker, query, title);
        return picker;
    }
}
