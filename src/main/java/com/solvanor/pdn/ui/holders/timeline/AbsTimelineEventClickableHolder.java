package com.solvanor.pdn.ui.holders.timeline;

import android.view.View;

/**
 * Abstract event holder clickable.
 */
public abstract class AbsTimelineEventClickableHolder extends AbsTimelineEventHolder {

    /*************************************************
     * LIFECYCLE
     *************************************************/

    public AbsTimelineEventClickableHolder(Object parentObject, View view) {
        // Extending this class is what makes a cell clickable, because the base class checks for
        // this type with instanceof.
        super(parentObject, view);
    }

    /**
     * Method called when the user clicks on the cell.
     */
    public abstract void executeOnClickToCell();
}
