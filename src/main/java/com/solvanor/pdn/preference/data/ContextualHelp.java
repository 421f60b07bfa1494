/*
 * Plain mutable holder of five boolean flags, filled and updated by PdnPreferenceManager.
 */
package com.solvanor.pdn.preference.data;

public class ContextualHelp {

    public boolean timeline;
    public boolean procedure;
    public boolean profile;
    public boolean document;
    public boolean share;
}
