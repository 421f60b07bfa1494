package com.solvanor.pdn.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The pull-to-refresh layout of the screens (id swipeRefreshLayout). AbstractActivity and
 * AbstractFragment wire its listener to reloadData(false).
 */
public class PdnSwipeRefreshLayout extends SwipeRefreshLayout {

    //region Constructors
    public PdnSwipeRefreshLayout(Context context) {
        super(context);
    }

    public PdnSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    //endregion
}
