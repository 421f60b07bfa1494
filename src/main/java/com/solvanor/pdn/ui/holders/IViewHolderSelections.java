package com.solvanor.pdn.ui.holders;

/**
 * ViewHolder that implement this interface means that it can handle recyclerView
 * with selections
 *
 */
public interface IViewHolderSelections<DataItem> {
    /**
     * isSelected is passed apart from isInSelectionMode, so each holder decides how to show both.
     */
    void bindSelection(boolean isInSelectionMode, boolean isSelected, DataItem dataItem);
}
