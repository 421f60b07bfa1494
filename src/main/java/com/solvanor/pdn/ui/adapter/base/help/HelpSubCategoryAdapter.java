/*
 * Lists HelpCategory sub-categories as single text rows, each showing the category's name. It uses
 * the same row layout as the help card list. getView reuses a recycled convertView when one is
 * given and inflates a new row otherwise. A SubCategoryHolder kept in the row's tag carries the
 * bound text view between calls.
 */
package com.solvanor.pdn.ui.adapter.base.help;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.help.common.HelpCategory;
import com.solvanor.pdn.ui.widget.PdnTextView;

import java.util.List;

/**
 * SubCategory adapter
 */
@Deprecated
public class HelpSubCategoryAdapter extends ArrayAdapter<HelpCategory> {

    public HelpSubCategoryAdapter(Context context, List<HelpCategory> subCategories) {
        // Passing 0 as the resource id is fine because getView builds its rows itself. The list
        // given here is the adapter's backing data.
        super(context, 0, subCategories);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HelpCategory subCategory = getItem(position);

        // Holder pattern
        SubCategoryHolder subCategoryHolder;
        // New rows get a holder stored with setTag. The getTag cast in the else branch depends on
        // every reused row having come from this branch.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_help_subcategory_child, parent, false);
            subCategoryHolder = new SubCategoryHolder(convertView);
            convertView.setTag(subCategoryHolder);
        }
        else {
            subCategoryHolder = (SubCategoryHolder) convertView.getTag();
        }

        // Viewholder setup
        subCategoryHolder.populateViews(subCategory);

        return convertView;
    }

    /**
     * Helper class.
     * This way all the views' ids are in a single place.
     */
    class SubCategoryHolder {
        @Bind(R.id.subCategoryTextView)
        PdnTextView subCategoryTextView;

        public SubCategoryHolder (View view) {
            ButterKnife.bind(this, view);
        }

        public void populateViews (HelpCategory subCategory) {
            // Overwritten on every bind, so reused rows show the current category and not a stale
            // one.
            subCategoryTextView.setText(subCategory.name);
        }
    }
}
