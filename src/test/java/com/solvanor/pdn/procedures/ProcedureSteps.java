package com.solvanor.pdn.procedures;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.data.procedure.Procedure;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.ui.activity.impl.help.contextual.ContextualHelpActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test steps shared by the procedure tests: what a user taps on the procedure screens. */
final class ProcedureSteps {

    private ProcedureSteps() {
    }

    /** Taps the Procedures tab; its first visit opens the tab's help, which the user closes. */
    static ListView openTab(Activity home) throws Exception {
        home.findViewById(R.id.proceduresButton).performClick();
        assertEquals(ContextualHelpActivity.class.getName(),
                Host.await(() -> shadowOf(Host.app()).getNextStartedActivity()).getComponent().getClassName());
        assertTrue(Host.until(() -> home.findViewById(R.id.listView) != null
                && ((ListView) home.findViewById(R.id.listView)).getAdapter().getCount() > 0));
        return (ListView) layout(home.findViewById(R.id.listView));
    }

    static View layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
        return view;
    }

    /** Position of the list row showing the procedure with this title, started or a template, once the list shows it. */
    static int row(ListView list, String title, boolean started) throws InterruptedException {
        final Integer position = Host.await(() -> {
            layout(list);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                final Procedure p = (Procedure) list.getAdapter().getItem(i);
                if (p.type != null && title.equals(p.title) && started == (p.userProcedureId != null)) {
                    return i;
                }
            }
            return null;
        });
        if (position == null) {
            throw new AssertionError("no row " + title);
        }
        return position;
    }

    /**
     * Runs the app until the procedure's detail shows what it reads from the server: the procedure's groups (till
     * then its list holds only its footer) and its reminders (till then its menu offers both or neither of adding
     * one and changing one).
     */
    static void loaded(Activity detail) throws InterruptedException {
        assertTrue(Host.until(() -> ((RecyclerView) detail.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 1
                && shadowOf(detail).getOptionsMenu().findItem(R.id.menu_action_remind_add).isVisible()
                        != shadowOf(detail).getOptionsMenu().findItem(R.id.menu_action_remind_group).isVisible()));
    }

    static void tap(ListView list, int position) throws InterruptedException {
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        Host.run(100);
    }

    static void longPress(ListView list, int position) throws InterruptedException {
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        Host.run(100);
    }

    /** Taps an item of the contextual action bar shown in place of the toolbar. */
    static void cab(Activity activity, int itemId) throws InterruptedException {
        ((Toolbar) activity.findViewById(R.id.cabViewStub)).getMenu().performIdentifierAction(itemId, 0);
        Host.run(100);
    }

    /** Answers yes to the confirmation dialog on screen. */
    static void confirm(FragmentActivity activity) throws InterruptedException {
        Session.awaitDialog(activity, R.id.submitButton).getDialog().findViewById(R.id.submitButton).performClick();
    }

    @SuppressWarnings("unchecked")
    static <T> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The row of a RecyclerView whose text view with the given id shows the given text. */
    static View item(RecyclerView list, int textId, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            final TextView t = (TextView) list.getChildAt(i).findViewById(textId);
            if (t != null && text.contentEquals(t.getText())) {
                return list.getChildAt(i);
            }
        }
        fail("no row " + text);
        return null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Asset group(Procedure procedure, String id) {
        for (Asset a : procedure.assets) {
            if (id.equals(a.getIdentifier())) {
                return a;
            }
        }
        throw new AssertionError("no group " + id);
    }

    static RecyclerView find(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
            if (child instanceof ViewGroup && find((ViewGroup) child) != null) {
                return find((ViewGroup) child);
            }
        }
        return null;
    }

    /** The row of a RecyclerView showing the given text, once the list shows it. */
    static View rowWithText(RecyclerView list, String text) throws InterruptedException {
        final View row = Host.await(() -> {
            layout(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (Session.hasText(list.getChildAt(i), text)) {
                    return list.getChildAt(i);
                }
            }
            return null;
        });
        if (row == null) {
            throw new AssertionError("no row " + text);
        }
        return row;
    }
}
