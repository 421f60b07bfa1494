/*
 * A standalone reload request whose flag says whether a loading indicator may show.
 */
package com.solvanor.pdn.ui.listener.interfaces;

public interface IRefreshableData {

    void reloadData(boolean canDisplayLoading);
}
