/*
 * A TextView whose typeface FontUtils sets from its inflation attributes. The two constructors
 * that get attributes apply it after the base view is set up, and skip it in the layout editor
 * preview.
 */
package com.solvanor.pdn.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.solvanor.pdn.utils.FontUtils;

/**
 * A regular TextView, with the font attribute customized.
 */
public class PdnTextView extends TextView {

    //region Constructors
    public PdnTextView(Context context) {
        // Without attributes, the default typeface stays.
        super(context);
    }

    public PdnTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            FontUtils.setTypeface(attrs, this);
        }
    }

    public PdnTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            FontUtils.setTypeface(attrs, this);
        }
    }
    //endregion
}
