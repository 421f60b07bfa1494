package com.solvanor.pdn.shares;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.data.share.IdSet;
import com.solvanor.pdn.data.share.ShareData;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.network.client.IDigiposteService;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.ui.activity.impl.sharing.ShareDetailActivity;
import com.solvanor.pdn.ui.dialog.impl.PdnChoiceDialogFragment;
import com.solvanor.pdn.ui.dialog.impl.SharingChoiceModeDialogFragment;
import com.solvanor.pdn.ui.fragment.impl.detail.AbstractShareDetailFragment;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 51: a share opened from the list shows its documents; its end date is moved, it is switched
 * off and on again, its link offered again, and it is deleted - each change lands on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageShareTest {

    @Test
    public void changesEndDateSwitchesOffAndOnResendsAndDeletes() throws Exception {
        AppCompatActivity home = (AppCompatActivity) Session.home();
        final IDigiposteService server = PdnClient.getClient();
        ShareData made = new ShareData();
        made.title = "Clés de la cave";
        made.startDate = new Date();
        made.endDate = new DateTime().plusDays(7).toDate();
        final String id = server.addShare(made).id;
        Document lease = new Document();
        lease.id = "d1";
        server.addDocumentsToShare(id, new IdSet(Collections.singletonList(lease)));

        Shares.row(Shares.openTab(home), "Clés de la cave").performClick();
        final AppCompatActivity detail = (AppCompatActivity) Shares.next();
        assertEquals(ShareDetailActivity.class, detail.getClass());
        final ViewGroup documents = (ViewGroup) detail.findViewById(R.id.documentsLayout);
        Shares.until(() -> documents.getChildCount() == 1);
        assertNotNull(Shares.find(documents, "Bail appartement"));
        assertTrue(((TextView) detail.findViewById(R.id.documentsNumberTextView)).getText().toString().contains("1"));

        // end date: twenty days from today
        final Fragment fragment = detail.getSupportFragmentManager().findFragmentById(R.id.simpleContainer);
        final LocalDate day = LocalDate.now().plusDays(20);
        Shares.pickDate(detail.findViewById(R.id.endDateTextView),
                () -> Shares.dialog(fragment.getChildFragmentManager(), AbstractShareDetailFragment.DATEPICKER_TAG), day);
        Shares.until(() -> day.equals(LocalDate.fromDateFields(server.getShareData(id).endDate)));

        // off: the link ends now and can no longer be sent
        View toggle = detail.findViewById(R.id.activeToggleButton);
        final View again = detail.findViewById(R.id.sharing_details_footer_send_again);
        Host.run(200);
        toggle.performClick();
        Shares.until(() -> !again.isEnabled());
        assertFalse(server.getShareData(id).endDate.after(new Date()));

        // on again: one week from today
        Host.run(200);
        toggle.performClick();
        Shares.until(again::isEnabled);
        assertEquals(LocalDate.now().plusDays(7), LocalDate.fromDateFields(server.getShareData(id).endDate));
        again.performClick();
        Shares.until(() -> Shares.dialog(detail, SharingChoiceModeDialogFragment.class.getName()) != null);

        shadowOf(detail).clickMenuItem(R.id.delete);
        Host.run(200);
        Shares.dialog(detail, PdnChoiceDialogFragment.class.getName()).getDialog().findViewById(R.id.submitButton).performClick();
        Shares.until(detail::isFinishing);
        assertEquals(1, server.getWithDocuments().shareDataAndDocuments.size());
    }
}
