/*
 * Shows a list of HelpCard items, each as a single text row holding the card's name. getView
 * inflates the item_help_subcategory_child layout only when there is no convertView to reuse. It
 * keeps a SubCategoryHolder in the view's tag, so a recycled row skips the ButterKnife lookup.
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
import com.solvanor.pdn.data.help.common.HelpCard;
import com.solvanor.pdn.ui.widget.PdnTextView;

import java.util.List;

/**
 * SubCategory adapter
 */
@Deprecated
public class HelpCardAdapter extends ArrayAdapter<HelpCard> {

    public HelpCardAdapter(Context context, List<HelpCard> cards) {
        // The layout resource passed to ArrayAdapter is 0 because getView is overridden and
        // inflates its own layout. The cards list is the adapter's data source.
        super(context, 0, cards);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HelpCard card = getItem(position);

        // Holder pattern
        SubCategoryHolder subCategoryHolder;
        // A null convertView means there is no recycled row. The new row stores its holder in the
        // tag, so the getTag cast below holds for any row this adapter made.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_help_subcategory_child, parent, false);
            subCategoryHolder = new SubCategoryHolder(convertView);
            convertView.setTag(subCategoryHolder);
        }
        else {
            subCategoryHolder = (SubCategoryHolder) convertView.getTag();
        }

        // Viewholder setup
        subCategoryHolder.populateViews(card);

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

        public void populateViews (HelpCard card) {
            // Every call rewrites the text, so a recycled row never keeps the previous card's
            // name.
            subCategoryTextView.setText(card.name);
        }
    }
}
