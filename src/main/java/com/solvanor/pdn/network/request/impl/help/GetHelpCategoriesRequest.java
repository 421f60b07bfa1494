/*
 * Downloads the help categories JSON for the current locale, parses it with Gson into a
 * HelpCategories tree, and strips every card marked for the IOS platform before reporting the
 * result. doRequest sets both categories and parseFailed, and onSuccess reads both, so onSuccess
 * depends on doRequest having run first. A JSON syntax error is reported from inside doRequest
 * itself by posting a FailureEvent with a null error. parseFailed then stops onSuccess from also
 * posting a successful event for the same request.
 */
package com.solvanor.pdn.network.request.impl.help;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solvanor.pdn.data.help.common.HelpCard;
import com.solvanor.pdn.data.help.common.HelpCategories;
import com.solvanor.pdn.data.help.common.HelpCategory;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;
import com.solvanor.pdn.utils.LocaleUtils;
import com.solvanor.pdn.utils.file.DownloaderUtils;

import java.util.Iterator;
import java.util.List;

import retrofit.RetrofitError;

public class GetHelpCategoriesRequest extends AbstractRequest {

    private HelpCategories categories;

    /**
     * Reset at the start of each doRequest, so a reused instance does not keep an earlier parse
     * failure.
     */
    private boolean parseFailed;

    @Override
    public void doRequest() throws RetrofitError {
        parseFailed = false;
        // LocaleUtils.formatString fills the %s path segment.
        String url = LocaleUtils.formatString("https://static.example/share/public/SHARE_TOKEN_PLACEHOLDER/v2.0/%s/help.json");
        String categoriesJsonStr = DownloaderUtils.downloadStaticAuthenticateContent(url);
        Gson gson = new Gson();
        try {
            categories = gson.fromJson(categoriesJsonStr, HelpCategories.class);
            // Gson returns null for an empty body. Filtering is then skipped, and onSuccess posts
            // a SuccessEvent whose categories are null.
            if (categories != null) {
                removeIosCardCategories(categories.list);
            }
        } catch (JsonSyntaxException e) {
            parseFailed = true;
            PdnEventManager.getInstance().postEvent(new FailureEvent(counter, null));
        }
    }

    @Override
    public void onSuccess() {
        if (parseFailed) {
            return;
        }
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, this.categories));
    }

    @Override
    public void onFailure(RetrofitError error) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error));
    }

    /**
     * Walks the tree depth first and changes the lists in place. A category that has a sub-list is
     * recursed into, and its own cards are not examined because of the else-if. Only a category
     * without a sub-list has its cards filtered.
     */
    private void removeIosCardCategories(@NonNull List<HelpCategory> categoryList) {
        for (HelpCategory helpCategory : categoryList) {
            if (helpCategory.list != null) {
                removeIosCardCategories(helpCategory.list);
            } else if (helpCategory.cards != null) {
                removeIosCards(helpCategory.cards);
            }
        }
    }

    /**
     * remove ios card from the list
     *
     * @param cardsList
     */
    private void removeIosCards(@NonNull List<HelpCard> cardsList) {
        // Iterator.remove is used because removing through the list while iterating over it would
        // throw ConcurrentModificationException; the list's iterator must therefore support
        // removal.
        Iterator<HelpCard> iterator = cardsList.iterator();
        HelpCard helpCard;
        while (iterator.hasNext()) {
            helpCard = iterator.next();
            if (helpCard.platform != null && helpCard.platform == HelpCard.Plateform.IOS) {
                iterator.remove();
            }
        }
    }

    public static class SuccessEvent extends AbstractEvent {

        private final HelpCategories categories;

        public SuccessEvent(int counter, HelpCategories categories) {
            super(counter);
            this.categories = categories;
        }

        public HelpCategories getCategories() {
            return this.categories;
        }
    }

    public static class FailureEvent extends AbstractRequest.FailureEvent {
        public FailureEvent(int counter, RetrofitError error) {
            super(counter, error);
        }
    }
}
