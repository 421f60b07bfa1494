/*
 * A SwitchCompat whose label typeface FontUtils sets from its layout attributes, in both
 * constructors that receive them, after the base switch has read those attributes.
 */
package com.solvanor.pdn.ui.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

import com.solvanor.pdn.utils.FontUtils;

/**
 * A SwitchCompat whose label font comes from the layout attributes.
 */
public class PdnSwitch extends SwitchCompat {

    //region Constructors
    public PdnSwitch(Context context) {
        // No attributes here, so the label keeps the default typeface.
        super(context);
    }

    public PdnSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            FontUtils.setTypeface(attrs, this);
        }
    }

    public PdnSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            FontUtils.setTypeface(attrs, this);
        }
    }
    //endregion
}
