/*
 * CheckBox that applies its font from the XML attributes through FontUtils outside the layout
 * editor, and adds a fixed gap between the box and its text.
 */
package com.solvanor.pdn.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.solvanor.pdn.utils.FontUtils;

/**
 * A CheckBox with a defined typeface.
 */
class PdnCheckBox extends CheckBox {
    //region Constructors
    public PdnCheckBox(Context context) {
        super(context);
    }

    public PdnCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PdnCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (!isInEditMode()) {
            FontUtils.setTypeface(attrs, this);
        }
    }
    //endregion

    @Override
    public int getCompoundPaddingLeft() {
        final float scale = getResources().getDisplayMetrics().density;
        // Adds 10 dp converted to pixels and rounded. At density 2.0, 10 * 2 + 0.5 = 20.5, which
        // truncates to 20 px; at density 1.5 it gives 15 px.
        return super.getCompoundPaddingLeft() + (int) (10.0f * scale + 0.5f);
    }
}
