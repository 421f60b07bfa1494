/*
 * Adds a reload request, with an optional loading indicator, to data updates.
 */
package com.solvanor.pdn.ui.listener.interfaces;

public interface ILoadedData<DataToLoad> extends IUpdatedData<DataToLoad>{

    void reloadData(boolean canDisplayLoading);
}
