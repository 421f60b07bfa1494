package com.solvanor.pdn.shares;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.ui.activity.impl.help.contextual.ContextualHelpActivity;
import com.solvanor.pdn.ui.widget.EmptyView;

import org.joda.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the share tests do as a user (and as Android) would, in one place. */
final class Shares {

    private Shares() {
    }

    /** Taps the Shares tab; the first visit of a tab also opens its help screen, which the user closes. */
    static RecyclerView openTab(final AppCompatActivity home) throws Exception {
        home.findViewById(R.id.sharesButton).performClick();
        assertTrue(Host.until(() -> home.findViewById(R.id.sharesRecyclerView) != null && !((EmptyView) home.findViewById(R.id.sharingEmptyView)).loadingIsInProgress()
                && (home.findViewById(R.id.sharingEmptyView).isShown() || ((RecyclerView) home.findViewById(R.id.sharesRecyclerView)).getChildCount() > 0)));
        RecyclerView list = (RecyclerView) home.findViewById(R.id.sharesRecyclerView);
        Intent help;
        int helps = 0;
        while ((help = shadowOf(Host.app()).getNextStartedActivity()) != null) {
            assertEquals(ContextualHelpActivity.class.getName(), help.getComponent().getClassName());
            helps++;
        }
        assertTrue(helps > 0);
        return list;
    }

    /**
     * Like Host.next, but the intent crosses a Parcel first, as it does on a device: what the sender
     * changes in its objects after startActivity no longer reaches the started screen.
     */
    static Activity next() throws Exception {
        Intent intent = Host.await(() -> shadowOf(Host.app()).getNextStartedActivity());
        if (intent == null) {
            throw new AssertionError("no screen started");
        }
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        copy.setExtrasClassLoader(Shares.class.getClassLoader());
        return Host.start(copy);
    }

    /** Opens the date picker (the dialog with an OK button) through the given view, sets the day on it and confirms. */
    static void pickDate(View opener, Activity screen, LocalDate day) throws Exception {
        opener.performClick();
        AlertDialog dialog = (AlertDialog) Session.awaitDialog(screen, android.R.id.button1).getDialog();
        DatePicker picker = find(dialog.getWindow().getDecorView(), DatePicker.class);
        picker.updateDate(day.getYear(), day.getMonthOfYear() - 1, day.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(100);
    }

    /** The row of a list that shows the given text, once the list shows it. */
    static View row(final RecyclerView list, final String text) throws InterruptedException {
        assertTrue(Host.until(() -> find(list, text) != null));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
