/*
 * Removes the identity card from the reference documents screen and checks each side of the
 * result. The confirmation message must be the singular form of the removal warning, and the
 * server's identity card nature must be empty. The vault document itself must remain, and the row
 * must be gone from the screen.
 */
package com.solvanor.pdn.references;

import android.app.Activity;

import com.solvanor.pdn.R;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.profile.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A nature's documents are removed from the profile after confirmation; the vault keeps them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemoveReferenceDocumentsTest {

    @Test
    public void removesTheIdentityCard() throws Exception {
        final Activity refs = Refs.open(Steps.profileTab());
        assertEquals(Refs.removeMessage(refs), refs.getResources().getQuantityString(R.plurals.remove_document_reference_document_warning_android, 1));
        assertTrue(Refs.nature("CARTE_IDENTITE").isEmpty());
        // The profile no longer lists the document, but the vault still returns d5 by its id.
        assertTrue(Refs.get("/document/d5").contains("\"id\":\"d5\""));
        assertTrue(Host.until(() -> Refs.row(refs, "Carte d'identité") == null));
        Host.screenshot(refs, "references-removed");
    }
}
