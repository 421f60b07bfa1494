package com.solvanor.pdn.accessibility;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Forwards every text change of a profile field to its view, as the new content.
 */
public class ProfileAccessibilityTextWatcher implements TextWatcher {

    private final IProfileContentAccessibilityListener mListener;

    public ProfileAccessibilityTextWatcher(IProfileContentAccessibilityListener listener) {
        mListener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // EMPTY
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // EMPTY
    }

    @Override
    public void afterTextChanged(Editable s) {
        mListener.onContentChange(s.toString());
    }
}
