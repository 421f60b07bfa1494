/*
 * Shows a list of setting items as two kinds of row. An item with a nonzero title resource becomes
 * a text row, and an item with title 0 becomes a separator row that cannot be clicked.
 * getItemViewType picks the kind, and both isEnabled and getView rely on it. A SettingHolder kept
 * in a setting row's tag fills in the title. SettingItem.onItemClick forwards a click to the
 * item's listener when one was given.
 */
package com.solvanor.pdn.ui.adapter.base.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.widget.PdnTextView;

import java.util.List;

@Deprecated
public class SettingsAdapter extends ArrayAdapter<SettingsAdapter.SettingItem> {
    private static final int ITEM_VIEW_TYPE_SETTING = 0;
    private static final int ITEM_VIEW_TYPE_SEPARATOR = 1;
    /**
     * Must equal the number of distinct values getItemViewType can return, so the list only
     * recycles a row into a position of the same kind.
     */
    private static final int ITEM_VIEW_TYPE_COUNT = 2;

    public SettingsAdapter(Context context, List<SettingItem> settingItems) {
        // Resource 0 is passed because getView inflates its own layouts instead of using
        // ArrayAdapter's default one.
        super(context, 0, settingItems);
    }

    @Override
    public int getViewTypeCount() {
        return ITEM_VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        SettingItem settingItem = getItem(position);
        // Title 0 marks a separator: the no-argument SettingItem constructor yields one, which
        // gives type 1 here and a disabled row in isEnabled.
        return (settingItem.getTitleRes() != 0) ? ITEM_VIEW_TYPE_SETTING : ITEM_VIEW_TYPE_SEPARATOR;
    }

    @Override
    public boolean isEnabled(int position) {
        return (getItemViewType(position) != ITEM_VIEW_TYPE_SEPARATOR);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SettingItem settingItem = getItem(position);
        final int type = getItemViewType(position);

        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            if (type == ITEM_VIEW_TYPE_SETTING) {
                convertView = layoutInflater.inflate(R.layout.item_settings, parent, false);
                SettingHolder settingHolder = new SettingHolder(convertView);
                convertView.setTag(settingHolder);
                settingHolder.populateViews(settingItem);
            } else {
                convertView = layoutInflater.inflate(R.layout.item_settings_separator, parent, false);
            }
        } else {
            // A recycled view always has the same type as this position, so a setting row's tag
            // holds a SettingHolder; separator rows never get a tag and need no update.
            if (type == ITEM_VIEW_TYPE_SETTING) {
                SettingHolder settingHolder = (SettingHolder) convertView.getTag();
                settingHolder.populateViews(settingItem);
            }
        }

        return convertView;
    }

    public static class SettingItem {
        private final int titleRes;
        private final OnSettingClickListener listener;

        /**
         * Builds a separator item with title 0 and no listener, so onItemClick does nothing for
         * it.
         */
        public SettingItem() {
            this.titleRes = 0;
            this.listener = null;
        }

        public SettingItem(int titleRes, OnSettingClickListener listener) {
            this.titleRes = titleRes;
            this.listener = listener;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public void onItemClick() {
            if (listener != null) {
                listener.onClick(this);
            }
        }
    }

    class SettingHolder {
        @Bind(R.id.settingTextView)
        PdnTextView settingTextView;

        public SettingHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void populateViews(SettingItem settingItem) {
            settingTextView.setText(settingItem.getTitleRes());
        }
    }

    public interface OnSettingClickListener {
        void onClick(SettingItem item);
    }

}
