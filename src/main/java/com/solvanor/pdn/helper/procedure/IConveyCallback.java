package com.solvanor.pdn.helper.procedure;

import com.solvanor.pdn.data.procedure.Procedure;

/**
 * Callback to notify when the procedure has been conveyed
 */
public interface IConveyCallback {

    /**
     * Receives the procedure carried by the success event, not the one given to convey.
     */
    void onProcedureConveyed(Procedure procedure);
}
