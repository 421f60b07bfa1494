/*
 * An EditText whose typeface FontUtils sets from the attributes it was inflated with, in each
 * constructor that receives them, after the base view is built.
 */
package com.solvanor.pdn.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.solvanor.pdn.utils.FontUtils;

/**
 * A regular EditText, with the font attribute customized.
 */
public class PdnEditText extends EditText {

    //region Constructors
    public PdnEditText(Context context) {
        // Built from code with no attributes, it keeps the default typeface.
        super(context);
    }

    public PdnEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skipped in the layout editor preview, where isInEditMode() is true.
        if (!isInEditMode()) {
            FontUtils.setTypeface(attrs, this);
        }
    }

    public PdnEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            FontUtils.setTypeface(attrs, this);
        }
    }
    //endregion
}
