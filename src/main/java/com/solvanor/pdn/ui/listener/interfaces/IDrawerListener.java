/*
 * Callbacks for a drawer closing or opening, each given the drawer's view.
 */
package com.solvanor.pdn.ui.listener.interfaces;

import android.view.View;

public interface IDrawerListener {
    void onDrawerClosed(View drawerView);

    void onDrawerOpened(View drawerView);
}
