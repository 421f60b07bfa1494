/*
 * Single-flag holder; PdnPreferenceManager loads locationEnabled as true when the key is unset.
 */
package com.solvanor.pdn.preference.data;

public class Settings {

    public boolean locationEnabled;
}
