/*
 * Browses help and tips from the drawer down to a single card's page. The test waits for the
 * category list to load, then checks the two categories and the children of the first one. It
 * opens a sub-category and checks its two cards, then opens the second card's web page. The
 * page-load callbacks are driven by hand to check that the web view is hidden while loading and
 * shown once loading ends.
 */
package com.solvanor.pdn.settings;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.ui.activity.impl.WebViewActivity;
import com.solvanor.pdn.ui.activity.impl.help.common.HelpCommonActivity;
import com.solvanor.pdn.ui.activity.impl.help.common.HelpSubCategoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Help and tips from help.json, down to a card's page; the iOS card is left out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpAndTipsTest {

    @Test
    public void categoryThenSubCategoryThenCardPage() throws Exception {
        final Activity help = Steps.drawer(Steps.home(), R.id.tricksTextView);
        assertEquals(HelpCommonActivity.class, help.getClass());
        final ExpandableListView categories = help.findViewById(R.id.list);
        // The categories are filled asynchronously, so the test waits until the adapter exists and
        // has groups.
        Host.until(() -> categories.getExpandableListAdapter() != null && categories.getExpandableListAdapter().getGroupCount() > 0);
        assertEquals(2, categories.getExpandableListAdapter().getGroupCount());
        assertEquals("Mes documents", groupTitle(categories, 0));
        categories.expandGroup(0);
        Host.run(100);
        assertEquals(2, categories.getExpandableListAdapter().getChildrenCount(0));
        // With group 0 expanded, flat position 1 is the first child under its header.
        categories.performItemClick(null, 1, 0);

        final Activity sub = Host.next();
        assertEquals(HelpSubCategoryActivity.class, sub.getClass());
        assertEquals("Ajouter un document", sub.getTitle().toString());
        final ListView cards = sub.findViewById(android.R.id.list);
        assertEquals(2, cards.getCount());
        // Position 1 is the second of the two cards, whose page is the one with the title "Ajouter
        // un document".
        cards.performItemClick(null, 1, 1);

        final Activity page = Host.next();
        assertEquals(WebViewActivity.class, page.getClass());
        assertEquals("Ajouter un document", page.getTitle().toString());
        final WebView web = page.findViewById(R.id.webView);
        // The activity's load request is read back from the web view's shadow, since nothing is
        // fetched here.
        final String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("https://assets.example/share/public/YOUR_PUBLIC_PATH_TOKEN/v2.0/en/help_import.html", url);

        // the host's part: the page has loaded
        final WebViewClient client = shadowOf(web).getWebViewClient();
        // The web view client is called directly: the view is gone once a load starts and becomes
        // visible once it finishes.
        client.onPageStarted(web, url, null);
        assertEquals(android.view.View.GONE, web.getVisibility());
        client.onPageFinished(web, url);
        assertEquals(android.view.View.VISIBLE, web.getVisibility());

        Steps.body(url);
    }

    private static String groupTitle(ExpandableListView list, int group) {
        // A fresh group view is built from the adapter with no view to reuse, so the title does
        // not depend on which rows are on screen.
        return ((TextView) list.getExpandableListAdapter().getGroupView(group, false, null, list)
                .findViewById(R.id.categoryTextView)).getText().toString();
    }
}
