/*
 * Selection contract for flat lists, with a toggle addressed by one position and the row's view.
 */
package com.solvanor.pdn.ui.adapter;

import android.os.Parcelable;
import android.view.View;

public interface ISimpleAdapterSelections<DataItem, Selection extends Parcelable>
		extends IBaseAdapterSelections<DataItem, Selection> {

	/**
	 *
	 * @param position
	 * @param viewHolder
	 */
	void toggleSelection(int position, View viewHolder);
}
