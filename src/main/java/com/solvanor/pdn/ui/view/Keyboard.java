/*
 * Contract for a keyboard that can be shown, hidden, checked for visibility and sent key codes.
 */
package com.solvanor.pdn.ui.view;

public interface Keyboard {

    boolean isVisible();

    void show();

    void hide();

    void pressKey(int keyCode);
}
