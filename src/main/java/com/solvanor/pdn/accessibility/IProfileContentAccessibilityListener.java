package com.solvanor.pdn.accessibility;

/**
 * Implemented by the profile contact views to refresh their accessibility descriptions when the
 * text of their main field changes.
 */
public interface IProfileContentAccessibilityListener {

    void onContentChange(String content);
}
