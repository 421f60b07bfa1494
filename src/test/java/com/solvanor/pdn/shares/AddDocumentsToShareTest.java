/*
 * Opens the seeded share from the Shares tab, adds one document from the safe through the
 * add-documents screens, then checks the result twice: once on the server, and once on a newly
 * started detail screen. The detail screen's two rows at the start are the baseline; after the
 * link, the server and the list must both show three. The picker screen must finish before the
 * server is read, since the link is made on submit.
 */
package com.solvanor.pdn.shares;

import android.Manifest;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.ui.activity.impl.document.add.DocumentsAddAssociateToAssetActivity;
import com.solvanor.pdn.ui.activity.impl.document.add.DocumentsAddMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From a share's detail, "add documents" links a document of the safe to the share. */
@RunWith(RobolectricTestRunner.class)
public class AddDocumentsToShareTest {

    @Test
    public void linksAnExistingDocumentToTheShare() throws Exception {
        // Storage read and write are granted before home opens, so the add-document screens run
        // with them already held.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppCompatActivity home = (AppCompatActivity) Session.home();
        Shares.row(Shares.openTab(home), "Dossier pour l'agence").performClick();
        AppCompatActivity detail = (AppCompatActivity) Shares.next();
        final ViewGroup shown = (ViewGroup) detail.findViewById(R.id.documentsLayout);
        // The seeded share starts with two documents, the baseline for the later count of three.
        assertTrue(Host.until(() -> shown.getChildCount() == 2));

        shadowOf(detail).clickMenuItem(R.id.add_documents);
        AppCompatActivity add = (AppCompatActivity) Shares.next();
        assertEquals(DocumentsAddMainActivity.class, add.getClass());
        add.findViewById(R.id.documents_add_main_documents).performClick();
        final AppCompatActivity pick = (AppCompatActivity) Shares.next();
        assertEquals(DocumentsAddAssociateToAssetActivity.class, pick.getClass());
        // Tapping the row selects the document, and 100 ms of pending work runs before submit is
        // tapped.
        Shares.row((RecyclerView) pick.findViewById(R.id.recyclerView), "Liste de courses").performClick();
        Host.run(100);
        pick.findViewById(R.id.document_add_submit).performClick();
        // The picker screen finishing marks the end of the submit.
        assertTrue(Host.until(pick::isFinishing));

        List<String> ids = new ArrayList<>();
        // The server's document list for share s1 must now hold the two seeded ids, d1 and d5,
        // plus d3, the document picked here.
        for (Document d : PdnClient.getClient().getDocuments("s1").shareDocuments) {
            ids.add(d.id);
        }
        assertEquals(3, ids.size());
        assertTrue(ids.contains("d1") && ids.contains("d5") && ids.contains("d3"));

        // Back on the share's detail (shown anew here, as it reloads on resume) the list has three rows.
        AppCompatActivity back = (AppCompatActivity) Host.start(detail.getIntent());
        final ViewGroup rows = (ViewGroup) back.findViewById(R.id.documentsLayout);
        // The restarted detail screen fills its list after it starts, so the row count is polled
        // until it reaches three.
        assertTrue(Host.until(() -> rows.getChildCount() == 3));
        assertTrue(Shares.find(rows, "Liste de courses") != null);
    }
}
