/*
 * Supplies the static content of the app's help screens: the tutorial pages, and a contextual help
 * group for each screen type. getHelpContextualPages dispatches on HelpContextualScreenType to a
 * private builder. Each builder creates a fresh list of HelpContextualPage entries, each pairing
 * two drawables with a string, and wraps the list in a HelpContextualGroup. Some pages also get an
 * anchor offset read from a dimension resource, which is the only use of the Context.
 */
package com.solvanor.pdn.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.help.contextual.HelpContextualGroup;
import com.solvanor.pdn.data.help.contextual.HelpContextualPage;
import com.solvanor.pdn.data.help.tutorial.HelpTutorialPage;

import java.util.ArrayList;
import java.util.List;

public class HelpContentUtils {

    public static List<HelpTutorialPage> getTutorialPages() {
        final List<HelpTutorialPage> helpTutorialPages = new ArrayList<HelpTutorialPage>();
        // Returns five pages, all using the same bottom layout; only this first page is built with
        // the flag set to true.
        helpTutorialPages.add(new HelpTutorialPage(R.layout.item_tutorial_bottom, R.string.tutorial_1, R.drawable.tuto_android_1, true));
        helpTutorialPages.add(new HelpTutorialPage(R.layout.item_tutorial_bottom, R.string.tutorial_2, R.drawable.tuto_android_2, false));
        helpTutorialPages.add(new HelpTutorialPage(R.layout.item_tutorial_bottom, R.string.tutorial_3, R.drawable.tuto_android_3, false));
        helpTutorialPages.add(new HelpTutorialPage(R.layout.item_tutorial_bottom, R.string.tutorial_4, R.drawable.tuto_android_4, false));
        helpTutorialPages.add(new HelpTutorialPage(R.layout.item_tutorial_bottom, R.string.tutorial_5, R.drawable.tuto_android_5, false));
        // Callers own the returned list, so changing it doesn't affect later calls.
        return helpTutorialPages;
    }

    public static HelpContextualGroup getHelpContextualPages(final Context context, @NonNull final HelpContextualScreenType type) {
        HelpContextualGroup helpContextualGroup;
        // A null type throws NullPointerException at the switch, as with any switch on an enum.
        switch (type) {
            case TIMELINE:
                // Each case calls a builder that returns a new group, so nothing is shared between
                // calls.
                helpContextualGroup = getTimelineHelpContextualGroup(context);
                break;
            case PROCEDURE:
                helpContextualGroup = getProcedureHelpContextualGroup(context);
                break;
            case DOCUMENT:
                helpContextualGroup = getDocumentHelpContextualGroup(context);
                break;
            case SHARE:
                helpContextualGroup = getShareHelpContextualGroup(context);
                break;
            // PROFILE, and any constant without its own case, lands in this default branch.
            default:
                helpContextualGroup = getProfileHelpContextualGroup(context);
                break;
        }
        // The result is never null for a non-null type, because every branch assigns the result of
        // a builder marked @NonNull.
        return helpContextualGroup;
    }

    @NonNull
    private static HelpContextualGroup getTimelineHelpContextualGroup(final Context context) {
        // The timeline group has five pages, and the last three carry an anchor offset.
        final List<HelpContextualPage> helpContextualPages = new ArrayList<HelpContextualPage>();
        // Pages built with three arguments have no anchor offset; the four-argument constructor
        // adds one.
        helpContextualPages.add(new HelpContextualPage(R.drawable.help_timeline_1, R.drawable.ic_help_contextual_menu, R.string.help_contextual_timeline_1_android));
        helpContextualPages.add(new HelpContextualPage(R.drawable.help_timeline_2, R.drawable.ic_help_contextual_add, R.string.help_contextual_timeline_2_android));
        // getDimensionPixelSize converts the dimension to whole pixels for the current display
        // density, so the anchor varies between devices.
        helpContextualPages.add(new HelpContextualPage(R.drawable.help_timeline_3, R.drawable.ic_help_contextual_document, R.string.help_contextual_timeline_3_android, context
                .getResources().getDimensionPixelSize(R.dimen.help_contextual_anchor_timeline_3)));
        helpContextualPages.add(new HelpContextualPage(R.drawable.help_timeline_4, R.drawable.ic_help_contextual_hide, R.string.help_contextual_timeline_4_android, context
                .getResources().getDimensionPixelSize(R.dimen.help_contextual_anchor_timeline_4)));
        helpContextualPages.add(new HelpContextualPage(R.drawable.help_timeline_5, R.drawable.ic_help_contextual_procedure_menu, R.string.help_contextual_timeline_5_android,
                context.getResources().getDimensionPixelSize(R.dimen.help_contextual_anchor_timeline_5)));
        // The _0 drawable is passed to the group on its own rather than as a page.
        return new HelpContextualGroup(R.drawable.help_timeline_0, helpContextualPages);
    }

