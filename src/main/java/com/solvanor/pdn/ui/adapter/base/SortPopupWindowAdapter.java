/*
 * Lists the sort options of a FileAdapterNew as radio-button rows for a popup and checks the one
 * that matches that adapter's current sort mode. getView inflates or recycles a row and keeps its
 * ViewHolder in the view tag. ViewHolder.populateViews then sets the label and check state for the
 * option at that position.
 */
package com.solvanor.pdn.ui.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.adapter.recyclerview.FileAdapterNew;
import com.solvanor.pdn.ui.widget.PdnTextView;

import java.util.ArrayList;
import java.util.List;

public class SortPopupWindowAdapter extends BaseAdapter {
	private final Context mContext;

	private final FileAdapterNew mFileAdapter;

	private final List<FileAdapterNew.SORT_MODE> mSortOptionList;

	public SortPopupWindowAdapter(final Context context, final FileAdapterNew fileAdapter) {
		super();
		mSortOptionList = new ArrayList<>();
		mContext = context;
		mFileAdapter = fileAdapter;
		// The options are fixed as DATE then TITLE, so position 0 is date and position 1 is title;
		// getItemId returns these same positions.
		mSortOptionList.add(FileAdapterNew.SORT_MODE.DATE);
		mSortOptionList.add(FileAdapterNew.SORT_MODE.TITLE);
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		final ViewHolder viewHolder;
		final View itemView;

		if (convertView == null) {
			final LayoutInflater inflater = LayoutInflater.from(mContext);
			itemView = inflater.inflate(R.layout.item_sort_popup_window, parent, false);

			viewHolder = new ViewHolder(itemView);
			itemView.setTag(viewHolder);
		} else {
			itemView = convertView;
			viewHolder = (ViewHolder) itemView.getTag();
		}

		viewHolder.populateViews(getItem(position));
		return itemView;
	}

	// :--------------------------------------------------------------------------------------------
	// Overrides
	// :--------------------------------------------------------------------------------------------
	@Override
	public int getCount() {
		return mSortOptionList.size();
	}

	@Override
	public FileAdapterNew.SORT_MODE getItem(final int position) {
		return mSortOptionList.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	class ViewHolder {
		@Bind(R.id.radioButton)
		RadioButton radioButton;

		@Bind(R.id.titleTextView)
		PdnTextView titleTextView;

		public ViewHolder(final View view) {
			ButterKnife.bind(this, view);
		}

		public void populateViews(final FileAdapterNew.SORT_MODE sortMode) {
			// A sort mode other than DATE or TITLE leaves the recycled label text unchanged.
			if(sortMode == FileAdapterNew.SORT_MODE.DATE){
				titleTextView.setText(mContext.getString(R.string.action_sort_date));
			} else if (sortMode == FileAdapterNew.SORT_MODE.TITLE){
				titleTextView.setText(mContext.getString(R.string.action_sort_name));
			}

			// With no file adapter, the check state is left as it was, so a recycled row can keep
			// an earlier check; otherwise only the row equal to the current sort mode is checked.
			if(mFileAdapter != null){
				radioButton.setChecked(mFileAdapter.getSortMode() == sortMode);
			}
		}
	}
}
