/*
 * Applies one of the bundled DIN Pro fonts to a TextView, chosen from its XML attributes.
 */
package com.solvanor.pdn.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.TextView;

import com.solvanor.pdn.R;

public class FontUtils {

    public static final int DEFAULT_TYPEFACE_POSITION = 4;
    /**
     * Positions in this array are the font values accepted in XML, and position 4 is the default.
     */
    public static final String[] S_FONTS = {"fonts/DINPro-Black.ttf", "fonts/DINPro-Bold.otf", "fonts/DINPro-Light.ttf", "fonts/DINPro-Medium.ttf", "fonts/DINPro-Regular.ttf"};

    private FontUtils() {
        // No instance
    }

    public static void setTypeface(final AttributeSet attrs, @NonNull final TextView textView) {
        final Context context = textView.getContext().getApplicationContext();
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PdnTextView);

        // Index 0 of the PdnTextView styleable holds the font position
        final int textFont = typedArray.getInt(0, DEFAULT_TYPEFACE_POSITION);
        // A value of -1 leaves the view's typeface unchanged. Any other value must be 0 to 4, or
        // the array lookup throws.
        if (textFont != -1) {
            final String fontPath = S_FONTS[textFont];
            // A new Typeface is loaded from the assets on each call.
            final Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
            if (typeface != null) {
                textView.setTypeface(typeface);
            }
        }
        typedArray.recycle();
    }
}
