package com.solvanor.pdn.ui.adapter;

import android.os.Parcelable;

/**
 * Selection must be Parcelable so it can be written to a Parcel or Bundle. AbstractSimpleAdapter
 * calls getSelectedCount and isSelected for every bound holder.
 */
public interface IBaseAdapterSelections<DataItem, Selection extends Parcelable> {

    /**
     * Get Selection Current status
     *
     * @return selection
     */
    Selection getSelection();

    /**
     * Set positive selection
     *
     * @param selection
     */
    void setSelection(Selection selection);

    /**
     * Method to reset the selection
     */
    void resetSelectionAndNotify();

    /**
     * Get the number of selected items
     *
     * @return number of selected items
     */
    int getSelectedCount();

    /**
     * Is the selection item is selected
     *
     * @param dataItem
     * @return true if selected
     */
    boolean isSelected(DataItem dataItem);
}
