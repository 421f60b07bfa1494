/*
 * Holder of two boolean flags; PdnPreferenceManager loads both as false when unset.
 */
package com.solvanor.pdn.preference.data;

public class Help {

    public boolean procedures;
    public boolean timeline;
}
