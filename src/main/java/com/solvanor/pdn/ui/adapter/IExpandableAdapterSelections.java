/*
 * Selection contract for grouped lists, where each row is addressed by group and child position.
 */
package com.solvanor.pdn.ui.adapter;

import android.os.Parcelable;
import android.view.View;

public interface IExpandableAdapterSelections<DataItem, Selection extends Parcelable>
		extends IBaseAdapterSelections<DataItem, Selection> {

	/**
	 *
	 * @param groupPosition
	 * @param childPosition
	 * @param viewHolder
	 */
	void toggleSelection(int groupPosition, int childPosition, View viewHolder);
}
