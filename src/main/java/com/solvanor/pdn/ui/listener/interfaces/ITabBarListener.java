package com.solvanor.pdn.ui.listener.interfaces;

/**
 * Notified when the user clicks a tab bar item
 */
public interface ITabBarListener {

    /**
     * itemIndex is the position of the clicked item in the tab bar.
     */
    void onClickToTabBarItem(int itemIndex);
}
