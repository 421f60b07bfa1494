package com.solvanor.pdn.ui.listener.interfaces;

import android.content.Intent;

/**
 * This listener is used for notify all action to a parent
 */
public interface IFinishableListener {
    /**
     * isLastAction tells the parent whether this was the final action.
     */
    void onFinishOrUnselect(boolean isLastAction);

    void onStartIntentOrUnselect(Intent intentToStart);
}
