/*
 * Button whose attribute constructors apply a font from the XML attributes through
 * FontUtils.setTypeface, except in the layout editor. A button built in code without attributes
 * keeps the default font.
 */
package com.solvanor.pdn.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.solvanor.pdn.utils.FontUtils;

/**
 * A regular button, with the font attribute customized.
 */
@SuppressWarnings("unused")
public class PdnButton extends Button {

    //region Constructors
    public PdnButton(Context context) {
        super(context);
    }

    public PdnButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            FontUtils.setTypeface(attrs, this);
        }
    }

    public PdnButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            FontUtils.setTypeface(attrs, this);
        }
    }
    //endregion
}
