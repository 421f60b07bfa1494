/*
 * Provides a generic contextual action bar for any item and selection types, whose special item
 * shows how many items are selected. onActionModeCreated replaces that item's view with a text
 * view starting at 0. The caller pushes new counts through updateSelectedText, which works only
 * once the bar has been created.
 */
package com.solvanor.pdn.ui.action_mode.impl;

import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.action_mode.AbstractPdnActionMode;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.adapter.IBaseAdapterSelections;
import com.solvanor.pdn.ui.widget.PdnTextView;

public class SelectedItemsActionMode<DataItem, Selection extends Parcelable>
        extends AbstractPdnActionMode<DataItem, Selection> {
    private PdnTextView mSelectedTextView;

    public SelectedItemsActionMode(AbstractActivity activity, boolean isSplitView) {
        // Without a selection here, setAdapterSelections() must be called before toggle() can show
        // the bar.
        super(activity, isSplitView);
    }

    public SelectedItemsActionMode(AbstractActivity activity, boolean isSplitView,
                                   @NonNull IBaseAdapterSelections<DataItem, Selection> adapterSelection) {
        super(activity, isSplitView, adapterSelection);
    }

    @Override
    public String getTitle() {
        return mContext.getString(R.string.trash_action_mode_title);
    }

    @Override
    public int getMenuResId() {

        return R.menu.selected_action_mode;
    }

    @Override
    public void onActionModeCreated(Menu menu) {
        super.onActionModeCreated(menu);
        MenuItem selectedMenuItem = menu.findItem(R.id.menu_action_selected_textview);

        // Padding is applied on the left and right only, in pixels taken from the layout_medium
        // dimension.
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.layout_medium);
        mSelectedTextView = new PdnTextView(mContext);
        mSelectedTextView.setText("0");
        // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being scaled
        // a second time.
        mSelectedTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_big));
        mSelectedTextView.setTextColor(ContextCompat.getColor(mContext, android.R.color.white));
        mSelectedTextView.setPadding(padding, 0, padding, 0);

        // The text view becomes the item's action view and is always shown, so the count stays
        // visible rather than moving to an overflow menu.
        MenuItemCompat.setActionView(selectedMenuItem, mSelectedTextView);
        MenuItemCompat.setShowAsAction(selectedMenuItem, MenuItem.SHOW_AS_ACTION_ALWAYS);

    }

    /**
     * Update displayed number according selected items
     *
     * @param selectedItemCount number of selected items
     */
    public void updateSelectedText(int selectedItemCount) {
        if (mSelectedTextView == null) {
            throw new IllegalStateException("Show actionMode before to called toggle() method");
        }
        // Example: a count of 3 is displayed as "3"; the value is not checked against the
        // adapter's own count.
        mSelectedTextView.setText(Integer.toString(selectedItemCount));
    }

}
