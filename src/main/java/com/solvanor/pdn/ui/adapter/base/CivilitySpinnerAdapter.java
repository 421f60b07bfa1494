/*
 * Supplies the civility choices from a string array resource to a spinner. One shared routine
 * builds both the closed view and the drop-down rows. Each view is reused through a holder stored
 * in its tag, and the first entry is coloured as a hint.
 */
package com.solvanor.pdn.ui.adapter.base;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvanor.pdn.R;

import java.util.Arrays;
import java.util.List;

public class CivilitySpinnerAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<String> mCivilitiesList;

    public CivilitySpinnerAdapter(Context context) {
        this.mContext = context;
        String[] array = mContext.getResources().getStringArray(R.array.activity_registration_hint_civilities);
        // Arrays.asList gives a fixed-size list backed by the array; it is only read by position
        // here.
        mCivilitiesList = Arrays.asList(array);
    }

    /**
     * createdView is the layout inflated when no recycled view is given; a recycled view must have
     * been built here, since its tag is cast to SpinnerViewHolder.
     */
    private View getCompletedView(int position, View convertView, ViewGroup parent, int createdView) {
        SpinnerViewHolder spinnerViewHolder = null;
        if (convertView == null) {
            // The parent supplies layout parameters, but attachToRoot is false because the spinner
            // adds the returned view itself.
            convertView = LayoutInflater.from(mContext).inflate(createdView, parent, false);
            spinnerViewHolder = new SpinnerViewHolder(convertView);
            convertView.setTag(spinnerViewHolder);
        } else {
            spinnerViewHolder = (SpinnerViewHolder) convertView.getTag();
        }

        spinnerViewHolder.title.setText(getItemTitle(position));
        // The first entry is the hint and is shown greyed out
        spinnerViewHolder.title.setTextColor(
                ContextCompat.getColorStateList(mContext, position == 0 ? R.color.pdn_gray_hint :
                        R.color.spinner_text_selector));

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The closed spinner uses item_drop_down_spinner while the drop-down rows use
        // item_spinner.
        return getCompletedView(position, convertView, parent, R.layout.item_drop_down_spinner);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCompletedView(position, convertView, parent, R.layout.item_spinner);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids only stay stable while the string array is
        // unchanged.
        return position;
    }

    @Override
    public String getItem(int position) {
        // A position outside the array throws from the list.
        return mCivilitiesList.get(position);
    }

    @Override
    public int getCount() {
        return mCivilitiesList.size();
    }

    public String getItemTitle(int position) {
        return getItem(position);
    }

    class SpinnerViewHolder {
        @Bind(R.id.item_spinner_title) TextView title;

        public SpinnerViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
