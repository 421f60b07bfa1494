/*
 * Exposes an action mode, handles its clicks by action id returning a boolean, and hears enable
 * changes.
 */
package com.solvanor.pdn.ui.listener.interfaces;

import com.solvanor.pdn.ui.action_mode.AbstractPdnActionMode;

public interface IPdnActionMode {

    AbstractPdnActionMode getActionMode();

    boolean onActionModeActionClicked(int id);

    void onActionModeStateChanged(boolean isEnable);

}
