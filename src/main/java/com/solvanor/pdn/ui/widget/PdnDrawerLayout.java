package com.solvanor.pdn.ui.widget;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.View;

import com.solvanor.pdn.ui.listener.impl.PdnDrawerListener;

/**
 * The home drawer layout. Its PdnDrawerListener announces opening and closing, moves the focus and
 * posts an OpenEvent each time the drawer opens.
 */
public class PdnDrawerLayout extends DrawerLayout {

    //region Constructors
    public PdnDrawerLayout(Context context) {
        this(context, null);
    }

    public PdnDrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PdnDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addDrawerListener(new PdnDrawerListener(this));
    }
    //endregion

    /**
     * The content view is the first child, the drawers come after it.
     */
    public View getContentViewInLayout() {
        return getChildAt(0);
    }

    /**
     * Posted on the event bus when the drawer has been opened.
     */
    public static class OpenEvent {
    }
}
