/*
 * Supplies the rows of an event action popup list. initData rebuilds the action list from the
 * favorite feature state and notifies the list. getView inflates or reuses a row and lets its
 * holder show the action's title and left icon. Until initData runs the list is empty and getCount
 * returns 0.
 */
package com.solvanor.pdn.ui.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.view.EventActionPopupWindow;
import com.solvanor.pdn.ui.widget.PdnTextView;

import java.util.ArrayList;
import java.util.List;

public class EventActionsPopupWindowAdapter extends BaseAdapter {

    /**
     * Enum of actions available.
     */
    public enum ACTION_TYPE {
        FAVORITE, HIDE
    }

    /**
     * Value for one row: type identifies the action, while the holder only uses the two resource
     * ids.
     */
    public static class EventActionItem {

        public ACTION_TYPE type;
        public int titleResId;
        public int iconResId;

        public EventActionItem(ACTION_TYPE type, int titleResId, int iconResId) {
            this.type = type;
            this.titleResId = titleResId;
            this.iconResId = iconResId;
        }
    }

    public static class ViewHolder {

        @Bind(R.id.favoriteTextView) PdnTextView favoriteTextView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Sets the title from its string resource and puts the icon as the left compound drawable;
         * 0 on the other sides means no drawable there.
         */
        public void populateViews(EventActionItem eventActionItem) {
            favoriteTextView.setText(eventActionItem.titleResId);
            favoriteTextView.setCompoundDrawablesWithIntrinsicBounds(eventActionItem.iconResId, 0, 0, 0);
        }
    }

    private final Context mContext;

    private final List<EventActionItem> mActionList = new ArrayList<>();

    public EventActionsPopupWindowAdapter(Context context) {
        mContext = context;
    }

    /**
     * Clears before adding, so a second call replaces the rows instead of appending. For example,
     * IS_FAVORITE gives two rows, favorite with the "on" title and then hide, while NOT_AVAILABLE
     * gives only the hide row.
     */
    public void initData(EventActionPopupWindow.FavoriteFeatureState favoriteFeatureState) {
        mActionList.clear();

        // The favorite row
        if (favoriteFeatureState != EventActionPopupWindow.FavoriteFeatureState.NOT_AVAILABLE) {
            int titleResId;
            if (favoriteFeatureState == EventActionPopupWindow.FavoriteFeatureState.IS_FAVORITE) {
                titleResId = R.string.document_preview_action_favorites_on;
            } else {
                titleResId = R.string.document_preview_action_favorites_off;
            }
            mActionList.add(new EventActionItem(ACTION_TYPE.FAVORITE, titleResId, R.drawable.ic_favorite_grey));
        }

        // The Hide row
        mActionList.add(new EventActionItem(ACTION_TYPE.HIDE, R.string.timeline_event_action_hide, R.drawable.ic_hidden));

        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder holder;

        // If no cached view (row), inflate a new one
        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            v = inflater.inflate(R.layout.item_event_action_popup_window, parent, false);
            holder = new ViewHolder(v);
            v.setTag(holder);
        }

        // Else use the cached one
        else {
            holder = (ViewHolder) v.getTag();
        }

        // getItem uses ArrayList.get, which throws for a position outside the list, so positions
        // must stay below getCount.
        holder.populateViews(getItem(position));

        return v;
    }

    @Override
    public int getCount() {
        return mActionList.size();
    }

    @Override
    public EventActionItem getItem(int position) {
        return mActionList.get(position);
    }

    /**
     * Ids are positions, so they change whenever initData changes the rows.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
