/*
 * Shows the top-level help categories in an expandable list and sends a tapped child either to a
 * sub-category screen or to a web page. Each resume shows the loading state, sends a
 * GetHelpCategoriesRequest and keeps its request code. The success event fills the adapter and
 * updates the empty view, while a failure event shows an error only when its code matches the
 * stored one. Each child click sends an analytics tag before navigating.
 */
package com.solvanor.pdn.ui.activity.impl.help.common;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Bind;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.help.common.HelpCard;
import com.solvanor.pdn.data.help.common.HelpCategories;
import com.solvanor.pdn.data.help.common.HelpCategory;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.help.GetHelpCategoriesRequest;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.activity.impl.WebViewActivity;
import com.solvanor.pdn.ui.adapter.expandable.HelpAdapter;
import com.solvanor.pdn.ui.widget.EmptyView;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

/**
 * Activité permettant de consulter les menus "Aides".
 */
public class HelpCommonActivity extends AbstractActivity implements
        ExpandableListView.OnChildClickListener {

    //==============================================================================================
    // UI

    // view binders
    @Bind(R.id.list)
    ExpandableListView expandableListView;
    /**
     * Given the list view on each call, it shows loading on reload, then either the finished state
     * (empty or not) or an error.
     */
    @Bind(R.id.emptyView)
    EmptyView emptyView;

    //==============================================================================================
    // members

    // adapter
    private HelpAdapter helpAdapter;

    // requests
    private int mGetCategoriesRequestCode = -1;

    //==============================================================================================
    // API

    public static void start(final Activity activity) {
        // The only extra-free entry point; the screen needs no arguments because it loads its own
        // data.
        Intent intent = new Intent(activity, HelpCommonActivity.class);
        activity.startActivity(intent);
    }

    //==============================================================================================
    // LIFE CYCLE

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the categories after returning from a sub-screen,
        // and the analytics tag is likewise sent on every resume.
        reloadCategories();
        XitiManager.getInstance().sendTag(XitiConfig.Level2.MENU_BURGER, "Trucs_et_astuces");
    }

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_common_help;
    }

    @Override
    protected void initData(boolean withInjection, boolean reloadData) {
        // Forces withInjection off and reloadData on; helpAdapter must exist before initUI
        // attaches it to the list.
        super.initData(false, true);
        helpAdapter = new HelpAdapter(this);
    }

    @Override
    protected void initUI(boolean withInjection, boolean withEmptyView, boolean withLogin, @Nullable final String title) {
        // Injection is forced on so that the views used just below are bound, and the given title
        // is replaced by the tricks menu title.
        super.initUI(true, true, withLogin, getString(R.string.menu_tricks_title));

        expandableListView.setAdapter(helpAdapter);
        expandableListView.setOnChildClickListener(this);
    }

    //==============================================================================================
    // EVENTS

    @SuppressWarnings("unused")
    public void onEventMainThread(final GetHelpCategoriesRequest.SuccessEvent event) {
        HelpCategories helpCategories = event.getCategories();
        helpAdapter.setData(helpCategories);

        // An empty category list makes the empty view show its empty state instead of the list.
        boolean listIsEmpty = helpCategories.list.isEmpty();
        emptyView.toLoadingIsFinished(listIsEmpty, expandableListView);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(final GetHelpCategoriesRequest.FailureEvent event) {
        // Only the failure of the latest reload is shown, because any other request code is
        // ignored.
        if (event.isSame(mGetCategoriesRequestCode)) {
            emptyView.showError(event.getErrorLabel(getApplicationContext()), expandableListView);
        }
    }

    //==============================================================================================
    // CALLBACKS

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The group is read first because the card tag and the web view both use the parent
        // category's name.
        HelpCategory category = helpAdapter.getGroup(groupPosition);
        Object data = helpAdapter.getChild(groupPosition, childPosition);

        // A sub-category child is tagged with criterion 9 set to its own name and opens a new
        // HelpSubCategoryActivity.
        if (data instanceof HelpCategory) {
            HelpCategory subCategory = (HelpCategory) data;
            XitiManager.Builder.makeTag(XitiConfig.Level2.DEMARCHES, "Trucs_et_astuces::Sous_categorie")
                    .addCustomCriteria("9", subCategory.name)
                    .send();
            HelpSubCategoryActivity.start(this, subCategory);
        }

        // A card child is tagged with criterion 9 set to the group name and 10 set to the card
        // name, and opens its link with the group name.
        if (data instanceof HelpCard) {
            HelpCard card = (HelpCard) data;
            XitiManager.Builder.makeTag(XitiConfig.Level2.DEMARCHES, "Trucs_et_astuces::Fiche")
                    .addCustomCriteria("9", category.name)
                    .addCustomCriteria("10", card.name)
                    .send();
            WebViewActivity.start(this, category.name, card.getLink());
        }

        // The click is reported as handled for every child, including one that is neither type.
        return true;
    }

    //==============================================================================================
    // REQUETES

    private void reloadCategories() {
        // The loading state is shown before the request goes out, and the returned code is stored
        // so that FailureEvent can be matched to it.
        emptyView.toLoadingInProgress(expandableListView);
        mGetCategoriesRequestCode = PdnRequestManager.executeRequest(new GetHelpCategoriesRequest());
    }

}
