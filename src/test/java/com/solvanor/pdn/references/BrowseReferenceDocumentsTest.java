/*
 * Opens the reference documents screen from the Profile tab and checks its categories and the
 * identity card row against the server's record. It then opens the identity card asset and its
 * single document. Each screen opened by a tap is checked by its activity class.
 */
package com.solvanor.pdn.references;

import android.app.Activity;
import android.widget.TextView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.profile.Steps;
import com.solvanor.pdn.ui.activity.impl.asset.AssetDetailActivity;
import com.solvanor.pdn.ui.activity.impl.document.DocumentDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The reference documents by category, and an asset opened with its documents. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowseReferenceDocumentsTest {

    @Test
    public void listsCategoriesAndOpensTheIdentityCard() throws Exception {
        final Activity refs = Refs.open(Steps.profileTab());
        Host.screenshot(refs, "references-list");
        assertNotNull(Refs.row(refs, "Pièce d'identité"));
        assertEquals("1 document", text(Refs.row(refs, "Carte d'identité"), R.id.subtitleAssetTextView));
        assertNotNull(Refs.row(refs, "Justificatif de domicile"));
        // The server holds exactly one identity-card entry, matching the row's count of one
        // document.
        assertEquals(Collections.singletonList("d5:VALIDATED"), Refs.nature("CARTE_IDENTITE"));

        Refs.tap(refs, "Carte d'identité");
        final Activity asset = Host.next();
        assertEquals(AssetDetailActivity.class, asset.getClass());
        // The asset screen fills its list after it opens, so the test waits for a title view
        // before the screenshot and the text checks.
        Host.until(() -> asset.findViewById(R.id.titleAssetTextView) != null);
        Host.screenshot(asset, "references-asset");
        assertEquals("Carte d'identité", ((TextView) asset.findViewById(R.id.natureName)).getText().toString());
        assertEquals("Carte d'identité", text(asset.findViewById(R.id.recyclerView), R.id.titleAssetTextView));

        // its document opens in the document screen
        Refs.tap(asset, "Carte d'identité");
        final Activity document = Host.next();
        assertEquals(DocumentDetailActivity.class, document.getClass());
    }

    /**
     * Reads a TextView's text inside any view, so rows and lists can be checked as well as whole
     * screens.
     */
    static String text(android.view.View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }
}
