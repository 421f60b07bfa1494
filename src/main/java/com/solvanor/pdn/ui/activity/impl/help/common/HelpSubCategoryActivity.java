/*
 * Shows one help category as a flat list, with the category arriving as an intent extra that is
 * injected into subCategory. initUI titles the screen with the category's name and fills the list.
 * When list is non-null it shows nested categories, each opening another instance of this
 * activity; otherwise, when cards is non-null, it shows cards, each opening its link in a web
 * view. Each level of nesting therefore stacks one more screen.
 */
package com.solvanor.pdn.ui.activity.impl.help.common;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.f2prateek.dart.InjectExtra;
import com.solvanor.pdn.R;
import com.solvanor.pdn.data.help.common.HelpCard;
import com.solvanor.pdn.data.help.common.HelpCategory;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.activity.impl.WebViewActivity;
import com.solvanor.pdn.ui.adapter.base.help.HelpCardAdapter;
import com.solvanor.pdn.ui.adapter.base.help.HelpSubCategoryAdapter;

/**
 * Activité permettant de consulter un menu "Aides".
 * <p>
 * Plusieurs niveaux d'aides sont gérés :
 * <ul>
 * <li>un niveau contenant des sous-catégories</li>
 * <li>un niveau contenant des fiches, qui ouvriront une webview au clic</li>
 * </ul>
 */
public class HelpSubCategoryActivity extends AbstractActivity {

    //==============================================================================================
    // CONSTANTS

    private static final String BUNDLE_SUBCATEGORY = "BUNDLE_SUBCATEGORY";

    /**
     * Filled by the extra injector under the same key that start writes, which lets initUI read it
     * without a null check.
     */
    @SuppressWarnings("NullableProblems")
    @InjectExtra(BUNDLE_SUBCATEGORY)
    public HelpCategory subCategory;

    //==============================================================================================
    // UI

    // view binders
    @Bind(android.R.id.list)
    ListView listView;

    //==============================================================================================
    // API

    public static void start(final Activity activity, @NonNull final HelpCategory subCategory) {
        Intent intent = new Intent(activity, HelpSubCategoryActivity.class);
        // putExtra accepts a HelpCategory only because it is Parcelable or Serializable, and the
        // key must match the one the injector reads.
        intent.putExtra(BUNDLE_SUBCATEGORY, subCategory);
        activity.startActivity(intent);
    }

    //==============================================================================================
    // LIFE CYCLE

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_help_subcategory;
    }

    @Override
    protected void initData(boolean withInjection, boolean reloadData) {
        // Forces injection on so that subCategory is filled, and turns reloading off.
        super.initData(true, false);
    }

    @Override
    protected void initUI(boolean withInjection, boolean containsResultView, boolean withLogin, @Nullable
    final String title) {
        // The views and the extra must be in place before loadSubCategory uses listView and
        // subCategory, and the title is then replaced by the category name.
        super.initUI(true, true, true, title);
        setTitleAndActionBarTitle(subCategory.name);
        loadSubCategory(subCategory);
    }

    //==============================================================================================
    // CHARGEMENT PARTICULIER

    private void loadSubCategory(final HelpCategory subCategory) {
        // list takes precedence over cards; when both are null, no adapter is set and the list
        // stays blank.
        if (subCategory.list != null) { // un niveau de plus
            HelpSubCategoryAdapter subCategoriesAdapter = new HelpSubCategoryAdapter(this, subCategory.list);
            listView.setAdapter(subCategoriesAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes the same list the adapter was built from; for example,
                    // tapping row 2 opens list.get(2) one level deeper.
                    HelpCategory subSubCategory = subCategory.list.get(position);
                    HelpSubCategoryActivity.start(HelpSubCategoryActivity.this, subSubCategory);
                }
            });
        } else if (subCategory.cards != null) { // là, c'est des "fiches" qui s'affichent
            HelpCardAdapter subCategoriesAdapter = new HelpCardAdapter(this, subCategory.cards);
            listView.setAdapter(subCategoriesAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    HelpCard card = subCategory.cards.get(position);
                    // The card's link is opened with the enclosing category's name.
                    WebViewActivity.start(HelpSubCategoryActivity.this, subCategory.name, card.getLink());
                }
            });
        }
    }
}
