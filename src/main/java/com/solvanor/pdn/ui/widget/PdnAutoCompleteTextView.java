/*
 * AutoCompleteTextView whose two attribute constructors hand the XML attributes to
 * FontUtils.setTypeface to apply a font. The code-only constructor and the layout editor keep the
 * default font.
 */
package com.solvanor.pdn.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import com.solvanor.pdn.utils.FontUtils;

public class PdnAutoCompleteTextView extends AutoCompleteTextView {

    //region Constructors
    public PdnAutoCompleteTextView(Context context) {
        super(context);
    }

    public PdnAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            FontUtils.setTypeface(attrs, this);
        }
    }

    public PdnAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            FontUtils.setTypeface(attrs, this);
        }
    }
    //endregion
}
