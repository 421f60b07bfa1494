package com.solvanor.pdn.ui.listener.impl;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.solvanor.pdn.R;
import com.solvanor.pdn.accessibility.PdnAccessibilityManager;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.ui.widget.PdnDrawerLayout;

/***
 * Announces the drawer opening and closing for accessibility and moves the
 * focus between the content view and the drawer, so that keyboard navigation
 * keeps working.
 */
public class PdnDrawerListener implements DrawerLayout.DrawerListener
{
    /**
     * Supplies the content view that gives focus to the drawer or takes it back.
     */
    private final PdnDrawerLayout mDrawerLayout;

    public PdnDrawerListener(PdnDrawerLayout drawerLayout)
    {
        mDrawerLayout = drawerLayout;
    }

    @Override
    public void onDrawerStateChanged(int newState)
    {
        // Not implemented
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset)
    {
        // Not implemented
    }

    /**
     * Called when the drawer is opened
     */
    @Override
    public void onDrawerOpened(View drawerView)
    {
        // Screen readers hear the open message through the accessibility manager.
        PdnAccessibilityManager.annonceForAccessibility(drawerView, drawerView.getResources().getString(R.string.accessibility_drawer_open));
        transferFocusToDrawer(drawerView);

        // Notify that the drawer has been opened
        PdnEventManager.getInstance().postEvent(new PdnDrawerLayout.OpenEvent());
    }

    /**
     * Called when the drawer is closed
     */
    @Override
    public void onDrawerClosed(View drawerView)
    {
        // Screen readers hear the close message before focus returns to the content view.
        PdnAccessibilityManager.annonceForAccessibility(drawerView, drawerView.getResources().getString(R.string.accessibility_drawer_close));
        // Give the focus back to the content view if the closed drawer still holds it
        if (drawerView.hasFocus())
        {
            mDrawerLayout.getContentViewInLayout().requestFocus(View.FOCUS_FORWARD);
        }
    }

    /**
     * Transfer focus from content view to drawer
     */
    private void transferFocusToDrawer(View drawerView)
    {
        // Focus moves only when the content view holds it. Focus held anywhere else is left alone.
        View layout = mDrawerLayout.getContentViewInLayout();
        if (layout.hasFocus())
        {
            // FOCUS_FORWARD moves focus into the drawer in forward order.
            drawerView.requestFocus(View.FOCUS_FORWARD);
        }
    }
}
