/*
 * Lists senders grouped by category so the user can pick one to join, with a search box that
 * filters the list and expands the groups. Loading runs in two stages over the event bus.
 * reloadData requests the categories; updateData then sorts them, or keeps only the requested
 * ones, and sends one sender request per category. Each sender reply either stores the sorted
 * senders in sendersMap or drops its category, and checkData gives everything to the adapter once
 * every remaining category has senders. Request codes are kept so that replies to other requests
 * are ignored. When a result comes back with request code 29021 and either OK or cancelled, this
 * screen finishes as well.
 */
package com.solvanor.pdn.ui.activity.impl.membership;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Optional;
import com.solvanor.pdn.R;
import com.solvanor.pdn.data.sender.Category;
import com.solvanor.pdn.data.sender.Sender;
import com.solvanor.pdn.data.sender.Senders;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.sender.GetCategoriesRequest;
import com.solvanor.pdn.network.request.impl.sender.GetSendersRequest;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.adapter.expandable.SendersAdapter;
import com.solvanor.pdn.ui.listener.interfaces.ILoadedData;
import com.solvanor.pdn.ui.widget.EmptyView;
import com.solvanor.pdn.utils.StringUtils;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MembershipAddActivity extends AbstractActivity
    implements ILoadedData<List<Category>>, SearchView.OnQueryTextListener, SearchView.OnCloseListener,
    View.OnClickListener {

    /**
     * This key is shared with the extra injector, which looks it up by the same literal.
     */
    private static final String BUNDLE_CATEGORIES_TO_LOAD = "BUNDLE_CATEGORIES_TO_LOAD";

    @Bind(android.R.id.list) ExpandableListView expandableListView;
    @Bind(R.id.emptyView) EmptyView emptyView;
    @Bind(R.id.searchView) SearchView searchView;
    @Bind(R.id.hintSearchText) TextView searchHintTextView;
    @InjectExtra(BUNDLE_CATEGORIES_TO_LOAD) @Optional ArrayList<String> mCategoriesToLoad;

    private SendersAdapter sendersAdapter;
    /**
     * The value is -1 until reloadData stores the code of the latest categories request; events
     * are matched against it with isSame.
     */
    private int mGetCategoriesRequestCode = -1;
    /**
     * Holds the codes of sender requests still waiting for a reply. Each reply, success or
     * failure, removes its code.
     */
    private List<Integer> mGetSenderRequestCodes = new ArrayList<>();
    /**
     * Keyed by category id. An entry is added only for a category whose sender list is not empty.
     */
    private final Map<String, List<Sender>> sendersMap = new HashMap<>();
    private List<Category> categories;

    public static void start(Activity activity) {
        // A null list means no filtering, so every category is shown.
        start(activity, null);
    }

    public static void start(Activity activity, @Nullable ArrayList<String> categoriesToLoad) {
        Intent myIntent = new Intent(activity, MembershipAddActivity.class);
        // A null list is stored as a null extra; the injector only assigns non-null values, so
        // mCategoriesToLoad stays null.
        myIntent.putStringArrayListExtra(BUNDLE_CATEGORIES_TO_LOAD, categoriesToLoad);
        activity.startActivity(myIntent);
    }

    @Override protected void onResume() {
        super.onResume();
        // The analytics tag is sent on every resume, not only on first display.
        XitiManager.getInstance().sendTag(XitiConfig.Level2.ORGANISMES_ET_ECOMMERCANTS,
            "Mes_organismes::Recevoir_mes_documents::Liste_organismes");
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request code 29021, an OK or cancelled result finishes this screen too; other result
        // codes keep it open.
        if (requestCode == 29021) {
            if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {
                finish();
            }
        }
    }

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_membership_add;
    }

    @Override
    protected void initData(boolean injectExtras, boolean registerToEventBus) {
        // Extras are injected and the activity is registered for the event bus, which the
        // onEventMainThread handlers depend on.
        super.initData(true, true);

        sendersAdapter = new SendersAdapter(getApplicationContext());
    }

    @Override
    protected void initUI(boolean initView, boolean replaceBackBtnByMenuBtn, boolean addLoginActionToActionBar,
            @Nullable String title) {
        super.initUI(true, true, addLoginActionToActionBar, getString(R.string.documents_receive_my_docs));

        expandableListView.setAdapter(sendersAdapter);
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                long id) {
                Sender sender = sendersAdapter.getChild(groupPosition, childPosition);
                // A sender with no subscription URL and no external sender opens the in-app form;
                // otherwise the routed outside form is opened.
                if (TextUtils.isEmpty(sender.subscriptionUrl) && sender.getExternalSender() == null) {
                    MembershipFormActivity.startForResult(MembershipAddActivity.this, sender, null);
                } else {
                    RoutedMembershipOutsideFormActivity.startForResult(MembershipAddActivity.this, sender);
                }
                // Returning true marks the child click as handled.
                return true;
            }
        });

        initSearchView();
    }

    public void onEventMainThread(GetCategoriesRequest.SuccessEvent event) {
        // Only a reply to the latest categories request is used; replies to earlier or other
        // requests are ignored.
        if (event.isSame(mGetCategoriesRequestCode)) {
            updateData(event.getCategories().list);
        }
    }

    public void onEventMainThread(GetCategoriesRequest.FailureEvent event) {
        if (event.isSame(mGetCategoriesRequestCode)) {
            // The error label is shown in the empty view in place of the list.
            emptyView.showError(event.getErrorLabel(this), expandableListView);
        }
    }

    public void onEventMainThread(GetSendersRequest.SuccessEvent event) {
        if (mGetSenderRequestCodes.contains(event.getRequestCounter())) {

            Category category = event.getCategory();
            // The category is matched by equals; a category that was already removed is skipped,
            // but its request code is still cleared.
            if (categories.contains(category)) {
                Senders senders = event.getSenders();

                // A category with no senders is dropped so that categories.size() can still equal
                // sendersMap.size() in checkData.
                if (!senders.list.isEmpty()) {
                    sortSenders(senders.list);
                    sendersMap.put(category.id, senders.list);
                } else {
                    categories.remove(category);
                }
            }
            // The cast selects List.remove(Object), which removes by value. With codes [7, 3] and
            // counter 3, remove(int) would try index 3 and throw.
            mGetSenderRequestCodes.remove((Integer) event.getRequestCounter());

            // checkData runs after every reply, and shows the list only once the counts match.
            checkData();
        }
    }

    public void onEventMainThread(GetSendersRequest.FailureEvent event) {
        if (mGetSenderRequestCodes.contains(event.getRequestCounter())) {

            Category category = event.getCategory();
            if (categories.contains(category)) {
                // A failed category is dropped so that the remaining categories can still match
                // the map's size.
                categories.remove(category);
            }

            // checkData does not read the pending codes, so calling it before the code is removed
            // gives the same result.
            checkData();
            mGetSenderRequestCodes.remove((Integer) event.getRequestCounter());
        }
    }

    @OnClick(R.id.hintSearchText) public void onClickToMembershipHintText() {
        // Tapping the hint opens the search field.
        searchView.setIconified(false);
    }

    /**
     * ILoadedData Methods
     */

    @Override
    public void reloadData(boolean isReloadFromSwipeRefresh) {
        // The loading state is shown only for a swipe refresh.
        if (isReloadFromSwipeRefresh) {
            emptyView.toLoadingInProgress(expandableListView);
        }
        // The new code replaces the old one, so a late reply to an earlier categories request is
        // ignored.
        mGetCategoriesRequestCode = PdnRequestManager.executeRequest(new GetCategoriesRequest());
    }

    @Override
    public void updateData(@NonNull List<Category> data) {
        // Save data
        categories = data;

        // Sort categories list, or keep only the requested ones
        if (mCategoriesToLoad == null) {
            // categories is the same list as data, so sorting or trimming changes the caller's
            // list in place.
            sortCategories(categories);
        } else {
            cleanCategories(categories);
        }

        // One request per remaining category. An empty list sends none, so checkData is then
        // called directly.
        reloadSenders(categories);
        if (categories.isEmpty()) {
            checkData();
        }
    }

    /**
     * Tools
     */

    private void expandAllGroups() {
        // Each adapter group is expanded so that search matches are visible.
        int nbGroups = sendersAdapter.getGroupCount();
        for (int i = 0; i < nbGroups; i++) {
            expandableListView.expandGroup(i);
        }
    }

    private void collapseAllGroups() {
        int nbGroups = sendersAdapter.getGroupCount();
        for (int i = 0; i < nbGroups; i++) {
            expandableListView.collapseGroup(i);
        }
    }

    /**
     * Removes, in place, every category whose id is not in mCategoriesToLoad, keeping the server's
     * order without sorting. Removing through the iterator avoids a
     * ConcurrentModificationException during the loop.
     */
    private void cleanCategories(List<Category> categories) {
        Iterator<Category> iterator = categories.iterator();
        while (iterator.hasNext()) {
            Category c = iterator.next();
            if (!mCategoriesToLoad.contains(c.id)) {
                iterator.remove();
            }
        }
    }

    private void reloadSenders(List<Category> categories) {
        for (Category category : categories) {
            // Each request's code is stored so that its reply is accepted and later cleared.
            mGetSenderRequestCodes.add(PdnRequestManager.executeRequest(new GetSendersRequest(category)));
        }
    }

    private void checkData() {
        // With 3 categories and 2 stored sender lists, nothing is shown yet. If the third reply is
        // empty, that category is removed, giving 2 == 2, and the list is shown. With no
        // categories and an empty map, 0 == 0 shows the empty state.
        if (categories.size() == sendersMap.size()) {
            sendersAdapter.setData(categories, sendersMap);
            emptyView.toLoadingIsFinished(categories.isEmpty(), expandableListView);

            // A single category is expanded right away.
            if (categories.size() == 1) {
                expandableListView.expandGroup(0);
            }
        }
    }

    private void sortCategories(List<Category> categories) {
        Collections.sort(categories, new Comparator<Category>() {
            public int compare(Category category1, Category category2) {
                // NFD decomposition splits É into E plus a combining accent, so "Énergie" compares
                // by E and sorts before "Finance". Without it, É's code unit is above F and it
                // would sort after.
                String category1Sort = Normalizer.normalize(category1.name, Normalizer.Form.NFD);
                String category2Sort = Normalizer.normalize(category2.name, Normalizer.Form.NFD);

                return category1Sort.compareToIgnoreCase(category2Sort);
            }
        });
    }

    private void sortSenders(List<Sender> senders) {
        Collections.sort(senders, new Comparator<Sender>() {
            public int compare(Sender sender1, Sender sender2) {
                // Senders are compared case-insensitively, with no accent normalisation, unlike
                // categories.
                return sender1.name.compareToIgnoreCase(sender2.name);
            }
        });
    }

    private void initSearchView() {
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // The searchable configuration is taken from this activity's own component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
        // Opening the search field calls onClick, which hides the hint text.
        searchView.setOnSearchClickListener(this);
        searchView.setQueryHint(getString(R.string.sender_select_search_placeholder));
    }

    private void updateSearchResults(String newFilterText) {
        // For example, "a" resets the filter and collapses the groups, while "ab" filters and
        // expands them.
        if (newFilterText.length() < 2) { // search will be done only if user type a string with at least 2 characters
            sendersAdapter.resetFilter();
            collapseAllGroups();
        } else {
            sendersAdapter.getFilter().filter(newFilterText);
            expandAllGroups();
        }
    }

    /**
     * Search Listener
     **/

    @Override
    public boolean onQueryTextSubmit(String filterText) {
        // Accents are stripped before filtering, both here and on every text change.
        updateSearchResults(StringUtils.stripAccents(filterText));
        return true;
    }

    @Override
    public boolean onQueryTextChange(String filterText) {
        updateSearchResults(StringUtils.stripAccents(filterText));
        return true;
    }

    @Override
    public boolean onClose() {
        // The hint is shown again and the filter is removed. Returning false lets the SearchView
        // run its default close handling.
        searchView.setIconified(false);
        searchHintTextView.setVisibility(View.VISIBLE);
        sendersAdapter.resetFilter();
        return false;
    }

    @Override
    public void onClick(View view) {
        // INVISIBLE hides the hint but keeps its space in the layout.
        searchHintTextView.setVisibility(View.INVISIBLE);
    }

}