    @NonNull
    private static HelpContextualGroup getProcedureHelpContextualGroup(final Context context) {
        // The procedure group has three pages, and only the third has an anchor.
        final List<HelpContextualPage> helpContextualPages = new ArrayList<HelpContextualPage>();
        helpContextualPages.add(new HelpContextualPage(R.drawable.help_procedure_1, R.drawable.ic_help_contextual_add, R.string.help_contextual_procedure_1_android));
        helpContextualPages.add(new HelpContextualPage(R.drawable.help_procedure_2, R.drawable.ic_help_contextual_hands, R.string.help_contextual_procedure_2_android));
        helpContextualPages.add(new HelpContextualPage(R.drawable.help_procedure_3, R.drawable.ic_help_contextual_hands, R.string.help_contextual_procedure_3_android, context
                .getResources().getDimensionPixelSize(R.dimen.help_contextual_anchor_procedure_3)));
        return new HelpContextualGroup(R.drawable.help_procedure_0, helpContextualPages);
    }

    @NonNull
    private static HelpContextualGroup getDocumentHelpContextualGroup(final Context context) {
        // The document group has five pages using drawables 1, 2, 4, 5 and 6; only the fourth page
        // has an anchor.
        final List<HelpContextualPage> helpContextualPages = new ArrayList<HelpContextualPage>();
        // Document strings 1 and 2 are shown in swapped order
        helpContextualPages.add(new HelpContextualPage(R.drawable.help_document_1, R.drawable.ic_help_contextual_add, R.string.help_contextual_document_2_android));
        helpContextualPages.add(new HelpContextualPage(R.drawable.help_document_2, R.drawable.ic_help_contextual_search, R.string.help_contextual_document_1_android));
        helpContextualPages.add(new HelpContextualPage(R.drawable.help_document_4, R.drawable.ic_help_contextual_hands, R.string.help_contextual_document_4_android));
        helpContextualPages.add(new HelpContextualPage(R.drawable.help_document_5, R.drawable.ic_help_contextual_hands, R.string.help_contextual_document_5_android, context
                .getResources().getDimensionPixelSize(R.dimen.help_contextual_anchor_document_5)));
        helpContextualPages.add(new HelpContextualPage(R.drawable.help_document_6, R.drawable.ic_help_contextual_overflow, R.string.help_contextual_document_6_android));
        return new HelpContextualGroup(R.drawable.help_document_0, helpContextualPages);
    }

    @NonNull
    private static HelpContextualGroup getShareHelpContextualGroup(final Context context) {
        // The share group has two pages, and only the second is anchored.
        final List<HelpContextualPage> helpContextualPages = new ArrayList<HelpContextualPage>();
        helpContextualPages.add(new HelpContextualPage(R.drawable.help_share_1, R.drawable.ic_help_contextual_add, R.string.help_contextual_share_1_android));
        // As with the other anchored pages, the offset comes from a per-page dimension resource,
        // so qualified variants of that resource change it without code changes.
        helpContextualPages.add(new HelpContextualPage(R.drawable.help_share_2, R.drawable.ic_help_contextual_hands, R.string.help_contextual_share_2_android, context
                .getResources().getDimensionPixelSize(R.dimen.help_contextual_anchor_share_2)));
        return new HelpContextualGroup(R.drawable.help_share_0, helpContextualPages);
    }

    @NonNull
    private static HelpContextualGroup getProfileHelpContextualGroup(final Context context) {
        // The profile group has four pages, and every page except the first has an anchor offset.
        final List<HelpContextualPage> helpContextualPages = new ArrayList<HelpContextualPage>();
        helpContextualPages
                .add(new HelpContextualPage(R.drawable.help_profile_1, R.drawable.ic_help_contextual_identity_checked, R.string.help_contextual_profile_1_android));
        // The profile pages use the circle item drawables rather than the help_contextual icons
        // used in the other groups.
        helpContextualPages.add(new HelpContextualPage(R.drawable.help_profile_2, R.drawable.ic_item_profile_circle, R.string.help_contextual_profile_2_android, context
                .getResources().getDimensionPixelSize(R.dimen.help_contextual_anchor_profile_2)));
        helpContextualPages.add(new HelpContextualPage(R.drawable.help_profile_3, R.drawable.ic_item_reference_document_circle, R.string.help_contextual_profile_3_android, context
                .getResources().getDimensionPixelSize(R.dimen.help_contextual_anchor_profile_3)));
        helpContextualPages.add(new HelpContextualPage(R.drawable.help_profile_4, R.drawable.ic_item_provider_circle, R.string.help_contextual_profile_4_android, context
                .getResources().getDimensionPixelSize(R.dimen.help_contextual_anchor_profile_4)));
        // Unlike the other groups, the profile group is built from the list alone, with no _0
        // drawable.
        return new HelpContextualGroup(helpContextualPages);
    }

    /**
     * These are the screen types handled by getHelpContextualPages; PROFILE has no case of its own
     * and is served by the default branch.
     */
    public enum HelpContextualScreenType {
        TIMELINE, PROCEDURE, DOCUMENT, SHARE, PROFILE
    }

}
