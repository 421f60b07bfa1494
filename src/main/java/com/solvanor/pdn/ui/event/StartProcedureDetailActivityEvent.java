/*
 * Carries the Procedure whose detail screen should open; the field is set once in the constructor.
 */
package com.solvanor.pdn.ui.event;

import com.solvanor.pdn.data.procedure.Procedure;

public class StartProcedureDetailActivityEvent {
    private final Procedure mProcedure;

    public StartProcedureDetailActivityEvent(Procedure procedure) {
        mProcedure = procedure;
    }

    public Procedure getProcedure() {
        return mProcedure;
    }
}
