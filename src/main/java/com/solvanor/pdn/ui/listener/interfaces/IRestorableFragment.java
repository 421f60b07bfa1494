package com.solvanor.pdn.ui.listener.interfaces;

import android.os.Bundle;

/**
 * A fragment implementing this interface can restore a saved Bundle when {@link #onRestoreInstanceState(android.os.Bundle)}
 * is called
 */
public interface IRestorableFragment {

    /**
     * This method is called when the activity is recreate the fragment.
     *
     * @param savedInstanceState if <code>null</code> the fragment is launch for the first time. Otherwise this param
     *                           is the bundle create when this fragment was saved
     */
    void onRestoreInstanceState(Bundle savedInstanceState);

}
