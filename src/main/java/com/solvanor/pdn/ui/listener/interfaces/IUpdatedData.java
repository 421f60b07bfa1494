/*
 * A generic callback that receives newly loaded data of the type parameter.
 */
package com.solvanor.pdn.ui.listener.interfaces;

public interface IUpdatedData<DataToLoad> {

    void updateData(DataToLoad data);
}
