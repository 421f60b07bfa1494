package com.solvanor.pdn.data.procedure;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class StateProcedures {

    /**
     * JSON "available" fills mInProgressProcedures and "started" fills mValidatedProcedures. Both
     * start as empty lists, but a JSON null replaces them, hence the null checks in isEmpty.
     */
    @SerializedName("available")
    public List<Procedure> mInProgressProcedures  = new ArrayList<>();

    @SerializedName("started")
    public List<Procedure> mValidatedProcedures = new ArrayList<>();


    /**
     * Check whether our procedures are both empty or null.
     * @return <code>True</code> if procedures lists are empty, <code>false</code> otherwise.
     */
    public boolean isEmpty() {
        return (mInProgressProcedures == null || mInProgressProcedures.isEmpty())
                && (mValidatedProcedures == null || mValidatedProcedures.isEmpty());
    }
}
