/*
 * Carries the category identifiers to load; the ArrayList is stored by reference, not copied, and
 * stays null if null is passed.
 */
package com.solvanor.pdn.ui.event;

import java.util.ArrayList;

public class StartMembershipAddActivityEvent {
    private final ArrayList<String> mCategoriesToLoad;

    public StartMembershipAddActivityEvent(ArrayList<String> categoriesToLoad) {
        mCategoriesToLoad = categoriesToLoad;
    }

    public ArrayList<String> getCategoriesToLoad() {
        return mCategoriesToLoad;
    }
}
