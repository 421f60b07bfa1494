/*
 * Follows the reference documents path from the Profile tab: the proof-of-address category, its
 * add button, the bill nature, the add screen and the vault picker where a document is linked. The
 * link is checked on the server through the nature's list. It is also checked on the reference
 * screen, whose row for that nature then counts one document.
 */
package com.solvanor.pdn.references;

import android.app.Activity;

import com.solvanor.pdn.R;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.profile.Steps;
import com.solvanor.pdn.ui.activity.impl.document.add.DocumentsAddAssociateToAssetActivity;
import com.solvanor.pdn.ui.activity.impl.document.add.DocumentsAddMainActivity;
import com.solvanor.pdn.ui.activity.impl.reference.AdditionalReferenceDocumentsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A vault document found by search is linked as a proof of address; the screens close on success. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddReferenceDocumentTest {

    @Test
    public void linksAVaultDocumentAsProofOfAddress() throws Exception {
        final Activity refs = Refs.open(Steps.profileTab());
        Refs.tap(refs, "Justificatif de domicile");
        Refs.tap(refs, "Add a document");
        final Activity natures = Host.next();
        assertEquals(AdditionalReferenceDocumentsActivity.class, natures.getClass());
        Refs.tap(natures, "Facture de moins de 3 mois");
        final Activity add = Host.next();
        assertEquals(DocumentsAddMainActivity.class, add.getClass());
        add.findViewById(R.id.documents_add_main_documents).performClick();
        final Activity picker = Host.next();
        assertEquals(DocumentsAddAssociateToAssetActivity.class, picker.getClass());

        Refs.pick(picker, "électricité", "Facture électricité janvier 2016");
        picker.findViewById(R.id.document_add_submit).performClick();
        assertTrue(Host.until(picker::isFinishing));
        // The server-side list for the bill nature must now hold exactly one entry, the linked
        // document.
        assertEquals(Collections.singletonList("d2:none"), Refs.nature("FACTURE_DOMICILE"));

        Host.back(refs);
        // Back on the reference screen the new row may appear only later, hence the wait before
        // reading its subtitle.
        assertTrue(Host.until(() -> Refs.row(refs, "Facture de moins de 3 mois") != null));
        Host.screenshot(refs, "references-linked");
        assertEquals("1 document", BrowseReferenceDocumentsTest.text(Refs.row(refs, "Facture de moins de 3 mois"), R.id.subtitleAssetTextView));
    }
}
