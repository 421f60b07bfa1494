/*
 * Files a PDF that another app opens with ACTION_VIEW into one step of a started procedure. It
 * reuses ImportFromOtherAppTest.ScannerFiles as the provider and checks the manifest resolves the
 * view intent to ImportFileActivity. On the association form it picks a procedure, then one of its
 * steps. After submit it polls the client's procedure "up1" until step "2" counts a document, then
 * checks that document's id and bytes. The step helper finds a step by identifier, and the layout
 * helper gives views a fixed size so their rows exist before they are clicked.
 */
package com.solvanor.pdn.documentadd;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.data.procedure.Procedure;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.ui.activity.impl.document.ChooseAssetFromProcedureActivity;
import com.solvanor.pdn.ui.activity.impl.document.ChooseProcedureActivity;
import com.solvanor.pdn.ui.activity.impl.document.ImportFileActivity;
import com.solvanor.pdn.ui.activity.impl.document.add.DocumentsAddAssociationImportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A file opened ("view") from another app is filed in a step of a started procedure. */
@RunWith(RobolectricTestRunner.class)
public class ImportToProcedureTest {

    @Test
    public void viewedPdfGoesToTheChosenProcedureStep() throws Exception {
        Add.phone();
        Session.home();
        Add.settle();
        final byte[] pdf = Add.pdf("Avis impot 2025");
        // The shared static file is set before the provider is registered, because its query and
        // openFile both read it.
        ImportFromOtherAppTest.ScannerFiles.sFile = Add.file("avis-2025.pdf", pdf);
        Robolectric.setupContentProvider(ImportFromOtherAppTest.ScannerFiles.class, "com.example.scanner.files");

        // the other app opens its PDF "with" an app: Android resolves the app's VIEW entry
        final Intent view = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.parse("content://com.example.scanner.files/avis-2025.pdf"), "application/pdf");
        // Data and type are set in one call, since Intent.setData and setType each clear the
        // other, so the resolved filter is matched on both.
        final ResolveInfo entry = Host.app().getPackageManager().resolveActivity(view, 0);
        assertEquals(ImportFileActivity.class.getName(), entry.activityInfo.name);
        Host.start(view.setClassName(Host.app(), entry.activityInfo.name));
        final Activity form = Host.next();
        assertEquals(DocumentsAddAssociationImportActivity.class, form.getClass());
        ((TextView) form.findViewById(R.id.activity_document_name_autocomplete_textview)).setText("Avis impot 2025");

        // procedure: the started "Louer un logement", then its step "Dernier avis d'imposition"
        form.findViewById(R.id.activity_association_document_procedure).performClick();
        final Activity procedures = Host.next();
        assertEquals(ChooseProcedureActivity.class, procedures.getClass());
        // The procedure list fills asynchronously, so the test waits for an adapter with at least
        // one row before reading it.
        Host.until(() -> ((ListView) procedures.findViewById(R.id.listView)).getAdapter() != null
                && ((ListView) procedures.findViewById(R.id.listView)).getAdapter().getCount() > 0);
        // Without a measure and layout pass the list has no child views for getChildAt to return.
        final ListView list = (ListView) layout(procedures.findViewById(R.id.listView));
        // row stays -1 when no procedure matches.
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            final Procedure p = (Procedure) list.getAdapter().getItem(i);
            // Only entries with a type and the user procedure id "up1" count; if several match,
            // the last one wins because the loop never breaks.
            if (p.type != null && "up1".equals(p.userProcedureId)) {
                row = i;
            }
        }
        // getChildAt indexes visible children only, so the adapter row is shifted by the first
        // visible position: row 3 with position 1 first visible is child 2.
        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, row);
        final Activity steps = Host.next();
        assertEquals(ChooseAssetFromProcedureActivity.class, steps.getClass());
        final RecyclerView items = (RecyclerView) layout(steps.findViewById(R.id.recyclerView));
        Add.item(items, "Dernier avis d'imposition").performClick();
        // Picking a step finishes the steps screen, then the procedure chooser finishes too before
        // the form resumes.
        assertTrue(Host.until(steps::isFinishing));
        Host.back(procedures);
        assertTrue(procedures.isFinishing());
        Host.back(form);
        // The form field shows the procedure's name, not the chosen step's.
        assertEquals("Louer un logement",
                ((TextView) form.findViewById(R.id.activity_association_document_procedure)).getText().toString());

        form.findViewById(R.id.view_document_association_footer_submit_button).performClick();
        // getProcedure("up1") is called on every poll until step "2" reports a document.
        Host.until(() -> form.isFinishing() && step(PdnClient.getClient().getProcedure("up1"), "2").nbDocuments > 0);
        assertTrue(form.isFinishing());
        final Asset step = step(PdnClient.getClient().getProcedure("up1"), "2");
        assertEquals(1, step.nbDocuments);
        final String id = Add.str(Add.documents("Avis impot 2025").get(0), "id");
        // The step's first asset must point at the document named above, and that document's
        // content must equal the PDF.
        assertEquals(id, step.assets.get(0).documentId);
        assertArrayEquals(pdf, Add.content(id));
    }

    /**
     * Walks the assets in order and returns the first whose identifier equals id; if none matches
     * it throws an AssertionError naming the id, which fails the test.
     */
    private static Asset step(Procedure procedure, String id) {
        for (Asset a : procedure.assets) {
            if (id.equals(a.getIdentifier())) {
                return a;
            }
        }
        throw new AssertionError("no step " + id);
    }

    /**
     * Measures the view at exactly 480 by 1600 pixels and lays it out at the origin, so a view not
     * yet drawn creates and places its children; the same view is returned for chaining.
     */
    private static View layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
        return view;
    }
}
