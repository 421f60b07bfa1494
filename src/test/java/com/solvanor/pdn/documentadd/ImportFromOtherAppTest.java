/*
 * Acts out another app sharing a PDF. A local ContentProvider serves one file under its own
 * authority. An ACTION_SEND intent is resolved through the package manager, which checks that the
 * manifest routes it to ImportFileActivity, and that activity hands over to the association form.
 * The test names the document, picks a folder in ChooseFolderActivity, submits, and checks the
 * stored record's folder and bytes. The provider's static file must be set before the provider is
 * registered and the intent started, because query and openFile both read it.
 */
package com.solvanor.pdn.documentadd;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.ui.activity.impl.document.ChooseFolderActivity;
import com.solvanor.pdn.ui.activity.impl.document.ImportFileActivity;
import com.solvanor.pdn.ui.activity.impl.document.add.DocumentsAddAssociationImportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A scanner app shares a PDF with the app, which files it in the chosen folder. */
@RunWith(RobolectricTestRunner.class)
public class ImportFromOtherAppTest {

    /** The other app: it shares its files as content://com.example.scanner.files/<name>. */
    public static class ScannerFiles extends ContentProvider {
        /**
         * Set by the tests, here and in ImportToProcedureTest; every URI maps to this one file
         * whatever its path, and query throws on a null field until a test sets it.
         */
        static File sFile;

        @Override public boolean onCreate() { return true; }
        /**
         * Every URI reports application/pdf, whatever its path.
         */
        @Override public String getType(Uri uri) { return "application/pdf"; }

        /**
         * Returns one row with the display name and size, the OpenableColumns a receiver reads to
         * name a shared stream: here "scan-0412.pdf" and the PDF's byte length.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            final MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            cursor.addRow(new Object[] {sFile.getName(), sFile.length()});
            return cursor;
        }

        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The file always opens read-only; the requested mode is not looked at.
            return ParcelFileDescriptor.open(sFile, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        /**
         * No writes: insert returns null, and delete and update report zero rows.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void sharedPdfIsFiledInTheChosenFolder() throws Exception {
        Add.phone();
        Session.home();
        Add.settle();
        final byte[] pdf = Add.pdf("Devis plombier");
        ScannerFiles.sFile = Add.file("scan-0412.pdf", pdf);
        // The provider is registered under the authority used in the content URI below, so opening
        // that URI reaches ScannerFiles.
        Robolectric.setupContentProvider(ScannerFiles.class, "com.example.scanner.files");

        // the scanner's "share" sheet: Android resolves the app's entry for a shared PDF from its manifest
        final Intent send = new Intent(Intent.ACTION_SEND).setType("application/pdf")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.example.scanner.files/scan-0412.pdf"));
        // resolveActivity with no flags checks that the manifest's filter accepts a send of type
        // application/pdf.
        final ResolveInfo entry = Host.app().getPackageManager().resolveActivity(send, 0);
        assertEquals(ImportFileActivity.class.getName(), entry.activityInfo.name);
        // The intent is made explicit with the resolved class name, so Host.start launches exactly
        // that entry.
        Host.start(send.setClassName(Host.app(), entry.activityInfo.name));
        final Activity form = Host.next();
        assertEquals(DocumentsAddAssociationImportActivity.class, form.getClass());

        ((TextView) form.findViewById(R.id.activity_document_name_autocomplete_textview)).setText("Devis plombier");
        form.findViewById(R.id.activity_association_document_folder).performClick();
        final Activity chooser = Host.next();
        assertEquals(ChooseFolderActivity.class, chooser.getClass());
        Add.item((RecyclerView) chooser.findViewById(R.id.recyclerView), "Maison").performClick();
        Host.until(() -> "MAISON".equals(((TextView) chooser.findViewById(R.id.folderNameTextView)).getText().toString()));
        chooser.findViewById(R.id.submitButton).performClick();
        // Host.run(300) lets the chooser close before the form is resumed and read.
        Host.run(300);
        Host.back(form);
        // The form shows the folder name as written ("Maison"), not the upper-case header used in
        // the chooser.
        assertEquals("Maison", ((TextView) form.findViewById(R.id.activity_association_document_folder)).getText().toString());

        form.findViewById(R.id.view_document_association_footer_submit_button).performClick();
        Host.until(() -> form.isFinishing() && Add.notifications().contains("Devis plombier: Upload complete"));
        assertTrue(form.isFinishing());
        final List<JsonObject> docs = Add.documents("Devis plombier");
        assertEquals(1, docs.size());
        // The document must sit in the folder picked above, pinned here as "f1", with the shared
        // bytes unchanged.
        assertEquals("f1", Add.str(docs.get(0), "folder_id"));
        assertArrayEquals(pdf, Add.content(Add.str(docs.get(0), "id")));
    }
}
